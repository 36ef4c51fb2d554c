/*
 * Shows stored image files as grid cells. The base adapter holds the file list and the click
 * listener, and this subclass supplies the cell layout. Each cell is filled by loading its file
 * into the cell's image view.
 */
package com.lantano.medialocker.ui.main.fragments.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lantano.medialocker.R;
import com.lantano.medialocker.ui.main.fragments.BaseMainAdapterListener;
import com.lantano.medialocker.ui.main.fragments.BaseMainRecyclerAdapter;

import java.io.File;
import java.util.List;

/**
 * Grid cells of stored images, each a Glide thumbnail.
 */
public class ImageMainAdapter extends BaseMainRecyclerAdapter {

    private final Context context;

    public ImageMainAdapter(Context context, List<File> items, BaseMainAdapterListener listener) {
        super(items, listener);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflate(parent, R.layout.item_image));
    }

    @Override
    protected void bind(View itemView, File file) {
        // Glide decodes the file off the main thread and crops it to fill the view, and a new
        // request on a recycled cell replaces the one made for its earlier file.
        Glide.with(context)
                .load(file)
                .centerCrop()
                .into((ImageView) itemView.findViewById(R.id.image));
    }
}

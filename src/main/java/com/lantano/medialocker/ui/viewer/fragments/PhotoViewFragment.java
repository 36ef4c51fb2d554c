/*
 * Shows one image file in a zoomable PhotoView: newInstance stores the file's absolute path in the
 * arguments, setArguments copies it into filePath, and onCreateView has Glide load that path into
 * the view.
 */
package com.lantano.medialocker.ui.viewer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lantano.medialocker.R;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewFragment extends Fragment {

    private static final String ARG_FILE_PATH = "ARG_FILE_PATH";

    private String filePath;

    public PhotoViewFragment() {

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Each call with arguments refreshes filePath; a null Bundle would throw here.
        this.filePath = args.getString(ARG_FILE_PATH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        View rootView = inflater.inflate(R.layout.fragment_viewer, container, false);

        PhotoView imageView = (PhotoView) ButterKnife.findById(rootView, R.id.photo_view);

        // Glide first shows a thumbnail at a tenth of the full size, then replaces it with the
        // full image once that has loaded.
        Glide.with(getActivity())
                .load(filePath)
                .thumbnail(0.1f)
                .into(imageView);

        return rootView;
    }

    /**
     * Create a new instance of PhotoViewFragment, providing "filePath"
     * as an argument.
     */
    public static PhotoViewFragment newInstance(File file) {
        PhotoViewFragment f = new PhotoViewFragment();

        // Supply the file path as an argument.
        Bundle args = new Bundle();
        args.putString(ARG_FILE_PATH, file.getAbsolutePath());
        f.setArguments(args);

        return f;
    }
}

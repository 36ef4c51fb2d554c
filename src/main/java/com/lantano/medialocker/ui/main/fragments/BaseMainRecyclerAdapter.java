package com.lantano.medialocker.ui.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantano.medialocker.R;
import com.lantano.medialocker.commons.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of stored files with the file's name and date. Selection is kept by position; selected
 * rows show in a colour of their own, and taps go to the listener.
 */
public class BaseMainRecyclerAdapter extends RecyclerView.Adapter<BaseMainRecyclerAdapter.ViewHolder>
        implements BaseMainAdapter {

    protected final List<File> items = new ArrayList<>();
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();
    private final BaseMainAdapterListener listener;

    public BaseMainRecyclerAdapter(List<File> items, BaseMainAdapterListener listener) {
        this.items.addAll(items);
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflate(parent, R.layout.item_file));
    }

    /**
     * Shows the file in its row.
     */
    protected void bind(View itemView, File file) {
        ((TextView) itemView.findViewById(R.id.name)).setText(file.getName());
        ((TextView) itemView.findViewById(R.id.date)).setText(
                DateUtils.getNiceStringForDay(new Date(file.lastModified())));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        bind(holder.itemView, items.get(position));
        holder.itemView.setBackgroundResource(selectedItems.get(position) ? R.color.item_selected : R.color.item_normal);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(holder.getAdapterPosition());
            }
        });
        // The fragment's gesture detector handles the long press; consuming it here keeps the
        // lifted finger from counting as a tap too.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void add(File item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void toggleSelection(int position) {
        if (selectedItems.get(position)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    @Override
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Positions in ascending order, as the backward walks of delete and unlock need.
     */
    @Override
    public List<Integer> getSelectedItems() {
        List<Integer> positions = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            positions.add(selectedItems.keyAt(i));
        }
        return positions;
    }

    @Override
    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    @Override
    public void update(List<File> items) {
        this.items.clear();
        this.items.addAll(items);
        selectedItems.clear();
        notifyDataSetChanged();
    }
}

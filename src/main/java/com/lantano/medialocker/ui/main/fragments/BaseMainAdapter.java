package com.lantano.medialocker.ui.main.fragments;

import java.io.File;
import java.util.List;

/**
 * Adapter to format hidden files
 */
public interface BaseMainAdapter {

    /**
     * Add file to the adapter
     * @param item item to add
     * @param position position where the item is located
     */
    void add(File item, int position);

    /**
     * Remove the item at the given position
     * @param position position inside of the list
     */
    void remove(int position);

    /**
     * Toggle the selection of an item
     * @param position position inside of the list
     */
    void toggleSelection(int position);

    /**
     * Clear all the selections in the adapter
     */
    void clearSelection();

    /**
     * Get selected items
     * @return list of selected positions
     */
    List<Integer> getSelectedItems();

    /**
     * Get current items selected
     * @return item counter
     */
    int getSelectedItemCount();

    /**
     * Reinitialize the adapter
     *
     * @param items list of items to reinitialize the adapter
     */
    void update(List<File> items);
}

/*
 * Declares the list edits and the multi-select bookkeeping that a fragment needs from its file
 * adapter. Selections are tracked by list position.
 */
package com.lantano.medialocker.ui.main.fragments;

import java.io.File;
import java.util.List;

public interface BaseAdapter {

    void add(File file, int position);
    void update(List<File> list);
    void remove(int position);
    void toggleSelection(int pos);
    void clearSelection();
    int  getSelectedItemCount();
    List<Integer> getSelectedItems();

}

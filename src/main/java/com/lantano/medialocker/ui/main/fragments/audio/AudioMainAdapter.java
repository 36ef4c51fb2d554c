/*
 * Shows stored audio files as list rows; it only passes the file list and click listener to the
 * base adapter, which builds every row.
 */
package com.lantano.medialocker.ui.main.fragments.audio;

import com.lantano.medialocker.ui.main.fragments.BaseMainAdapterListener;
import com.lantano.medialocker.ui.main.fragments.BaseMainRecyclerAdapter;

import java.io.File;
import java.util.List;

/**
 * Rows of stored audio files: name and date.
 */
public class AudioMainAdapter extends BaseMainRecyclerAdapter {

    public AudioMainAdapter(List<File> items, BaseMainAdapterListener listener) {
        super(items, listener);
    }
}

/*
 * Shows stored video files as list rows; it only passes the file list and click listener to the
 * base adapter, which builds every row.
 */
package com.lantano.medialocker.ui.main.fragments.video;

import com.lantano.medialocker.ui.main.fragments.BaseMainAdapterListener;
import com.lantano.medialocker.ui.main.fragments.BaseMainRecyclerAdapter;

import java.io.File;
import java.util.List;

/**
 * Rows of stored videos: name and date.
 */
public class VideoMainAdapter extends BaseMainRecyclerAdapter {

    public VideoMainAdapter(List<File> items, BaseMainAdapterListener listener) {
        super(items, listener);
    }
}

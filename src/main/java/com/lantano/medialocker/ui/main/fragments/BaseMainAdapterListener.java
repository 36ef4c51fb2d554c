package com.lantano.medialocker.ui.main.fragments;

/**
 * Listener notified by the adapter about item clicks
 */
public interface BaseMainAdapterListener {

    /**
     * Called when an item has been clicked
     *
     * @param position position of the clicked item within the list
     */
    void onClick(int position);
}

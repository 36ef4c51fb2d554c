/*
 * Callback through which a tap on the item at a list position is reported.
 */
package com.lantano.medialocker.ui.main.fragments;

public interface BaseAdapterListener {
    void onClick(int position);
}

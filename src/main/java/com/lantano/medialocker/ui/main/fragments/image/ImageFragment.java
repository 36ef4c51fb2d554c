/*
 * Shows a section's files in a grid and reloads them through FileUtils on every resume. A tap
 * opens ViewerActivity with the file list as JSON, unless an action mode is open, in which case it
 * toggles selection. Long presses, handled by BaseFragment, open that mode with
 * localActionModeCallback. The mode's delete and unlock items confirm and then act on the selected
 * positions, and closing the mode clears the adapter's selection.
 */
package com.lantano.medialocker.ui.main.fragments.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.lantano.medialocker.R;
import com.lantano.medialocker.commons.analitycs.AnalyticsHelper;
import com.lantano.medialocker.commons.utils.FileUtils;
import com.lantano.medialocker.ui.main.fragments.BaseAdapterListener;
import com.lantano.medialocker.ui.main.fragments.BaseFragment;
import com.lantano.medialocker.ui.viewer.ViewerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageFragment extends BaseFragment implements BaseAdapterListener {

    /**
     * Replaced on each resume. Delete and unlock remove entries from this same list in place.
     */
    private List<File> items;

    private ImageAdapter adapter;

    /**
     * Stores the section name in the arguments, where onResume and the unlock action read it back.
     */
    public static ImageFragment newInstance(final String section) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NAME, section);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(
                new GridLayoutManager(
                        getActivity(), getActivity().getResources().getInteger(R.integer.gridColumns)));

        // Starts empty; the files are loaded in onResume, which runs after the view is created.
        adapter = new ImageAdapter(getActivity(), new ArrayList<File>(), this);

        recyclerView.setAdapter(adapter);

        // Must be set before any long press, because BaseFragment starts the action mode with
        // actionModeCallback.
        actionModeCallback = localActionModeCallback;
    }

    @Override
    public void actionModeTogglePositionInList(int position) {
        adapter.toggleSelection(position);
        String title = getString(R.string.selected_count, adapter.getSelectedItemCount());
        // Needs an open action mode. onClick calls this only when actionMode is set, and the
        // long-press handler calls it right after starting the mode.
        actionMode.setTitle(title);
    }

    @Override
    public void updateAdapter(List<File> files) {
        adapter.update(files);
        // Finishing the mode runs onDestroyActionMode, which nulls actionMode and clears the
        // selection, because the old positions no longer match the new list.
        actionMode.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        items = FileUtils.getFiles(getActivity(), getArguments().getString(ARG_SECTION_NAME));
        adapter.update(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int position) {
        if (actionMode != null) {

            actionModeTogglePositionInList(position);
        }
        else {

            Gson gson = new Gson();

            Intent intent = new Intent(getActivity(), ViewerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(ViewerActivity.EXTRA_POSITION, position);
            // Passes the full list together with the tapped position, not just the one file.
            bundle.putString(ViewerActivity.EXTRA_FILES, gson.toJson(items));
            intent.putExtras(bundle);

            // Started from the activity, so the result for request code 81 goes to the activity's
            // onActivityResult, not to this fragment.
            getActivity().startActivityForResult(intent, 81);
        }
    }

    public final ActionMode.Callback localActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_action, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // With nothing selected, the action only closes the mode and shows no dialog.
                    if (adapter.getSelectedItemCount() > 0) {
                        new AnalyticsHelper().sendEvent(getActivity(), "Delete_Push_Images");

                        // The selected positions index into items. After confirmation, the
                        // shortened list reaches the adapter through updateAdapter.
                        askDeleteSelectedFiles(items, adapter.getSelectedItems());
                    }
                    else {
                        actionMode.finish();
                    }
                    break;

                case R.id.action_unlock:
                    if (adapter.getSelectedItemCount() > 0) {

                        new AnalyticsHelper().sendEvent(getActivity(), "Unlock_Push_Images");

                        // The section name becomes the type passed through to the copy back to the
                        // gallery.
                        askUnlockSelectedFiles(items, adapter.getSelectedItems(), getArguments().getString(ARG_SECTION_NAME));
                    }
                    else {
                        actionMode.finish();
                    }
                    break;
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing actionMode lets the next long press in BaseFragment start a new mode.
            actionMode = null;
            adapter.clearSelection();
        }
    };
}

/*
 * Image section of the main screen: it shows the section's files in a grid whose column count
 * comes from a resource, reloads them on each resume, and opens the viewer on a tap with the whole
 * file list. Long-press selection, toggling, delete and unlock follow the action mode flow the
 * base class sets up, with the section name passed as the unlock type.
 */
package com.lantano.medialocker.ui.main.fragments.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.lantano.medialocker.R;
import com.lantano.medialocker.commons.analitycs.AnalyticsHelper;
import com.lantano.medialocker.commons.utils.FileUtils;
import com.lantano.medialocker.ui.main.fragments.BaseMainAdapterListener;
import com.lantano.medialocker.ui.main.fragments.BaseMainFragment;
import com.lantano.medialocker.ui.viewer.ViewerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageMainFragment extends BaseMainFragment implements BaseMainAdapterListener {

    private ImageMainAdapter adapter;
    private List<File> items;

    public static ImageMainFragment newInstance(String section) {
        ImageMainFragment fragment = new ImageMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NAME, section);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The column count comes from R.integer.gridColumns, so it can differ per resource
        // configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),
                getActivity().getResources().getInteger(R.integer.gridColumns)));
        // Created empty; onResume fills it.
        adapter = new ImageMainAdapter(getActivity(), new ArrayList<File>(), this);
        recyclerView.setAdapter(adapter);
        actionModeCallback = localActionModeCallback;
    }

    @Override
    public void actionModeTogglePositionInList(int idx) {
        // Toggles the row, then titles the mode with the new count, e.g. two after a second image
        // is selected.
        adapter.toggleSelection(idx);
        String title = getString(R.string.selected_count, adapter.getSelectedItemCount());
        actionMode.setTitle(title);
    }

    public void updateAdapter(List<File> items) {
        adapter.update(items);
        // Closing the mode triggers onDestroyActionMode, which clears the selection and resets
        // actionMode to null.
        actionMode.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // items is reloaded on every resume so the indexes used by taps and the action menu match
        // what the adapter shows.
        items = FileUtils.getFiles(getActivity(), getArguments().getString(ARG_SECTION_NAME));
        adapter.update(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(final int idx) {
        // In action mode a tap toggles selection instead of opening the viewer.
        if (actionMode != null) {
            actionModeTogglePositionInList(idx);
        } else {
            Gson gson = new Gson();
            Intent intent = new Intent(getActivity(), ViewerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(ViewerActivity.EXTRA_POSITION, idx);
            // The viewer gets the tapped index plus the entire list as JSON from Gson, so it can
            // move between images; it is started from the host activity with request code 81.
            bundle.putString(ViewerActivity.EXTRA_FILES, gson.toJson(items));
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, 81);
        }
    }

    public final ActionMode.Callback localActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_action, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the mode the menu needs no update.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // With nothing selected the mode is closed instead of asking.
                    if (adapter.getSelectedItemCount() > 0) {
                        new AnalyticsHelper().sendEvent(getActivity(), "Delete_Images");
                        askDeleteSelectedFiles(items, adapter.getSelectedItems());
                    } else {
                        actionMode.finish();
                    }
                    break;
                case R.id.action_unlock:
                    if (adapter.getSelectedItemCount() > 0) {
                        new AnalyticsHelper().sendEvent(getActivity(), "Unlock_Images");
                        // The section name doubles as the type the unlock copy uses.
                        askUnlockSelectedFiles(items, adapter.getSelectedItems(),
                                getArguments().getString(ARG_SECTION_NAME));
                    } else {
                        actionMode.finish();
                    }
                    break;
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Reset so a later long press can open a new mode and taps open the viewer again.
            actionMode = null;
            adapter.clearSelection();
        }
    };
}

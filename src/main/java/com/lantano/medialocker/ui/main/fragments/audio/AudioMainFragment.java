/*
 * Audio section of the main screen: it shows the section's files in a vertical list, reloads them
 * from FileUtils.getFiles on every resume, and opens the audio player on a tap. Once a long press
 * in the base class has opened the action mode, taps toggle selection instead. The mode's menu
 * then deletes or unlocks the selected files through the base class's confirmation dialogs.
 */
package com.lantano.medialocker.ui.main.fragments.audio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lantano.medialocker.R;
import com.lantano.medialocker.commons.analitycs.AnalyticsHelper;
import com.lantano.medialocker.commons.utils.FileUtils;
import com.lantano.medialocker.ui.main.fragments.BaseMainAdapterListener;
import com.lantano.medialocker.ui.main.fragments.BaseMainFragment;
import com.lantano.medialocker.ui.players.AudioPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioMainFragment extends BaseMainFragment implements BaseMainAdapterListener {

    private AudioMainAdapter adapter;
    private List<File> items;

    /**
     * The section name is kept in the arguments because onResume reloads files by it and unlock
     * passes it as the type.
     */
    public static AudioMainFragment newInstance(String section) {
        AudioMainFragment fragment = new AudioMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NAME, section);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Starts empty; the real files arrive in onResume.
        adapter = new AudioMainAdapter(new ArrayList<File>(), this);
        recyclerView.setAdapter(adapter);
        // The base long-press handler starts the action mode with this callback.
        actionModeCallback = localActionModeCallback;
    }

    @Override
    public void actionModeTogglePositionInList(int idx) {
        // After the toggle the title shows the selection count, such as one after the first long
        // press; any exception here is caught and ignored.
        try {
            adapter.toggleSelection(idx);
            String title = getString(R.string.selected_count,
                    adapter.getSelectedItemCount());
            actionMode.setTitle(title);
        } catch (Exception e) {
            // Ignored
        }
    }

    public void updateAdapter(List<File> items) {
        adapter.update(items);
        // Finishing the mode runs onDestroyActionMode, which clears the selection and nulls
        // actionMode.
        actionMode.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // items is the list whose positions taps, deletes and unlocks index into, so it is
        // reloaded together with the adapter.
        items = FileUtils.getFiles(getActivity(), getArguments().getString(ARG_SECTION_NAME));
        adapter.update(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int idx) {
        // While the action mode is open a tap only toggles the row.
        if (actionMode != null) {
            actionModeTogglePositionInList(idx);
        } else {
            try {
                Intent intent = new Intent(getActivity(), AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(AudioPlayerActivity.EXTRA_AUDIO_PATH, items.get(idx).getAbsolutePath());
                intent.putExtras(bundle);
                // The player is started from the host activity with request code 32; a failure
                // such as an index outside items is caught and ignored.
                getActivity().startActivityForResult(intent, 32);
            } catch (Exception e) {
                // Ignored
            }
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
            // Returning false tells the mode the menu did not change.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // With nothing selected the action just closes the mode instead of asking.
                    if (adapter.getSelectedItemCount() > 0) {
                        new AnalyticsHelper().sendEvent(getActivity(), "Delete_Audio");
                        askDeleteSelectedFiles(items, adapter.getSelectedItems());
                    } else {
                        actionMode.finish();
                    }
                    break;
                case R.id.action_unlock:
                    if (adapter.getSelectedItemCount() > 0) {
                        new AnalyticsHelper().sendEvent(getActivity(), "Unlock_Audio");
                        askUnlockSelectedFiles(items, adapter.getSelectedItems(),
                                getArguments().getString(ARG_SECTION_NAME));
                    } else {
                        actionMode.finish();
                    }
                    break;
            }
            // Every menu item click is reported as handled.
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing actionMode lets the next long press open a new mode and makes taps open the
            // player again.
            actionMode = null;
            adapter.clearSelection();
        }
    };
}

/*
 * Lists the files of one section in a vertical RecyclerView and lets the user either play a video
 * or select several items to delete or unlock. onViewCreated installs an empty adapter and hands
 * the delete/unlock callback to the inherited actionModeCallback field. onResume then loads the
 * section's files through FileUtils and pushes them into the adapter. A tap toggles selection
 * while the inherited actionMode is non-null, and otherwise starts VideoPlayerActivity for that
 * file. The items field is shared state: tap positions and the lists passed to delete and unlock
 * all index the list loaded by the latest onResume.
 */
package com.lantano.medialocker.ui.main.fragments.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lantano.medialocker.R;
import com.lantano.medialocker.commons.analitycs.AnalyticsHelper;
import com.lantano.medialocker.commons.utils.FileUtils;
import com.lantano.medialocker.ui.main.fragments.BaseMainAdapterListener;
import com.lantano.medialocker.ui.main.fragments.BaseMainFragment;
import com.lantano.medialocker.ui.players.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoMainFragment extends BaseMainFragment implements BaseMainAdapterListener {

    private VideoMainAdapter adapter;
    /**
     * Files loaded by the last onResume; adapter positions index into this list, so it must match
     * what the adapter shows.
     */
    private List<File> items;

    /**
     * The section name stored here is read again in onResume to load the files, and when
     * unlocking.
     */
    public static VideoMainFragment newInstance(String sectionName) {
        VideoMainFragment fragment = new VideoMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NAME, sectionName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Starts empty; the real files arrive in onResume, which runs after this.
        adapter = new VideoMainAdapter(new ArrayList<File>(), this);
        recyclerView.setAdapter(adapter);

        // Lets the inherited action-mode handling use the delete and unlock menu defined below.
        actionModeCallback = localActionModeCallback;

    }

    public final ActionMode.Callback localActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(final ActionMode mode, Menu menu) {
            final MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_action, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // With nothing selected, the button just closes action mode instead of asking
                    // about zero files.
                    if (adapter.getSelectedItemCount() > 0) {
                        new AnalyticsHelper().sendEvent(getActivity(), "Delete_Videos");
                        askDeleteSelectedFiles(items, adapter.getSelectedItems());
                    } else {
                        actionMode.finish();
                    }
                    break;
                case R.id.action_unlock:
                    if (adapter.getSelectedItemCount() > 0) {
                        new AnalyticsHelper().sendEvent(getActivity(), "Unlock_Videos");
                        askUnlockSelectedFiles(items, adapter.getSelectedItems(), getArguments().getString(ARG_SECTION_NAME));
                    } else {
                        actionMode.finish();
                    }
                    break;
            }
            return true;
        }

        // Nulling actionMode makes the next tap in onClick play a video again instead of toggling
        // selection.
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            adapter.clearSelection();
        }
    };

    /**
     * The title is rebuilt from the new selected count after each toggle.
     */
    @Override
    public void actionModeTogglePositionInList(int position) {
        try {
            adapter.toggleSelection(position);

            String selected = getString(R.string.selected_count, adapter.getSelectedItemCount());
            actionMode.setTitle(selected);

        } catch (Exception e) {
        }
    }

    /**
     * Ending action mode here also runs onDestroyActionMode, which clears the selection.
     */
    @Override
    public void updateAdapter(List<File> list) {
        adapter.update(list);
        actionMode.finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume so the list reflects the current files; the old list is
        // replaced, not merged.
        this.items = FileUtils.getFiles(
                getActivity(),
                getArguments().getString(ARG_SECTION_NAME));

        adapter.update(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int position) {
        if (actionMode != null) {

            actionModeTogglePositionInList(position);

        } else {
            try {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                Bundle extras = new Bundle();
                extras.putString(VideoPlayerActivity.EXTRA_IMAGE_PATH, items.get(position).getAbsolutePath());
                intent.putExtras(extras);

                // Started through the host activity with request code 31, so the result goes to
                // the activity's onActivityResult rather than this fragment's.
                getActivity().startActivityForResult(intent, 31);

            } catch (Exception e) {
            }
        }
    }
}

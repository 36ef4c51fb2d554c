/*
 * Lists the video files of one section and opens a tapped file in VideoPlayerActivity, or, while
 * an action mode is active, toggles items in a selection that can be deleted or unlocked. The
 * section name travels in the fragment arguments set by newInstance. Each onResume reloads the
 * files through FileUtils.getFiles, and the same list is kept in items, so click positions index
 * into what the adapter shows. Ending the action mode clears the selection and makes taps play
 * videos again.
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
import com.lantano.medialocker.ui.main.fragments.BaseAdapterListener;
import com.lantano.medialocker.ui.main.fragments.BaseFragment;
import com.lantano.medialocker.ui.videoPlayer.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment implements BaseAdapterListener {

    private VideoAdapter adapter;

    private List<File> items;

    public static VideoFragment newInstance(String name) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The adapter starts empty; onResume fills it with the section's files.
        adapter = new VideoAdapter(new ArrayList<File>(), this);

        recyclerView.setAdapter(adapter);

        // Gives the inherited actionModeCallback field this fragment's delete and unlock menu.
        actionModeCallback = localActionModeCallback;
    }

    @Override
    public void actionModeTogglePositionInList(int position) {

        // Any exception here is swallowed, leaving the title as it was; with three items selected,
        // the title is R.string.selected_count formatted with 3.
        try {
            adapter.toggleSelection(position);

            String title = getString(R.string.selected_count, adapter.getSelectedItemCount());
            actionMode.setTitle(title);
        }catch (Exception e){
            // ignored
        }
    }

    @Override
    public void updateAdapter(List<File> items) {
        adapter.update(items);
        // Finishing the mode runs onDestroyActionMode, which clears the selection left over from
        // the old list.
        actionMode.finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // getArguments() holds the section name only when the fragment was built through
        // newInstance.
        items = FileUtils.getFiles(getActivity(), getArguments().getString(ARG_SECTION_NAME));
        adapter.update(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int position) {

        // A non-null actionMode means selection is in progress, so a tap selects rather than
        // plays.
        if (actionMode != null) {
            actionModeTogglePositionInList(position);
        } else {


            try {

                Intent videoIntent = new Intent(getActivity(), VideoPlayerActivity.class);
                Bundle bundle = new Bundle();
                // The position indexes the list loaded in onResume; VideoPlayerActivity reads this
                // path back as the video to play.
                bundle.putString(VideoPlayerActivity.EXTRA_IMAGE_PATH, items.get(position).getAbsolutePath());
                videoIntent.putExtras(bundle);
                // Started through the host activity, so the result reaches the activity's
                // onActivityResult rather than this fragment's.
                getActivity().startActivityForResult(videoIntent, 31);

            } catch (Exception error) {
                // ignored
            }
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

            // False reports that the menu built in onCreateActionMode needs no update.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.action_delete:
                    // With nothing selected, the button only closes the action mode.
                    if (adapter.getSelectedItemCount() > 0) {
                        new AnalyticsHelper().sendEvent(getActivity(), "Delete_Push_Videos");
                        askDeleteSelectedFiles(items, adapter.getSelectedItems());
                    } else {
                        actionMode.finish();
                    }
                    break;
                case R.id.action_unlock:
                    if (adapter.getSelectedItemCount() > 0) {
                        new AnalyticsHelper().sendEvent(getActivity(), "Unlock_Push_Videos");
                        // Unlock also needs the section name, unlike delete.
                        askUnlockSelectedFiles(items, adapter.getSelectedItems(), getArguments().getString(ARG_SECTION_NAME));
                    } else {
                        actionMode.finish();
                    }
                    break;
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Nulling actionMode sends later taps in onClick back to video playback.
            actionMode = null;
            adapter.clearSelection();
        }
    };
}

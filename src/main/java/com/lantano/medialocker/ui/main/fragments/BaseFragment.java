/*
 * Provides the shared list screen for file sections. It inflates a RecyclerView, detects long
 * presses on rows to open a contextual action mode, and offers confirm dialogs that delete or
 * unlock the selected files. Subclasses assign the adapter and actionModeCallback in onViewCreated
 * after calling super, mark positions through actionModeTogglePositionInList, and refresh their
 * adapter in updateAdapter. Deletion runs on the main thread once the user confirms, while
 * unlocking copies files in an AsyncTask behind a non-cancelable progress dialog. Both pass the
 * list of files that remain to updateAdapter.
 */
package com.lantano.medialocker.ui.main.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lantano.medialocker.R;
import com.lantano.medialocker.commons.utils.FileUtils;

import java.io.File;
import java.util.List;

public abstract class BaseFragment extends Fragment implements RecyclerView.OnItemTouchListener {

    /**
     * Bundle key for the section name, which ImageFragment uses both to load files and as the
     * unlock type.
     */
    protected static final String ARG_SECTION_NAME = "ARG_SECTION_NAME";

    protected RecyclerView recyclerView;

    /**
     * Non-null only while a contextual action mode is open. The long-press handler needs null
     * before it starts a new mode, and ImageFragment's callback resets it when the mode ends.
     */
    protected ActionMode actionMode;
    /**
     * Must be assigned by the subclass before the first long press, because it is handed to
     * startSupportActionMode.
     */
    protected ActionMode.Callback actionModeCallback;
    private GestureDetectorCompat gestureDetector;

    protected abstract void actionModeTogglePositionInList(int position);
    public abstract void updateAdapter(List<File> files);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if (actionMode != null && !isVisibleToUser) {
            //Fragment is not visible and we are still in the middle of selecting image
            //with the contectual action bar opened. Cancel it.
            actionMode.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_main, container, false);

        // Kept as a field because onViewCreated and the gesture listener both need the list after
        // inflation.
        recyclerView = (RecyclerView)ButterKnife.findById(view, R.id.recycler_view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setHasFixedSize(true);
        // Registers this fragment so that every touch on the list reaches the gesture detector in
        // onInterceptTouchEvent.
        recyclerView.addOnItemTouchListener(this);

        gestureDetector = new GestureDetectorCompat(getActivity(), new RecyclerViewOnGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Only watches the event for gestures. Returning false leaves scrolling and child clicks
        // to the RecyclerView, so the empty onTouchEvent below is not called.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // Only one action mode can run at a time, and none starts on an empty list or away
            // from the rows. An adapter must already be set.
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (actionMode == null && view != null && recyclerView.getAdapter().getItemCount() != 0) {
                // Start the contextual action bar with the subclass's callback
                actionMode = ((AppCompatActivity)getActivity())
                        .startSupportActionMode(actionModeCallback);

                // Marks the pressed row at once, so the mode opens with one item selected and
                // ImageFragment can title it with the count.
                actionModeTogglePositionInList(recyclerView
                        .getChildLayoutPosition(view));
                super.onLongPress(e);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Taps pass through unchanged; this listener acts only on long presses.
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Deletes each selected file from storage and removes its entry only if File.delete succeeded,
     * so files that could not be deleted stay listed. The files list is changed in place and
     * returned. A bad index or a failing delete is caught and skipped. For example, with
     * selectedItems [1, 3], index 3 is handled before index 1, so removing index 1 cannot shift
     * the file at 3.
     */
    public List<File> doDeleteSelectedFiles(List<File> files, List<Integer> selectedItems) {

        // Walk backwards so removals don't shift the positions still to be processed
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            try {
                int currentPosition = selectedItems.get(i);
                if (files.get(currentPosition).delete()) {
                    // Because currentPosition is a primitive int, List.remove removes by index,
                    // not by object.
                    files.remove(currentPosition);
                }
            } catch (Exception e) {
            }
        }

        return files;
    }

    /**
     * Shows a yes/no dialog, and only yes starts the unlock, passing type through to the file
     * copy. The lists are passed as they are, so the caller's items list is the one that gets
     * shortened.
     */
    public void askUnlockSelectedFiles(final List<File> items, final List<Integer> selectedItems, final String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.action_unlock))
                .setMessage(getString(R.string.text_are_you_sure_question))
                .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        doUnlockSelectedFiles(items, selectedItems, type);
                    }})
                .setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }});
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same confirmation as unlocking, but yes deletes on the main thread and hands the shortened
     * list straight to updateAdapter.
     */
    public void askDeleteSelectedFiles(final List<File> items, final List<Integer> selectedItems) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.action_delete))
                .setMessage(getString(R.string.text_are_you_sure_question))
                .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        updateAdapter(doDeleteSelectedFiles(items, selectedItems));
                    }})
                .setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }});
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Copies each selected hidden file back to the gallery off the main thread. Entries whose copy
     * reports success are removed from items, in the same reverse order as deletion.
     */
    private void doUnlockSelectedFiles(final List<File> items, final List<Integer> selectedItems, final String type) {
        new AsyncTask<Void,Void,List<File>>() {

            private ProgressDialog progressDialog;

            @Override
            protected List<File> doInBackground(Void... voids) {
                for (int i = selectedItems.size() - 1; i >= 0; i--) {
                    try {
                        int currentPosition = selectedItems.get(i);
                        // A false result or an exception leaves the entry in items.
                        if (FileUtils.copyHiddenFileToGallery(getActivity(), items.get(currentPosition), type, true)) {
                            items.remove(currentPosition);
                        }
                    } catch (Exception e) {
                    }
                }
                return items;
            }

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getString(R.string.files_unlocking));
                // Non-cancelable, so the screen stays blocked while items is being changed in the
                // background.
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected void onPostExecute(List<File> result) {
                progressDialog.dismiss();
                // Runs on the main thread once the whole background loop has finished, so the
                // adapter gets the list only after every copy is done.
                updateAdapter(result);
            }

        }.execute();
    }

}

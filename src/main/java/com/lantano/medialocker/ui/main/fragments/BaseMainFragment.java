/*
 * Shared base for the section lists: it inflates a layout holding a RecyclerView, watches that
 * list's touches through a gesture detector, and turns a long press on a row into a contextual
 * action mode whose callback and row toggling the subclass supplies. The actionMode field holds
 * the open mode and is checked before another is started. Delete and unlock each ask for
 * confirmation in a dialog first. They then change the given file list in place, deleting on the
 * UI thread and unlocking in a background task, and hand the result to the subclass through
 * updateAdapter.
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

public abstract class BaseMainFragment extends Fragment implements RecyclerView.OnItemTouchListener {

    /**
     * Bundle key under which the factory methods store the section name; subclasses read it back
     * to load files and to pass as the unlock type.
     */
    protected static final String ARG_SECTION_NAME = "ARG_SECTION_NAME";
    private GestureDetectorCompat gestureDetector;
    protected RecyclerView recyclerView;

    protected ActionMode actionMode;
    /**
     * Set by each subclass in its onViewCreated and passed to startSupportActionMode on a long
     * press.
     */
    protected ActionMode.Callback actionModeCallback;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every touch is fed to the detector so it can recognise a long press; returning false
        // leaves the event to the rows, so their own clicks still work.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment stops being visible to the user, an open action mode is closed so its
        // selection does not stay on a page that is not shown.
        if (actionMode != null && !isVisibleToUser) {
            actionMode.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        recyclerView = ButterKnife.findById(view, R.id.recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setHasFixedSize(true);
        // The fragment receives row touches itself, and onInterceptTouchEvent passes them to the
        // detector built next.
        recyclerView.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(getActivity(), new RecyclerViewOnGestureListener());
    }

    /**
     * @param items list of the data
     * @param selectedItemPositions positions to delete permanently
     */
    public List<File> doDeleteSelectedFiles(List<File> items, List<Integer> selectedItemPositions) {
        // Walks the positions from last to first so removing one entry does not shift the indexes
        // still to be visited, assuming the positions are in ascending order; e.g. positions [1,
        // 3] remove index 3 and then 1, whereas forward order would remove 1 and then reach what
        // was index 4.
        for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
            try {
                int currentPosition = selectedItemPositions.get(i);
                // currentPosition is an int, so remove takes the index overload; an entry leaves
                // the list only if File.delete returned true, and any exception just skips that
                // position.
                if (items.get(currentPosition).delete())
                    items.remove(currentPosition);
            } catch (Exception e) {
                // Do nothing
            }
        }
        // The same list, changed in place, is returned.
        return items;
    }

    public void askUnlockSelectedFiles(final List<File> items,
                                       final List<Integer> selectedItemPositions, final String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.action_unlock))
                .setMessage(getString(R.string.text_are_you_sure_question))
                .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The list is changed only after the user confirms; the copy itself runs
                        // in a background task.
                        doUnlockSelectedFiles(items, selectedItemPositions, type);
                    }
                })
                .setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void askDeleteSelectedFiles(final List<File> items, final List<Integer> selectedItemPositions) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.action_delete))
                .setMessage(getString(R.string.text_are_you_sure_question))
                .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Deletion runs on the UI thread inside the click, then updateAdapter
                        // shows the shortened list.
                        updateAdapter(doDeleteSelectedFiles(items, selectedItemPositions));
                    }
                })
                .setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        public void onLongPress(MotionEvent e) {
            // A second long press while a mode is open is ignored, and an empty list, or a press
            // away from the rows, never enters the mode.
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (actionMode == null && view != null && recyclerView.getAdapter().getItemCount() != 0) {
                // startSupportActionMode calls the callback's onCreateActionMode, and its result
                // is stored before toggling because the subclass sets the title through
                // actionMode.
                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
                // The pressed row's layout position becomes the first selected index.
                int idx = recyclerView.getChildLayoutPosition(view);
                actionModeTogglePositionInList(idx);
                super.onLongPress(e);
            }
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }
    }

    protected abstract void actionModeTogglePositionInList(int idx);

    public abstract void updateAdapter(List<File> items);

    private void doUnlockSelectedFiles(final List<File> items,
                                       final List<Integer> selectedItemPositions, final String type) {

        // The copy runs off the UI thread, while onPreExecute and onPostExecute run on the UI
        // thread before and after it.
        new AsyncTask<Void, Void, List<File>>() {

            private ProgressDialog progressDialog;

            @Override
            protected List<File> doInBackground(Void... params) {
                for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                    try {
                        int currentPosition = selectedItemPositions.get(i);
                        // Each selected file is copied by FileUtils.copyHiddenFileToGallery with
                        // the section type and true. It is dropped from the list only on a true
                        // result, again from the last position backwards so earlier indexes stay
                        // valid.
                        if (FileUtils.copyHiddenFileToGallery(getActivity(), items.get(currentPosition), type, true)) {
                            items.remove(currentPosition);
                        }
                    } catch (Exception e) {
                        // Nothing to do
                    }
                }
                return items;
            }

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getString(R.string.files_unlocking));
                // Not cancelable, so the user cannot touch the list until the copy finishes and
                // onPostExecute dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected void onPostExecute(List<File> items) {
                progressDialog.dismiss();
                updateAdapter(items);
            }
        }.execute();
    }
}

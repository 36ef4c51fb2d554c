package com.lantano.medialocker.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.lantano.medialocker.R;
import com.lantano.medialocker.commons.utils.FileUtils;

import java.util.ArrayList;

/**
 * Copies media given as content Uris into hidden files on a worker thread, so the main thread is
 * not blocked. The start intent carries either one Uri or a list, chosen by LOCKING_MULTIPLE,
 * together with a type string and a flag for deleting the source. All of these are passed on to
 * FileUtils.copyUriToHiddenFile. Each failed copy, and any exception, posts an error toast back to
 * the main thread.
 */
public class LockingService extends Service {

    // Uri locking constants.
    public static final String LOCKING_URIS = "LOCKING_URIS";
    /**
     * When true, LOCKING_URIS must hold an ArrayList of Uri; when false or absent, it holds a
     * single Uri.
     */
    public static final String LOCKING_MULTIPLE = "LOCKING_MULTIPLE";
    // Type text
    public static final String LOCKING_TYPE = "LOCKING_TYPE";
    // Delete original file.
    public static final String LOCKING_DELETE_AFTER = "LOCKING_DELETE_AFTER";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means this service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // The Handler binds to the looper of the current thread. onStartCommand runs on the main
        // thread, so the toasts are posted there, while the copying runs on a thread of its own.
        final Handler handler = new Handler();
        // One Runnable is shared by all failures; each post shows one more toast.
        final Runnable errorToast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LockingService.this, getString(R.string.error_hiddenFile), Toast.LENGTH_SHORT).show();
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (intent.getBooleanExtra(LOCKING_MULTIPLE, false)) {
                        // Multiple locking.
                        ArrayList<Uri> uris = intent.getParcelableArrayListExtra(LOCKING_URIS);
                        // A missing list makes this loop throw, which lands in the catch below. An
                        // exception from any copy also ends the loop, so the remaining Uris are
                        // not processed.
                        for (Uri uriLocal : uris) {
                            // If cannot copy we warn the user.
                            if (!FileUtils.copyUriToHiddenFile(
                                    getApplicationContext(),
                                    uriLocal,
                                    intent.getStringExtra(LOCKING_TYPE),
                                    intent.getBooleanExtra(LOCKING_DELETE_AFTER, false))) {
                                handler.post(errorToast);
                            }
                        }
                    }else {
                        // Single locking.
                        Uri uri = intent.getParcelableExtra(LOCKING_URIS);
                        if (!FileUtils.copyUriToHiddenFile(
                                getApplicationContext(),
                                uri,
                                intent.getStringExtra(LOCKING_TYPE),
                                intent.getBooleanExtra(LOCKING_DELETE_AFTER, false))) {
                            handler.post(errorToast);
                        }
                    }
                }catch (Exception ex) {
                    handler.post(errorToast);
                }
            }
        }).start();

        // Returns at once while the worker thread goes on copying.
        return super.onStartCommand(intent, flags, startId);
    }
}

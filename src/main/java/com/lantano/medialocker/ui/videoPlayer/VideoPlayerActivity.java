/*
 * Plays the video file whose path arrives in the EXTRA_IMAGE_PATH extra, in a VideoView sized to
 * the display and fitted with standard media controls. A progress dialog that the user cannot
 * cancel stays up while the video prepares. The prepared listener dismisses it and starts
 * playback; the error listener dismisses it and closes the activity. Leaving the foreground also
 * closes the activity, so playback is never resumed.
 */
package com.lantano.medialocker.ui.videoPlayer;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantano.medialocker.R;
import com.lantano.medialocker.commons.analitycs.AnalyticsHelper;

public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Package-private so the generated binder can assign it during ButterKnife.bind.
     */
    @Bind(R.id.video_player)
    VideoView videoPlayer;
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);
        // Must follow setContentView, because binding looks the VideoView up in the inflated
        // layout.
        ButterKnife.bind(this);
        new AnalyticsHelper().sendEvent(this, "Play_Video");

        //Showing loading system
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.video_preparing));
        // Not cancelable, so the dialog stays until preparation succeeds or fails.
        progressDialog.setCancelable(false);
        progressDialog.show();

        //Setup media controls for the videoView
        MediaController mediacontroller = new MediaController(this);

        //Gather metrics to setup the videoView
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Minimum size comes from the display's pixel size, e.g. 1080 by 1920 on such a screen.
        videoPlayer.setMinimumWidth(dm.widthPixels);
        videoPlayer.setMinimumHeight(dm.heightPixels);
        videoPlayer.setMediaController(mediacontroller);
        videoPlayer.setVideoPath(getIntent().getExtras().getString(EXTRA_IMAGE_PATH));
        videoPlayer.requestFocus();

        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressDialog.dismiss();
                videoPlayer.start();
            }
        });
        videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(final MediaPlayer mp, final int what, final int extra) {
                progressDialog.dismiss();
                finish();
                // Returning true marks the error as handled, so the completion listener is not
                // called afterwards.
                return true;
            }
        });
    }



    @Override
    protected void onPause() {
        super.onPause();

        // Playback is not resumed; the activity closes when it leaves the foreground, and a dialog
        // still up while the video prepares goes with it
        progressDialog.dismiss();
        finish();
    }
}

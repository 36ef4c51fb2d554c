/*
 * Plays a single video file whose path arrives as an intent extra, full screen with the standard
 * playback controls. onCreate shows a non-cancellable progress dialog and hands the path to the
 * VideoView. Playback starts only when the prepared callback fires, and that callback also
 * dismisses the dialog. A playback error dismisses the dialog and closes the screen, and so does
 * pausing, so a video is never resumed midway.
 */
package com.lantano.medialocker.ui.players;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantano.medialocker.R;
import com.lantano.medialocker.commons.analitycs.AnalyticsHelper;

public class VideoPlayerActivity extends AppCompatActivity {
    /**
     * Intent extra key holding the file path passed to setVideoPath. Callers must supply it, since
     * onCreate reads it from the extras with no fallback.
     */
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    @BindView(R.id.video_player)
    VideoView videoPlayer;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);

        //analitycs
        new AnalyticsHelper().sendEvent(this, "Play_Video");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(this.getString(R.string.video_preparing));
        progressDialog.setCancelable(false);
        // Non-cancellable, so the user can't close it before the prepared or error listener does.
        progressDialog.show();

        MediaController mediaController = new MediaController(this);

        // Setting the view's minimum size to the display's pixel size makes it try to fill the
        // screen, for example 1080 by 1920 on such a display.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        videoPlayer.setMinimumWidth(dm.widthPixels);
        videoPlayer.setMinimumHeight(dm.heightPixels);

        videoPlayer.setMediaController(mediaController);
        videoPlayer.setVideoPath(getIntent().getExtras().getString(EXTRA_IMAGE_PATH));
        videoPlayer.requestFocus();

        // Preparation runs asynchronously after setVideoPath, so start is deferred to this
        // callback rather than called right after the path is set.
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                progressDialog.dismiss();
                videoPlayer.start();
            }
        });

        videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressDialog.dismiss();
                finish();
                // Returning true marks the error as handled, so the VideoView shows no error
                // dialog of its own.
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends it, so coming back needs a fresh launch and playback restarts
        // from the beginning. A dialog still up while the video prepares goes with it.
        progressDialog.dismiss();
        finish();
    }
}

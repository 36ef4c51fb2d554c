/*
 * Plays a single audio file. onCreate reads the path, wires one play/pause button and the player's
 * callbacks, then starts asynchronous preparation. Playback begins by itself once preparation
 * ends. A source that cannot be set, or any playback error, closes the screen, and onDestroy
 * releases the player.
 */
package com.lantano.medialocker.ui.players;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantano.medialocker.R;

import java.io.File;

/**
 * Plays the audio file whose path arrives in the intent extras, with a play/pause control. The
 * screen lives only while in the foreground.
 */
public class AudioPlayerActivity extends AppCompatActivity {
    public static final String EXTRA_AUDIO_PATH = "EXTRA_AUDIO_PATH";

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private Button buttonPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);

        // The intent must carry EXTRA_AUDIO_PATH; only the last part of the path is shown as the
        // title.
        String path = getIntent().getExtras().getString(EXTRA_AUDIO_PATH);
        ((TextView) findViewById(R.id.audio_name)).setText(new File(path).getName());

        buttonPlay = (Button) findViewById(R.id.button_play);
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle follows the player's own state. After completion isPlaying is false,
                // so a tap calls play() and start() replays the file from the beginning.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    buttonPlay.setText(R.string.action_play);
                } else {
                    play();
                }
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                buttonPlay.setEnabled(true);
                play();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                buttonPlay.setText(R.string.action_play);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so the completion listener does not
                // also run before the activity finishes.
                finish();
                return true;
            }
        });

        // The listeners are set before prepareAsync so that onPrepared and onError reach them.
        // setDataSource throws for a path it cannot open, and that also finishes the activity.
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            finish();
        }
    }

    private void play() {
        mediaPlayer.start();
        buttonPlay.setText(R.string.action_pause);
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
}

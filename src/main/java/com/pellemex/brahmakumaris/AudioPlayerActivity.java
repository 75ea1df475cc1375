/*
 * Streams the audio URL passed in the intent and lets the user pause and resume it. onCreate wires
 * the button first, then creates the player and calls prepareAsync, so onPrepared later starts
 * playback, sets the label to Pause and enables the button. The click handler therefore only runs
 * against a prepared player. A failure while setting the source, or one reported through the error
 * listener, only shows a toast, and in the first case the button stays disabled.
 */
package com.pellemex.brahmakumaris;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

/**
 * Plays the SONGURL extra and shows the SONGNAME extra. The player starts once it is prepared and
 * is released when the screen closes.
 */
public class AudioPlayerActivity extends AppCompatActivity {
    private MediaPlayer mediaPlayer;
    private Button playPauseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        TextView songNameView = findViewById(R.id.songNameTextview);
        songNameView.setText(getIntent().getStringExtra("SONGNAME"));
        playPauseButton = findViewById(R.id.playPauseButton);
        // The button stays disabled until the player is prepared, since start() needs that state.
        playPauseButton.setEnabled(false);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isPlaying picks the branch: a playing track is paused and the button offers
                // Play, anything else is resumed and the button offers Pause, so the label names
                // the next action.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseButton.setText("Play");
                } else {
                    mediaPlayer.start();
                    playPauseButton.setText("Pause");
                }
            }
        });
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
                playPauseButton.setText("Pause");
                playPauseButton.setEnabled(true);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                showPlayError();
                // Returning true marks the error as handled, so the player does not go on to call
                // a completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(getIntent().getStringExtra("SONGURL"));
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            showPlayError();
        }
    }

    private void showPlayError() {
        Toast.makeText(this, "Unable to play this audio", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
}

/*
 * Checks the audio paths: the Murli screen's data and its play button, what play does before there
 * is Murli data or when the list is empty, and the AudioPlayerActivity that receives SONGURL and
 * SONGNAME. Robolectric's ShadowMediaPlayer and ShadowToast replace real playback and toasts, so
 * results are read from their state. One test runs its own content server over a temp directory
 * and then restores the proxy port, because the other tests depend on the shared server.
 */
package com.pellemex.brahmakumaris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import contentserver.ContentServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PlayerTest extends AppHarness {
    @Test
    public void murliShowsTheFirstMurliAndPlayOpensThePlayer() {
        MainActivity main = startApp();
        View murli = topic(main, 1).getView();
        TextView title = murli.findViewById(R.id.titleTextview);
        // The title is filled once the Murli data arrives, so the wait ends on non-empty text.
        await(() -> title.getText().length() > 0);
        assertEquals("Murli of 1 December", title.getText().toString());
        assertEquals("Murli audio of 1 December", ((TextView) murli.findViewById(R.id.songtitleTextview)).getText().toString());
        murli.findViewById(R.id.playImageview).performClick();
        Intent play = nextStarted(AudioPlayerActivity.class);
        assertEquals("http://content-server.example/audio/murli1.mp3", play.getStringExtra("SONGURL"));
        // SONGNAME carries the Murli title, not the audio title shown beneath it.
        assertEquals("Murli of 1 December", play.getStringExtra("SONGNAME"));
    }

    @Test
    public void playBeforeTheMurliArrivesOnlyToasts() {
        MainActivity main = startApp();
        // Picking topic 1 by hand and running the pending transactions attaches the Murli fragment
        // at once, so play is clicked before any data can come back.
        row(main.findViewById(R.id.MainTopicRecyclerview), 1).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.playImageview).performClick();
        // The toast text is asserted exactly as spelled, and no player activity may start.
        assertEquals("NUll", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void anEmptyMurliPageLeavesPlayToToast() throws Exception {
        Path content = Files.createTempDirectory("content");
        Files.copy(Path.of("stubs/content/homepage.json"), content.resolve("homepage.json"));
        // Only homepage.json is copied; the empty JSON array leaves the Murli list with zero
        // entries.
        Files.writeString(content.resolve("murli.json"), "[]");
        // content.dir points at the temp directory before the second server starts, and it is
        // cleared in finally.
        System.setProperty("content.dir", content.toString());
        ContentServer empty = ContentServer.startAsProxy();
        try {
            MainActivity main = startApp();
            View murli = topic(main, 1).getView();
            loaded(main);
            murli.findViewById(R.id.playImageview).performClick();
            assertEquals("NUll", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("content.dir");
            empty.stop();
            // Points the proxy back at the shared server so later tests reach it.
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    @Test
    public void playerShowsTheNameAndPlaysTheUrlWithPlayPause() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects every shadow player as it is created; the newest one belongs to the activity
        // opened below.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every data source reports a 60000 ms track with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = startApp();
        topic(main, 2);
        RecyclerView songs = rows(main, R.id.SongRecyclerview, 1);
        tap(songs, 0);
        ActivityController<AudioPlayerActivity> screen =
                Robolectric.buildActivity(AudioPlayerActivity.class, nextStarted(AudioPlayerActivity.class)).setup();
        AudioPlayerActivity player = screen.get();
        assertEquals("Song 1", ((TextView) player.findViewById(R.id.songNameTextview)).getText().toString());
        ShadowMediaPlayer media = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource("http://content-server.example/audio/song1.mp3"), media.getDataSource());
        Button playPause = player.findViewById(R.id.playPauseButton);
        // Playback starts without a click. The first click pauses and relabels the button Play,
        // and the second click starts playback again.
        await(() -> media.getState() == ShadowMediaPlayer.State.STARTED);
        playPause.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
        assertEquals("Play", playPause.getText().toString());
        playPause.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
        // Tearing the activity down must leave the player in END, its released state.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
    }

    @Test
    public void anAudioThatCantBePlayedToasts() {
        AudioPlayerActivity player = open(AudioPlayerActivity.class,
                new Intent().putExtra("SONGURL", "http://content-server.example/audio/missing.mp3").putExtra("SONGNAME", "Missing"));
        // A URL that can't be played gives this toast and a disabled button, while the song name
        // stays visible.
        assertEquals("Unable to play this audio", ShadowToast.getTextOfLatestToast());
        assertFalse(player.findViewById(R.id.playPauseButton).isEnabled());
        assertTrue(player.findViewById(R.id.songNameTextview).isShown());
    }
}

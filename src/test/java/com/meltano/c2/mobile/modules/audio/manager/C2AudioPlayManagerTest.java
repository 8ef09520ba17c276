/*
 * Plays clips through C2AudioPlayManager on Robolectric's ShadowMediaPlayer, with the test as
 * listener recording start, end and error as strings. The instance block registers one-second
 * media for both URIs. Through a create listener it also keeps each player's shadow in creation
 * order and turns calls made in an invalid state into test failures. The tests cover a local clip
 * playing to its end, a new clip releasing the previous player, stop releasing the current one,
 * and a load failure that reports an error and logs under the manager's tag.
 */
package com.meltano.c2.mobile.modules.audio.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.meltano.c2.mobile.modules.audio.callback.C2AudioPlayListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class C2AudioPlayManagerTest implements C2AudioPlayListener {
    private static final String LOCAL = "file:///a.mp3";
    private static final String NETWORK = "http://b/c.mp3";
    private final C2AudioPlayManager manager = new C2AudioPlayManager();
    private final List<String> events = new ArrayList<>();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    {
        // MediaInfo(1000, 0) means 1000 ms long with no preparation delay, so idling the looper 2
        // s reaches completion.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LOCAL), new MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(NETWORK), new MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                // ASSERT makes a call in the wrong player state fail the test instead of going
                // quietly to an error callback.
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
                players.add(shadow);
            }
        });
    }

    private void play(String uri, boolean isNetwork) {
        // Builds the map shape the manager reads: source.uri plus an isNetwork flag.
        manager.play(JavaOnlyMap.of("source", JavaOnlyMap.of("uri", uri), "isNetwork", isNetwork), this);
    }

    @Override
    public void onStart() {
        events.add("start");
    }

    @Override
    public void onEnd() {
        events.add("end");
    }

    @Override
    public void onError() {
        events.add("error");
    }

    @Test
    public void localClipPlaysToItsEnd() {
        // Robolectric created MainApplication, whose onCreate stored this context.
        assertEquals(RuntimeEnvironment.getApplication(), C2AudioManager.shareManager().getContext());
        play(LOCAL, false);
        // Runs the main looper past the 1000 ms clip so that completion is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("start", "end"), events);
        manager.stop();
    }

    @Test
    public void networkClipIsReplacedThenStopped() {
        play(NETWORK, true);
        play(LOCAL, false);
        // Starting the second clip has already released the first player, whose shadow shows END.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        manager.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        // Stopping reports no end event, so only the two starts appear.
        assertEquals(List.of("start", "start"), events);
    }

    @Test
    public void unloadableClipReportsError() {
        // Setting NETWORK as a data source now throws IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(NETWORK), new IOException());
        play(NETWORK, true);
        assertEquals(List.of("error"), events);
        assertFalse(ShadowLog.getLogsForTag("C2AudioPlayManager").isEmpty());
    }
}

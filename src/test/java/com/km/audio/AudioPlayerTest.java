/*
 * Drives one AudioPlayer on Robolectric's paused main looper and judges playback only by whether
 * TalkingGirl.completionPending gets cleared, so each check re-arms the flag and then advances
 * virtual time.
 */
package com.km.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.km.life.realgirl.R;
import com.km.life.realgirl.ui.TalkingGirl;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A clip lasts 500 ms; each round is seen ending when it clears TalkingGirl.completionPending. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private AudioPlayer player;

    @Before
    public void setUp() {
        // Every data source reports a 500 ms duration, so a single play completes after 500 ms of
        // looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        player = new AudioPlayer(RuntimeEnvironment.getApplication(), R.raw.voice);
    }

    /** Marks a round as pending, waits, and tells whether a round ended meanwhile. */
    private boolean endsWithin(int millis) {
        TalkingGirl.completionPending = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return !TalkingGirl.completionPending;
    }

    @Test
    public void playedOnceStopsAtItsEnd() {
        player.play();
        assertTrue(endsWithin(500));
        // After the first completion nothing is playing, so a further 1000 ms leaves the flag set.
        assertFalse(endsWithin(1000));
    }

    @Test
    public void pauseThenPlayResumes() {
        player.play();
        assertFalse(endsWithin(300));
        player.pause();
        assertFalse(endsWithin(1000));
        player.play();
        // 300 ms were played before the pause, so only the remaining 200 ms are needed and 250 is
        // enough; restarting from zero would need 500.
        assertTrue(endsWithin(250));
    }

    @Test
    public void loopingRestartsUntilStopped() {
        player.playLooping();
        assertTrue(endsWithin(500));
        assertTrue(endsWithin(500));
        player.stop();
        // Stop ends the loop, so no further completion clears the flag.
        assertFalse(endsWithin(1000));
    }
}

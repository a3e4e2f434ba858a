/*
 * Launches TalkingGirl with every clip lasting 500 ms and checks that a tap on the layout root
 * raises completionPending, that the clip's end clears it and stamps lastCompletionTime, and that
 * pausing the screen cancels the clip.
 */
package com.km.life.realgirl.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TalkingGirlTest {
    private ActivityController<TalkingGirl> controller;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        controller = Robolectric.buildActivity(TalkingGirl.class).setup();
    }

    private void tapGirl() {
        ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    @Test
    public void tapPlaysClipAndStampsItsEnd() {
        // Static state outlives each test, so the stamp is reset; the time taken before the tap
        // bounds it from below.
        TalkingGirl.lastCompletionTime = 0;
        long tapped = System.currentTimeMillis();
        tapGirl();
        assertTrue(TalkingGirl.completionPending);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(TalkingGirl.completionPending);
        assertTrue(TalkingGirl.lastCompletionTime >= tapped);
    }

    @Test
    public void leavingScreenStopsClip() {
        tapGirl();
        // onPause stops the voice, so 1000 ms of looper time, well past the clip's 500 ms, still
        // leaves the flag set.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(TalkingGirl.completionPending);
    }
}

/*
 * Runs the talking screen: onCreate builds one AudioPlayer for the voice clip, a tap raises the
 * shared pending flag and starts playback, pausing the screen stops the clip, and destroying it
 * releases the player.
 */
package com.km.life.realgirl.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.km.audio.AudioPlayer;
import com.km.life.realgirl.R;

/**
 * The girl talks: a tap plays her clip, and AudioPlayer's completion listener stamps when it ends.
 */
public class TalkingGirl extends Activity {
    /**
     * Static so tests can read it; set true on each tap, and the tests expect it to be cleared
     * when the clip finishes.
     */
    public static boolean completionPending = false;
    public static long lastCompletionTime = 0;

    private AudioPlayer voice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talking_girl);
        voice = new AudioPlayer(this, R.raw.voice);
    }

    public void onTouchGirl(View view) {
        completionPending = true;
        voice.play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        voice.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        voice.release();
    }
}

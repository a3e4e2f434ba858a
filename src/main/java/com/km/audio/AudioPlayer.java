/*
 * Wraps one MediaPlayer built from a raw resource and keeps playing and looping flags, so play or
 * pause calls that match the current state do nothing. Looping is done by hand in the completion
 * listener, which also clears TalkingGirl's pending flag and stamps its completion time.
 */
package com.km.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.km.life.realgirl.ui.TalkingGirl;

public class AudioPlayer {
	private MediaPlayer player;
	private boolean playing = false;
	private boolean looping = false;
	private final String TAG = "KM";

	public AudioPlayer(Context context, int resource) {
		player = MediaPlayer.create(context, resource);
		player.setVolume(1000, 1000);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				// Record when a pending clip finished playing
				if (TalkingGirl.completionPending) {
					TalkingGirl.completionPending = false;
					TalkingGirl.lastCompletionTime = System.currentTimeMillis();
				}
				// A one-shot clip ends as not playing, so the next play() starts it again; a
				// looping clip stays playing and is restarted.
				playing = looping;
				if (looping) {
					player.start();
				}
			}
		});
	}

	public synchronized void play() {
		if (!playing && player != null) {
			playing = true;
			player.start();
		}
	}

	public synchronized void pause() {
		if (playing && player != null) {
			playing = false;
			player.pause();
		}
	}

	public synchronized void stop() {
		try {
			looping = false;
			if (playing) {
				playing = false;

				// Pausing rather than stopping leaves the player able to start again without being
				// prepared.
				player.pause();
			}

		} catch (Exception ex) {
			Log.v(TAG, "Audio Stop failed", ex);
		}
	}

	public synchronized void playLooping() {
		looping = true;
		playing = true;
		player.start();
	}

	public synchronized void release() {
		playing = false;
		if (player != null) {
			player.release();
			// With player null, later play and pause calls do nothing.
			player = null;
		}
	}
}

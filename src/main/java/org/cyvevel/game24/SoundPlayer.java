package org.cyvevel.game24;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Gives control over sounds.
 */
public class SoundPlayer {
	/**
	 * Static state shared by every caller. init replaces both the pool and the map.
	 */
	static private SoundPool soundPool;
	static private HashMap<Integer, Integer> soundIds;

	/**
	 * Create sound pool, add sounds
	 * 
	 * @param context
	 *            The context of the calling Activity
	 */
	public static void init(Context context) {
		// Create the sound pool and add sounds.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
		// Maps resource ids to pool ids. Only ding1 and ding2 are loaded, so for any other id get
		// returns null and unboxing it in play throws NullPointerException.
		soundIds = new HashMap<Integer, Integer>(3);
		soundIds.put(R.raw.ding1,
				soundPool.load(context, R.raw.ding1, 1));
		soundIds.put(R.raw.ding2,
				soundPool.load(context, R.raw.ding2, 1));
	}

	/**
	 * Plays a sound.
	 * 
	 * @param context
	 *            The context of the calling Activity. Used to init the SoundPool
	 *            if necessary.
	 * @param resourceId
	 *            The resource ID of the sound to be played, for example
	 *            R.raw.ding1.
	 */
	public static void playSound(Context context, int resourceId) {
		// It may not have been initialized yet.
		if (soundPool == null || soundIds == null) {
			init(context);
		}
		// Left and right volume, priority, no loop, normal rate.
		soundPool.play(soundIds.get(resourceId), 1f, 1f, 1, 0, 1f);
	}

}

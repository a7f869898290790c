/*
 * Keeps up to five decoded resource bitmaps in a shared static array. preloadBitmap decodes on a
 * new thread and fills one slot; getBitmap returns that slot if it is filled and not recycled, and
 * otherwise decodes again on the caller's thread without caching.
 */
package org.cyvevel.game24.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class BitmapCache {
	private static Bitmap[] bitmaps = null;

	public static void preloadBitmap(final Context context, final int resId, final int index) {
		// The array must exist before the thread locks on it.
		initCache();

		new Thread(new Runnable() {
			public void run() {
				Bitmap bitmap = decodeBitmap(context, resId);
				if (bitmap != null) {
					synchronized (bitmaps) {
						bitmaps[index] = bitmap;
					}
				}
			}
		}).start();
	}

	public static void showBitmap(ImageView imageView, Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	private static Bitmap decodeBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static Bitmap getBitmap(Context context, int resId, int index) {
		initCache();

		synchronized (bitmaps) {
			// Index 5, or a preload still running, falls through to a fresh decode.
			if (index >= 0 && index < 5 && bitmaps[index] != null && !bitmaps[index].isRecycled()) {
				return bitmaps[index];
			}
		}
		return decodeBitmap(context, resId);
	}

	private static void initCache() {
		if (bitmaps == null) {
			bitmaps = new Bitmap[5];
		}
	}
}

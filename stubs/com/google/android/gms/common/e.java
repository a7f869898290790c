package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for the Play services availability check, which no registry serves. It answers 0, the
 * code for services that are available.
 */
public class e {
	public static int a(Context context) {
		return 0;
	}
}

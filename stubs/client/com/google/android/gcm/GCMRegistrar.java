/*
 * Stand-in for the GCM push registration library, which no registry serves here. The device never
 * registered with a push service, so its registration id is empty and nothing is held to release.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	public static String getRegistrationId(Context context) {
		return "";
	}

	public static void onDestroy(Context context) {
	}
}

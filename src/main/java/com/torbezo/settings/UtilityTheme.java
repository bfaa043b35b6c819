package com.torbezo.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the theme the user chose in SharedPreferences and applies it to the screens.
 */
public class UtilityTheme {
	private static final String THEME = "Theme";

	/**
	 * Applies the chosen theme, if one was chosen; call before setContentView.
	 */
	public static void applySharedTheme(Activity activity) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// 0 means no choice stored, since no resource ID is 0.
		int theme = prefs.getInt(THEME, 0);
		if (theme != 0)
			activity.setTheme(theme);
	}

	/**
	 * Stores the chosen theme and restarts the screen so that it is drawn with it.
	 */
	public static void changeToTheme(Activity activity, int theme) {
		// commit writes before returning, so the restarted screen reads the new theme.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(THEME, theme).commit();
		activity.finish();
		// The new instance takes the theme from applySharedTheme in its own setup.
		activity.startActivity(new Intent(activity, activity.getClass()));
	}
}

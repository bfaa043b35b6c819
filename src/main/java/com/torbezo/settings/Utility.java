package com.torbezo.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.mtl.database.CreateDB;
import com.torbezo.mtl.database.LoginDAO;

/**
 * Helpers shared by the screens and the DAOs: alerts, input checks, the device, the database.
 */
public class Utility {
	private static final String TAG = "MTL";
	/**
	 * Static and empty until setDbHandler runs; getDBObject and Logout throw NullPointerException
	 * before then.
	 */
	private static CreateDB dbHandler;

	/**
	 * Shows an alert whose one button calls the listener.
	 */
	public static void displayAlert(String title, String message, String okText, Context context,
			DialogInterface.OnClickListener listener) {
		// Not cancelable, so Back cannot dismiss the alert; only the button closes it.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setNeutralButton(okText, listener).create().show();
	}

	/**
	 * Shows an alert whose one button calls the listener and then opens the screen next.
	 */
	public static void AlertBox(final Context context, String title, String message, String okText,
			final DialogInterface.OnClickListener listener, final Class<?> next) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setNeutralButton(okText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The listener runs before the next screen starts. A null listener throws
						// here, and next is never opened.
						listener.onClick(dialog, which);
						context.startActivity(new Intent(context, next));
					}
				}).create().show();
	}

	public static boolean isEmailValid(String email) {
		return email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
	}

	/**
	 * Letters and spaces only.
	 */
	public static boolean isNameValid(String name) {
		// Any Unicode letter counts, so "José Ana" passes. Empty text, digits, hyphens and
		// apostrophes fail.
		return name.matches("[\\p{L} ]+");
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active.
		return info != null && info.isConnected();
	}

	public static String deviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getDeviceName() {
		// The check is case-sensitive. Maker "Acme" with model "A1" gives "Acme A1"; model "Acme
		// A1" is returned as it is.
		return Build.MODEL.startsWith(Build.MANUFACTURER) ? Build.MODEL : Build.MANUFACTURER + " " + Build.MODEL;
	}

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void setDbHandler(CreateDB handler) {
		dbHandler = handler;
	}

	/**
	 * 1 gives the writable database, any other value the readable one.
	 */
	public static SQLiteDatabase getDBObject(int isWritable) {
		return dbHandler.getDBObject(isWritable);
	}

	/**
	 * Clears the stored user and opens the given screen above nothing.
	 */
	public static void Logout(Context context, Class<?> next) {
		LoginDAO.getInstance().delete(new LoginClass(), getDBObject(1));
		Intent intent = new Intent(context, next);
		// CLEAR_TASK works only together with NEW_TASK. Together they remove every open screen, so
		// Back cannot return to a signed-in one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public static void freeMemory() {
		System.runFinalization();
		Runtime.getRuntime().gc();
	}

	/**
	 * Logs an uncaught failure and hands it on to the handler that was there before.
	 */
	public static class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
		/**
		 * The default handler is read when this object is built. Build it before installing it, or
		 * it would hand failures to itself.
		 */
		private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e(TAG, "Uncaught exception in " + thread.getName(), ex);
			if (previous != null)
				previous.uncaughtException(thread, ex);
		}
	}
}

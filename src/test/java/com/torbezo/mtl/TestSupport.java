package com.torbezo.mtl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.mtl.database.LoginDAO;
import com.torbezo.settings.Utility;

import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import soapstub.MtlServiceStub;

/**
 * What the tests share: the service stand-in, typing and clicking, waiting for the app's requests,
 * and an account signed in the way the app signs one in.
 */
public final class TestSupport {
	/**
	 * Together with nanoTime, this counter keeps every test's email new to the service.
	 */
	private static int accounts;

	private TestSupport() {
	}

	/** Runs the main looper until the supplier gives a value: the requests answer on other threads. */
	public static <T> T await(Supplier<T> value) {
		// Twenty seconds, in milliseconds, before a wait fails.
		long end = System.currentTimeMillis() + 20000;
		for (T v = value.get();; v = value.get()) {
			// Both null and FALSE mean not yet, so a Boolean supplier can serve as a condition.
			if (v != null && !Boolean.FALSE.equals(v))
				return v;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			// Idling runs results posted back to the main thread; the sleep gives the request
			// threads time.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The message of the alert that is showing once no progress dialog shows. */
	public static String awaitAlert() {
		return await(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// A ProgressDialog is also an AlertDialog, so it is excluded; isShowing keeps a
			// dismissed alert from being read again.
			return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
					? shadowOf((AlertDialog) d).getMessage().toString() : null;
		});
	}

	/** The next screen that the activity opened. */
	public static Intent awaitStarted(Activity activity) {
		// getNextStartedActivity removes the intent it returns and gives null until one is
		// started.
		return await(() -> shadowOf(activity).getNextStartedActivity());
	}

	/** Presses the alert's button (BUTTON_NEUTRAL, BUTTON_POSITIVE, BUTTON_NEGATIVE). */
	public static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Idling runs what the button's handler posted before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen as the phone brings it back when its process died while another app was open. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T recreated(T activity) {
		Bundle saved = new Bundle();
		// Saves state as the phone would, then builds a new instance from the same intent and that
		// bundle.
		new Instrumentation().callActivityOnSaveInstanceState(activity, saved);
		return (T) Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(saved).get();
	}

	/** Puts a crop app on the phone, as the galleries' camera path asks for one. */
	public static ComponentName cropApp() throws Exception {
		ComponentName crop = new ComponentName("com.example.crop", "com.example.crop.Crop");
		// The filter matches the crop action on images, so the gallery's camera path finds this
		// app.
		IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
		filter.addDataType("image/*");
		PackageManager apps = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(apps).addActivityIfNotPresent(crop);
		shadowOf(apps).addIntentFilterForActivity(crop, filter);
		return crop;
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling runs what the click posted, so its effects are visible on return.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String newEmail() {
		return "user" + (++accounts) + "." + System.nanoTime() + "@example.com";
	}

	/** Opens the launcher screen, as the app starts. */
	public static LoginActivity launch() {
		MtlServiceStub.start();
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Signs up through the sign-in screen's link and RegisterActivity; the new user is signed in. */
	public static LoginClass register(String email, String password) {
		LoginActivity login = launch();
		click(login, R.id.signup);
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, awaitStarted(login)).setup().get();
		type(register, R.id.firstname_edittext, "Ann");
		type(register, R.id.lastname_edittext, "Lee");
		type(register, R.id.email_edittext, email);
		type(register, R.id.password_edittext, password);
		type(register, R.id.repassword_edittext, password);
		click(register, R.id.check);
		click(register, R.id.checkAge);
		click(register, R.id.submit_btn);
		// Waiting for the next screen means the sign-up has finished and the user is stored.
		awaitStarted(register);
		return storedUser();
	}

	/** Signs in through LoginActivity; returns the screen, which has opened the next one. */
	public static LoginActivity signIn(String email, String password) {
		LoginActivity login = launch();
		type(login, R.id.email, email);
		type(login, R.id.password, password);
		click(login, R.id.sign_in);
		return login;
	}

	/** A new account, signed in. */
	public static LoginClass signedInUser() {
		return register(newEmail(), "secret1");
	}

	/** The user kept in USERLOGIN, or null. */
	public static LoginClass storedUser() {
		// Only the first row is read; an empty table gives null.
		List<?> rows = LoginDAO.getInstance().getRecords(Utility.getDBObject(0));
		return rows.isEmpty() ? null : (LoginClass) rows.get(0);
	}
}

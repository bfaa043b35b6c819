/*
 * Robolectric tests for the settings screen, run against the SOAP stub service. Each test opens
 * SettingsActivity with an authentication key and user id as intent extras. It then ticks privacy
 * boxes or fills the password tab, presses save, and checks the alert text or the class of the
 * next started activity. The helpers build on each other: screen builds and sets up the activity,
 * open returns it, settings also waits for getusersettingtask to finish, and passwordTab switches
 * to tab 1. The stub keeps its state while stopped and between opens, so settings saved on one
 * screen show on a new one.
 */
package com.torbezo.mtl.settings;

import static com.torbezo.mtl.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TabHost;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.mtl.LoginActivity;
import com.torbezo.mtl.R;
import com.torbezo.mtl.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import soapstub.MtlServiceStub;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private static final int[] BOXES = { R.id.check_dob, R.id.check_email, R.id.check_gender,
			R.id.check_guestattendee, R.id.check_commentsappluads };

	@Test
	public void privacySettingsAreSavedAndShownNextTime() {
		LoginClass user = signedInUser();
		SettingsActivity settings = settings(user.getApplicationKey(), user.getUserId());
		// A fresh user has all five boxes unticked; positions follow the order of BOXES.
		assertEquals("[false, false, false, false, false]", boxes(settings));
		click(settings, R.id.check_dob);
		click(settings, R.id.check_guestattendee);
		click(settings, R.id.save_img);
		assertEquals(settings.getString(R.string.settingsaved), awaitAlert());
		// A second, newly opened screen reloads from the service, so positions 0 (check_dob) and 3
		// (check_guestattendee) come back ticked.
		assertEquals("[true, false, false, true, false]", boxes(settings(user.getApplicationKey(), user.getUserId())));
	}

	@Test
	public void aSaveThatFailsSaysSo() {
		LoginClass user = signedInUser();
		SettingsActivity settings = settings(user.getApplicationKey(), user.getUserId());
		// With the server stopped the save request cannot connect; the finally block restarts it
		// so later tests still reach the service.
		MtlServiceStub.stop();
		try {
			click(settings, R.id.save_img);
			assertEquals(settings.getString(R.string.ERROR_OCCURED), awaitAlert());
		} finally {
			MtlServiceStub.start();
		}
	}

	@Test
	public void screenClosedDuringAPasswordChangeGetsNoAnswer() {
		LoginClass user = signedInUser();
		ActivityController<SettingsActivity> screen = screen(user.getApplicationKey(), user.getUserId());
		SettingsActivity settings = screen.get();
		// The settings load must finish before the tab switch and typing, the same precondition
		// that the settings helper waits for.
		await(() -> settings.getusersettingtask.getStatus() == AsyncTask.Status.FINISHED);
		((TabHost) settings.findViewById(R.id.tabhostFooter)).setCurrentTab(1);
		type(settings, R.id.pass_edittext, "wrong12");
		type(settings, R.id.newpass_edittext, "secret2");
		type(settings, R.id.repass_edittext, "secret2");
		settings.findViewById(R.id.save_img).performClick();
		// The activity is destroyed while passtask may still be running.
		screen.pause().stop().destroy(); // as turning the phone does
		await(() -> settings.passtask.getStatus() == AsyncTask.Status.FINISHED);
		// The latest dialog is still the progress dialog, so no answer alert was shown after the
		// screen closed.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void rightOldPasswordChangesItAndGoesHome() {
		String email = newEmail();
		LoginClass user = register(email, "secret1");
		SettingsActivity settings = passwordTab(user);
		assertEquals(settings.getString(R.string.passchange), changePassword(settings, "secret1", "secret2", "secret2"));
		// changePassword leaves the success alert open, so the test presses its button here to
		// follow the move to HomeActivity.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(HomeActivity.class.getName(), awaitStarted(settings).getComponent().getClassName());
		assertEquals(HomeActivity.class.getName(), awaitStarted(signIn(email, "secret2")).getComponent().getClassName());
		signIn(email, "secret1");
		// After the change the old password no longer signs in.
		assertEquals(settings.getString(R.string.USRINVAL), awaitAlert());
	}

	@Test
	public void passwordRulesAndWrongOldPasswordAlert() {
		SettingsActivity s = passwordTab(signedInUser());
		// Every other alert is dismissed inside changePassword, and all three fields are typed
		// again, so each check starts from a clean screen.
		assertEquals(s.getString(R.string.all_fields), changePassword(s, "", "", ""));
		assertEquals(s.getString(R.string.enterpass), changePassword(s, "", "secret2", "secret2"));
		assertEquals(s.getString(R.string.newpass), changePassword(s, "secret1", "", "secret2"));
		assertEquals(s.getString(R.string.reenterpass), changePassword(s, "secret1", "secret2", ""));
		// A new password equal to the old one is refused before any request is sent.
		assertEquals(s.getString(R.string.message_required_newoldpassvalid), changePassword(s, "secret1", "secret1", "secret1"));
		assertEquals(s.getString(R.string.message_required_newrevalid), changePassword(s, "secret1", "secret2", "secret3"));
		assertEquals(s.getString(R.string.invalidpass), changePassword(s, "wrong12", "secret2", "secret2"));
	}

	@Test
	public void wrongKeyAlertsAndOpensLogin() {
		LoginClass user = signedInUser();
		// Appending "x" makes a key that is not the user's current one.
		SettingsActivity settings = open(user.getApplicationKey() + "x", user.getUserId());
		assertEquals(settings.getString(R.string.unauth_access), awaitAlert());
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(LoginActivity.class.getName(), awaitStarted(settings).getComponent().getClassName());
	}

	/** Opened as NewSettings opens it. */
	private static SettingsActivity open(String key, int userId) {
		return screen(key, userId).get();
	}

	private static ActivityController<SettingsActivity> screen(String key, int userId) {
		Intent intent = new Intent().putExtra("AuthenticationKey", key).putExtra("LoginUserId", userId);
		// setup takes the activity through create, start and resume, so its loading task has
		// already begun.
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
	}

	/** Opened, with GetUserSettings answered. */
	private static SettingsActivity settings(String key, int userId) {
		SettingsActivity settings = open(key, userId);
		await(() -> settings.getusersettingtask.getStatus() == AsyncTask.Status.FINISHED);
		return settings;
	}

	private static SettingsActivity passwordTab(LoginClass user) {
		SettingsActivity settings = settings(user.getApplicationKey(), user.getUserId());
		TabHost tabs = (TabHost) settings.findViewById(R.id.tabhostFooter);
		tabs.setCurrentTab(1); // Robolectric's TabHost keeps no indicator views to click
		// Checking visibility confirms that setCurrentTab really showed the password panel.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_password_rl).getVisibility());
		return settings;
	}

	private static String changePassword(SettingsActivity settings, String old, String next, String again) {
		type(settings, R.id.pass_edittext, old);
		type(settings, R.id.newpass_edittext, next);
		type(settings, R.id.repass_edittext, again);
		click(settings, R.id.save_img);
		String message = awaitAlert();
		// Only the success alert is left open, for the caller to press and follow the navigation.
		if (!message.equals(settings.getString(R.string.passchange)))
			press(DialogInterface.BUTTON_NEUTRAL);
		return message;
	}

	private static String boxes(SettingsActivity settings) {
		StringBuilder sb = new StringBuilder("[");
		for (int id : BOXES)
			sb.append(sb.length() > 1 ? ", " : "").append(((CheckBox) settings.findViewById(id)).isChecked());
		return sb.append("]").toString();
	}
}

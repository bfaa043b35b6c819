/*
 * Tests for the forgot-password screen, run against MtlServiceStub through TestSupport. open
 * launches LoginActivity and builds this screen from the intent that its forgotPass link starts.
 * submit types an email, clicks submit and returns the message of the alert that follows. Known
 * emails are registered first; unknown ones come fresh from newEmail.
 */
package com.torbezo.mtl;

import static com.torbezo.mtl.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

	@Test
	public void knownEmailGetsThePasswordThenBackToLogin() {
		String email = newEmail();
		// Registering makes the account exist on the service, so the request for the password
		// succeeds.
		register(email, "secret1");
		ForgotPasswordActivity forgot = open();
		assertEquals(forgot.getString(R.string.PWDMAILD), submit(forgot, email));
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(LoginActivity.class.getName(), awaitStarted(forgot).getComponent().getClassName());
	}

	@Test
	public void unknownEmailShowsInvmail() {
		ForgotPasswordActivity forgot = open();
		// newEmail joins a counter and nanoTime, so no registered account has this address.
		assertEquals(forgot.getString(R.string.INVMAIL), submit(forgot, newEmail()));
	}

	@Test
	public void screenClosedDuringTheRequestGetsNoAnswer() {
		String email = newEmail();
		register(email, "secret1");
		ActivityController<ForgotPasswordActivity> screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
		ForgotPasswordActivity forgot = screen.get();
		type(forgot, R.id.email_edittext, email);
		forgot.findViewById(R.id.submit_btn).performClick();
		screen.pause().stop().destroy(); // as turning the phone does
		// task is the screen's request; the test waits for it to finish even though the activity
		// is already destroyed.
		await(() -> forgot.task.getStatus() == AsyncTask.Status.FINISHED);
		// The latest dialog is still the progress dialog, which shows that no alert was opened
		// after the screen was destroyed.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void emptyAndInvalidEmailAlert() {
		ForgotPasswordActivity forgot = open();
		assertEquals(forgot.getString(R.string.message_required_email), submit(forgot, ""));
		assertEquals(forgot.getString(R.string.invalidemail), submit(forgot, "ann@example"));
	}

	/** ForgotPasswordActivity as the sign-in screen's forgotPass link opens it. */
	private static ForgotPasswordActivity open() {
		LoginActivity login = launch();
		click(login, R.id.forgotPass);
		// Building the screen from the started intent gives it the same extras that the link set.
		return Robolectric.buildActivity(ForgotPasswordActivity.class, awaitStarted(login)).setup().get();
	}

	private static String submit(ForgotPasswordActivity forgot, String email) {
		type(forgot, R.id.email_edittext, email);
		click(forgot, R.id.submit_btn);
		return awaitAlert();
	}
}

/*
 * Tests for LoginActivity. Input goes in through TestSupport.signIn, which launches a fresh
 * screen, types the email and password and clicks sign in. Failures are read as alert messages. A
 * successful sign-in is checked three ways: the home intent, the row stored in USERLOGIN, and the
 * email saved in the default shared preferences.
 */
package com.torbezo.mtl;

import static com.torbezo.mtl.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.mtl.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soapstub.MtlServiceStub;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void signInStoresTheUserAndOpensHome() {
		String email = newEmail();
		register(email, "secret1");
		// The password matches the registered one, so the service accepts the sign-in.
		LoginActivity login = signIn(email, "secret1");
		Intent home = awaitStarted(login);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("Login", home.getStringExtra("ScreenName"));
		LoginClass user = storedUser();
		assertEquals("Ann Lee", user.getUserName());
		// Registration supplies no location or birth date, so the stored user holds "-" and "".
		assertEquals("-", user.getLocation());
		assertEquals("", user.getDOB());
		assertEquals(email, PreferenceManager.getDefaultSharedPreferences(login).getString("Email", null));
	}

	@Test
	public void fieldRulesAndNoNetworkAlert() {
		// Both fields empty gives all_fields before any single-field message.
		assertEquals(text(R.string.all_fields), alert("", ""));
		assertEquals(text(R.string.enteremail), alert("", "secret1"));
		assertEquals(text(R.string.invalidemail), alert("ann@", "secret1"));
		assertEquals(text(R.string.enterpass), alert("ann@example.com", ""));
		// "12345" has five characters and fails the password length check.
		assertEquals(text(R.string.message_required_passvalid), alert("ann@example.com", "12345"));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, valid input reaches only the network check.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(text(R.string.k_NETWORK_UNAVAILABLE), alert("ann@example.com", "secret1"));
	}

	@Test
	public void wrongPasswordShowsUsrinvalAndAFailedCallNotTheLastAnswer() {
		String email = newEmail();
		register(email, "secret1");
		LoginActivity login = signIn(email, "wrong12");
		assertEquals(text(R.string.USRINVAL), awaitAlert());
		press(AlertDialog.BUTTON_NEUTRAL);
		// With the service stopped, the next request fails; the test expects ENTER_CREDENTIALS,
		// not the earlier USRINVAL answer shown again.
		MtlServiceStub.stop();
		try {
			click(login, R.id.sign_in);
			assertEquals(text(R.string.ENTER_CREDENTIALS), awaitAlert());
		} finally {
			// The service restarts even when an assertion fails, so later tests can still reach
			// it.
			MtlServiceStub.start();
		}
	}

	@Test
	public void linksOpenForgotPasswordAndRegister() {
		LoginActivity login = launch();
		click(login, R.id.forgotPass);
		assertEquals(ForgotPasswordActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
		click(login, R.id.signup);
		assertEquals(RegisterActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
	}

	/**
	 * Reads from application resources because alert creates a new screen on each call.
	 */
	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static String alert(String email, String password) {
		signIn(email, password);
		return awaitAlert();
	}
}

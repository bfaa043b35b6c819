package com.torbezo.mtl;

import static com.torbezo.mtl.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void signInStoresTheUserAndOpensHome() {
		String email = newEmail();
		register(email, "secret1");
		LoginActivity login = signIn(email, "secret1");
		Intent home = awaitStarted(login);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("Login", home.getStringExtra("ScreenName"));
		LoginClass user = storedUser();
		assertEquals("Ann Lee", user.getUserName());
		assertEquals("-", user.getLocation());
		assertEquals("", user.getDOB());
		assertEquals(email, PreferenceManager.getDefaultSharedPreferences(login).getString("Email", null));
	}

	@Test
	public void fieldRulesAndNoNetworkAlert() {
		assertEquals(alert("", ""), login().getString(R.string.all_fields));
		assertEquals(alert("", "secret1"), login().getString(R.string.enteremail));
		assertEquals(alert("ann@", "secret1"), login().getString(R.string.invalidemail));
		assertEquals(alert("ann@example.com", ""), login().getString(R.string.enterpass));
		assertEquals(alert("ann@example.com", "12345"), login().getString(R.string.message_required_passvalid));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(alert("ann@example.com", "secret1"), login().getString(R.string.k_NETWORK_UNAVAILABLE));
	}

	@Test
	public void wrongPasswordShowsUsrinval() {
		String email = newEmail();
		register(email, "secret1");
		signIn(email, "wrong12");
		assertEquals(login().getString(R.string.USRINVAL), awaitAlert());
	}

	@Test
	public void linksOpenForgotPasswordAndRegister() {
		LoginActivity login = launch();
		click(login, R.id.forgotPass);
		assertEquals(ForgotPasswordActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
		click(login, R.id.signup);
		assertEquals(RegisterActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
	}

	private static LoginActivity login() {
		return launch();
	}

	private static String alert(String email, String password) {
		signIn(email, password);
		return awaitAlert();
	}
}

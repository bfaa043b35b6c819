/*
 * Robolectric tests for the NewSettings screen, driven through TestSupport helpers. Each test
 * first signs up a fresh account with signedInUser, so a stored user exists before the screen
 * reads it during setup. The tests then click buttons and wait for either an alert or a started
 * intent, and check its target class and extras. The sign-out test also checks that the server
 * rejects the old key afterwards. It does this through a second screen built before sign-out.
 */
package com.torbezo.modifications;

import static com.torbezo.mtl.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.mtl.LoginActivity;
import com.torbezo.mtl.R;
import com.torbezo.mtl.home.FeedbackActivity;
import com.torbezo.mtl.home.HomeActivity;
import com.torbezo.mtl.myinfo.MyInfoActivity;
import com.torbezo.mtl.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewSettingsTest {

	@Test
	public void signOutAsksClearsTheUserAndEndsTheKey() {
		signedInUser();
		NewSettings settings = open();
		// This screen must be built before sign-out, because open reads the stored user during
		// setup and sign-out removes that row; afterwards only this screen still has the key.
		NewSettings stale = open(); // a second screen, still holding the key
		click(settings, R.id.logout_button);
		assertEquals(settings.getString(R.string.logout_text), awaitAlert());
		press(DialogInterface.BUTTON_POSITIVE);
		Intent login = awaitStarted(settings);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The flags must equal exactly these two combined, so any extra flag fails the test;
		// together they replace the whole task with the login screen.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
		// storedUser returns null only when the USERLOGIN table has no rows left.
		assertNull(storedUser());
		// the server no longer takes the old key
		click(stale, R.id.logout_button);
		press(DialogInterface.BUTTON_POSITIVE);
		// This alert is the server's answer to the ended key, and its neutral button leads to the
		// login screen.
		assertEquals(stale.getString(R.string.unauth_access), awaitAlert());
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(LoginActivity.class.getName(), awaitStarted(stale).getComponent().getClassName());
	}

	@Test
	public void menuOpensItsScreensWithTheUsersKey() {
		LoginClass user = signedInUser();
		NewSettings settings = open();
		// opened compares the key and id extras with the user from signedInUser, which is the
		// stored row that the screen reads.
		Intent feedback = opened(settings, R.id.feedback_button, FeedbackActivity.class, user);
		assertEquals("Ann Lee", feedback.getStringExtra("Name"));
		assertEquals("Settings", opened(settings, R.id.info_button, MyInfoActivity.class, user).getStringExtra("ScreenName"));
		// The returned intent is not needed here; opened's own assertions are the check.
		opened(settings, R.id.settings_button, SettingsActivity.class, user);
		click(settings, R.id.back_img);
		assertEquals(ListsDetail.class.getName(), awaitStarted(settings).getComponent().getClassName());
		click(settings, R.id.home_img);
		assertEquals(HomeActivity.class.getName(), awaitStarted(settings).getComponent().getClassName());
		click(settings, R.id.help_button);
		Intent help = awaitStarted(settings);
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals("http://www.vendor.example/Help/Android", help.getDataString());
	}

	@Test
	public void tutorialsShowTheEightPages() {
		signedInUser();
		NewSettings settings = open();
		click(settings, R.id.tutorials_button);
		ViewPager pager = (ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.pager);
		// Runs the main looper's pending tasks so the pager has created its page views before the
		// test reads them.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		ImageView first = (ImageView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.imgDisplay);
		assertNotNull(((BitmapDrawable) first.getDrawable()).getBitmap());
	}

	/** As the app opens it: it reads the stored user itself. */
	private static NewSettings open() {
		// setup carries the activity through create, start and resume, so the screen has loaded
		// the stored user by the time it is returned.
		return Robolectric.buildActivity(NewSettings.class).setup().get();
	}

	/**
	 * Clicks the button, waits for the intent it starts, and checks the target class and both
	 * sign-in extras. The -1 default makes a missing LoginUserId fail the test.
	 */
	private static Intent opened(NewSettings settings, int button, Class<?> screen, LoginClass user) {
		click(settings, button);
		Intent intent = awaitStarted(settings);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(user.getApplicationKey(), intent.getStringExtra("AuthenticationKey"));
		assertEquals(user.getUserId(), intent.getIntExtra("LoginUserId", -1));
		return intent;
	}
}

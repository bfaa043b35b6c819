/*
 * Robolectric tests of the screen's two pager pages, header icons and notification panel, run
 * against the web service. Setup registers a guest, signs in a host and has the host invite the
 * guest. The tests then check which screen each tap starts and which extras it carries. The panel
 * counters are read only after the screen's background count request has finished, and a bad key
 * must end on the login screen.
 */
package com.torbezo.modifications;

import static com.torbezo.mtl.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.mtl.LoginActivity;
import com.torbezo.mtl.R;
import com.torbezo.mtl.event.CreateEventActivity;
import com.torbezo.mtl.guests.AddGuestsActivity;
import com.torbezo.mtl.home.HomeActivity;
import com.torbezo.mtl.notification.NotificationActivity;
import com.torbezo.mtl.pendingguests.PendingGuestsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Demo_ScreenTest {

	@Test
	public void pagesIconsAndNotificationPanel() throws Exception {
		// A fresh email makes the guest a new account on each run, so the invitation below is the
		// guest's only notification.
		String guestEmail = newEmail();
		LoginClass guest = register(guestEmail, "secret1");
		LoginClass host = signedInUser();
		// This invitation gives the host one pending request and the guest one notification in the
		// counters checked below.
		invite(host, guestEmail);

		Demo_Screen demo = open(host.getApplicationKey(), host.getUserId());
		ViewPager pager = (ViewPager) demo.findViewById(R.id.viewPager);
		// There is one page per add path: page 0 leads to event creation and page 1 to adding
		// guests.
		assertEquals(2, pager.getChildCount());
		View addPage = pager.getChildAt(0), guestPage = pager.getChildAt(1);
		opened(demo, addPage.findViewById(R.id.add_btn), CreateEventActivity.class, host);
		opened(demo, guestPage.findViewById(R.id.add_btn), AddGuestsActivity.class, host);
		// Skip leads home from both pages; only the target screen is checked here, not the extras.
		assertEquals(HomeActivity.class.getName(), clicked(demo, addPage.findViewById(R.id.skip_textview)).getComponent().getClassName());
		assertEquals(HomeActivity.class.getName(), clicked(demo, guestPage.findViewById(R.id.skip_textview)).getComponent().getClassName());
		opened(demo, demo.findViewById(R.id.home_img), ListsDetail.class, host);
		// The add icon reuses the event-creation screen and marks the caller with ActivityName
		// "event".
		assertEquals("event", opened(demo, demo.findViewById(R.id.add_img), CreateEventActivity.class, host).getStringExtra("ActivityName"));

		// counters reads "notifications pending", so "0 1" means no notification and one pending
		// request.
		assertEquals("0 1", counters(demo)); // host: one pending request
		assertEquals(View.VISIBLE, demo.findViewById(R.id.eventuser_bg_rl).getVisibility());
		opened(demo, demo.findViewById(R.id.notification_icon), NotificationActivity.class, host);
		opened(demo, demo.findViewById(R.id.pending_icon), PendingGuestsActivity.class, host);
		// A second tap on the same icon closes the panel that counters opened.
		click(demo, R.id.notification_img);
		assertEquals(View.GONE, demo.findViewById(R.id.eventuser_bg_rl).getVisibility());

		assertEquals("1 0", counters(open(guest.getApplicationKey(), guest.getUserId()))); // guest: one notification
	}

	@Test
	public void wrongKeyAlertsAndOpensLogin() {
		LoginClass user = signedInUser();
		// Appending a character makes the key invalid while the user ID stays real, so only the
		// key check fails.
		Demo_Screen demo = open(user.getApplicationKey() + "x", user.getUserId());
		click(demo, R.id.notification_img);
		// Tapping the panel icon sends the count request, and the rejected key brings up the
		// unauthorized-access alert.
		assertEquals(demo.getString(R.string.unauth_access), awaitAlert());
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(LoginActivity.class.getName(), awaitStarted(demo).getComponent().getClassName());
	}

	/** As UpdateInfoActivity opens it. */
	private static Demo_Screen open(String key, int userId) {
		Intent intent = new Intent().putExtra("AuthenticationKey", key).putExtra("LoginUserId", userId);
		Demo_Screen demo = Robolectric.buildActivity(Demo_Screen.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle(); // lays out the pager's fragments
		return demo;
	}

	/** Opens the panel; its notification and pending-request counters once GetPendingNotificationsCount answered. */
	private static String counters(Demo_Screen demo) {
		click(demo, R.id.notification_img);
		// The counter text is read only once the screen's task has finished, so it reflects the
		// service's answer.
		await(() -> demo.task.getStatus() == AsyncTask.Status.FINISHED);
		return ((TextView) demo.findViewById(R.id.notification_icon)).getText() + " "
				+ ((TextView) demo.findViewById(R.id.pending_icon)).getText();
	}

	private static Intent clicked(Demo_Screen demo, View view) {
		view.performClick();
		return awaitStarted(demo);
	}

	/**
	 * Checks the started screen and that the key and user ID were passed on; the default of -1
	 * makes a missing user ID fail.
	 */
	private static Intent opened(Demo_Screen demo, View view, Class<?> screen, LoginClass user) {
		Intent intent = clicked(demo, view);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(user.getApplicationKey(), intent.getStringExtra("AuthenticationKey"));
		assertEquals(user.getUserId(), intent.getIntExtra("LoginUserId", -1));
		return intent;
	}

	/** Setup: the inviter sends SendUserInvitation as ImportEmailActivity does (that screen is tested on its own). */
	private static void invite(LoginClass from, String to) throws Exception {
		SoapObject request = new SoapObject("http://tempuri.org/", "SendUserInvitation");
		request.addProperty("LoginUserID", from.getUserId());
		request.addProperty("SendTo", to);
		request.addProperty("EventID", 0);
		request.addProperty("AuthKey", from.getApplicationKey());
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Setting dotNet to true makes ksoap2 write the request the way a .NET service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE("https://service.events.example:4076/MTLService.svc")
				.call("http://tempuri.org/IMTLService/SendUserInvitation", envelope);
	}
}

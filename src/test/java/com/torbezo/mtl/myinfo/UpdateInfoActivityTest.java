/*
 * Opens the profile edit screen right after a new user registers, with the extras built in open
 * and "Register" as the screen name. Saving checks in turn for a first name, a last name and a
 * date of birth, stores the new values, and after the confirming alert opens Demo_Screen with the
 * user's key and id; with a wrong key it shows an access alert and opens the login screen instead.
 * Each test registers a fresh email, so no user data is shared between tests. Other tests cover
 * the date picker when the stored birth date was written in another language, and the back button
 * asking first only while there are unsaved changes.
 */
package com.torbezo.mtl.myinfo;

import static com.torbezo.mtl.TestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.TextView;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.modifications.Demo_Screen;
import com.torbezo.mtl.LoginActivity;
import com.torbezo.mtl.R;
import com.torbezo.mtl.database.LoginDAO;
import com.torbezo.settings.Utility;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateInfoActivityTest {

	@Test
	public void savedInfoIsStoredSentAndOpensDemoAfterRegistration() {
		String email = newEmail();
		LoginClass user = register(email, "secret1");
		UpdateInfoActivity update = open(user, email, user.getApplicationKey());
		type(update, R.id.updateinfo_firstName_edittext, "Anna");
		type(update, R.id.updateinfo_lastName_edittext, "Leeds");
		type(update, R.id.updateinfo_location_edittext, "Boston");
		click(update, R.id.updateinfo_dob_textview);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1990, 4, 14);
		press(DatePickerDialog.BUTTON_POSITIVE);
		assertEquals("May 14, 1990", ((TextView) update.findViewById(R.id.updateinfo_dob_textview)).getText().toString());

		click(update, R.id.saveInfo_img);
		assertEquals(update.getString(R.string.USRUPD), awaitAlert());
		// Reads back the user row after save: the full name is "Anna Leeds" and the birth date is
		// kept without its year, as "May 14".
		LoginClass stored = storedUser();
		assertEquals("Anna Leeds", stored.getUserName());
		assertEquals("May 14", stored.getHideunhideDOB());
		assertEquals("Boston", stored.getLocation());
		press(AlertDialog.BUTTON_NEUTRAL);
		// Closing the alert after registration opens Demo_Screen with the same key and user id
		// that the screen received.
		Intent demo = awaitStarted(update);
		assertEquals(Demo_Screen.class.getName(), demo.getComponent().getClassName());
		assertEquals(user.getApplicationKey(), demo.getStringExtra("AuthenticationKey"));
		assertEquals(user.getUserId(), demo.getIntExtra("LoginUserId", 0));

		// Signing in again must keep the saved birth date and location.
		awaitStarted(signIn(email, "secret1"));
		assertEquals("May 14", storedUser().getHideunhideDOB());
		assertEquals("Boston", storedUser().getLocation());
	}

	@Test
	public void missingFirstNameLastNameAndDobAlert() {
		String email = newEmail();
		LoginClass user = register(email, "secret1");
		UpdateInfoActivity update = open(user, email, user.getApplicationKey());
		// A single space counts as an empty first name.
		type(update, R.id.updateinfo_firstName_edittext, " ");
		assertEquals(update.getString(R.string.message_required_firstName), save(update));
		type(update, R.id.updateinfo_firstName_edittext, "Ann");
		type(update, R.id.updateinfo_lastName_edittext, "");
		assertEquals(update.getString(R.string.message_required_lastName), save(update));
		type(update, R.id.updateinfo_lastName_edittext, "Lee");
		// With both names filled, an empty birth date is the last field checked.
		assertEquals(update.getString(R.string.message_required_dob), save(update));
	}

	@Test
	public void dobSavedInAnotherLanguageOpensThePickerAtToday() {
		String email = newEmail();
		LoginClass user = register(email, "secret1");
		// Stored in English month form so that, read under a German locale, it cannot be parsed.
		user.setDOB("May 14, 1990"); // as an English phone saved it
		LoginDAO.getInstance().updateUserInfo(user, Utility.getDBObject(1));
		Locale english = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			UpdateInfoActivity update = open(user, email, user.getApplicationKey());
			click(update, R.id.updateinfo_dob_textview);
			// When the stored date cannot be read, the picker opens at the current year instead of
			// 1990.
			assertEquals(Calendar.getInstance().get(Calendar.YEAR),
					((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getYear());
		} finally {
			Locale.setDefault(english);
		}
	}

	@Test
	public void backWithChangesAsksFirst() {
		String email = newEmail();
		LoginClass user = register(email, "secret1");
		UpdateInfoActivity update = open(user, email, user.getApplicationKey());
		type(update, R.id.updateinfo_location_edittext, "Boston");
		update.onBackPressed();
		assertEquals(update.getString(R.string.updateinfo_edit), awaitAlert());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(update.isFinishing());
		// Clearing the location again leaves no change against the values the screen opened with,
		// so back finishes at once with no dialog.
		type(update, R.id.updateinfo_location_edittext, "");
		update.onBackPressed();
		assertTrue(update.isFinishing());
	}

	@Test
	public void wrongKeyShowsUnauthAccessThenLogin() {
		String email = newEmail();
		UpdateInfoActivity update = open(register(email, "secret1"), email, "wrong-key");
		// Confirming the picker's default date gets past the birth date check, so the save can
		// fail only on the wrong key.
		click(update, R.id.updateinfo_dob_textview);
		press(DatePickerDialog.BUTTON_POSITIVE);
		assertEquals(update.getString(R.string.unauth_access), save(update));
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(LoginActivity.class.getName(), awaitStarted(update).getComponent().getClassName());
	}

	/** UpdateInfoActivity with the extras MyInfoActivity passes for the stored user, after registration. */
	private static UpdateInfoActivity open(LoginClass user, String email, String key) {
		// Only the fields this screen needs are filled: an empty gender and "-" for each
		// favourite, with the year of the birth date hidden.
		Intent intent = new Intent().putExtra("userId", user.getUserId()).putExtra("email", email)
				.putExtra("firstName", user.getFirstName()).putExtra("lastName", user.getLastName())
				.putExtra("dob", user.getDOB()).putExtra("gender", "").putExtra("location", user.getLocation())
				.putExtra("band", "-").putExtra("play", "-").putExtra("team", "-").putExtra("movie", "-")
				.putExtra("hideDOByear", true).putExtra("AuthenticationKey", key)
				.putExtra("LoginUserId", user.getUserId()).putExtra("ScreenName", "Register");
		return Robolectric.buildActivity(UpdateInfoActivity.class, intent).setup().get();
	}

	private static String save(UpdateInfoActivity update) {
		// Taps save and returns the message of the alert that appears.
		click(update, R.id.saveInfo_img);
		return awaitAlert();
	}
}

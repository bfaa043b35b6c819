/*
 * Tests for RegisterActivity, built from the intent that LoginActivity's signup link starts.
 * submit fills all five fields, clicks submit, reads the alert and dismisses it.
 * fieldRulesAndCheckBoxesAlert reuses one screen and steps through the checks one at a time. In
 * each call the input is valid up to the field under test.
 */
package com.torbezo.mtl;

import static com.torbezo.mtl.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.mtl.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Test
	public void signUpStoresTheUserAndOpensHome() {
		RegisterActivity register = open();
		fill(register, "Ann", "Lee", newEmail(), "secret1", "secret1");
		// Both boxes must be ticked before submitting; fieldRulesAndCheckBoxesAlert shows the
		// alert for each one left unticked.
		click(register, R.id.check);
		click(register, R.id.checkAge);
		click(register, R.id.submit_btn);
		Intent home = awaitStarted(register);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("Register", home.getStringExtra("ScreenName"));
		LoginClass user = storedUser();
		assertEquals("Ann Lee", user.getUserName());
		assertEquals("-", user.getLocation());
		assertEquals("", user.getDOB());
	}

	@Test
	public void fieldRulesAndCheckBoxesAlert() {
		RegisterActivity r = open();
		// All fields empty gives all_fields before any per-field message.
		assertEquals(r.getString(R.string.all_fields), submit(r, "", "", "", "", ""));
		assertEquals(r.getString(R.string.message_required_firstName), submit(r, "", "Lee", "a@b.com", "secret1", "secret1"));
		// A two-letter name such as "An" fails the minimum length, while the three-letter "Ann"
		// passes.
		assertEquals(r.getString(R.string.message_min_characters), submit(r, "An", "Lee", "a@b.com", "secret1", "secret1"));
		// A digit in the name fails the valid-name check.
		assertEquals(r.getString(R.string.message_required_valid_firstName), submit(r, "Ann1", "Lee", "a@b.com", "secret1", "secret1"));
		assertEquals(r.getString(R.string.message_required_lastName), submit(r, "Ann", "", "a@b.com", "secret1", "secret1"));
		assertEquals(r.getString(R.string.message_min_characters), submit(r, "Ann", "Le", "a@b.com", "secret1", "secret1"));
		assertEquals(r.getString(R.string.message_required_valid_lastName), submit(r, "Ann", "Lee2", "a@b.com", "secret1", "secret1"));
		assertEquals(r.getString(R.string.invalidemail), submit(r, "Ann", "Lee", "ann@", "secret1", "secret1"));
		assertEquals(r.getString(R.string.message_required_password), submit(r, "Ann", "Lee", "a@b.com", "", "secret1"));
		assertEquals(r.getString(R.string.message_required_repassword), submit(r, "Ann", "Lee", "a@b.com", "secret1", ""));
		// "12345" has five characters and fails the password check even though both entries match.
		assertEquals(r.getString(R.string.message_required_passvalid), submit(r, "Ann", "Lee", "a@b.com", "12345", "12345"));
		assertEquals(r.getString(R.string.message_password_doesnotmatch), submit(r, "Ann", "Lee", "a@b.com", "secret1", "secret2"));
		// Every field is now valid, so the first unticked box, check, gives its alert.
		assertEquals(r.getString(R.string.message_check_ppolicy), submit(r, "Ann", "Lee", "a@b.com", "secret1", "secret1"));
		// check stays ticked for the last submit, which leaves only checkAge unticked.
		click(r, R.id.check);
		assertEquals(r.getString(R.string.message_check_age), submit(r, "Ann", "Lee", "a@b.com", "secret1", "secret1"));
	}

	@Test
	public void usedEmailShowsUsremailexist() {
		String email = newEmail();
		// Registering first makes the email taken; the new form differs in names and password, so
		// only the email collides.
		register(email, "secret1");
		RegisterActivity r = open();
		click(r, R.id.check);
		click(r, R.id.checkAge);
		assertEquals(r.getString(R.string.USREMAILEXIST), submit(r, "Bob", "Ray", email, "secret2", "secret2"));
	}

	@Test
	public void termsLinkOpensTheBrowser() {
		RegisterActivity r = open();
		click(r, R.id.privacypolicy);
		Intent browser = awaitStarted(r);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.eventpass.example/Home/Terms", browser.getDataString());
	}

	/** RegisterActivity as the sign-in screen's signup link opens it. */
	private static RegisterActivity open() {
		LoginActivity login = launch();
		click(login, R.id.signup);
		return Robolectric.buildActivity(RegisterActivity.class, awaitStarted(login)).setup().get();
	}

	private static void fill(RegisterActivity r, String first, String last, String email, String password, String again) {
		type(r, R.id.firstname_edittext, first);
		type(r, R.id.lastname_edittext, last);
		type(r, R.id.email_edittext, email);
		type(r, R.id.password_edittext, password);
		type(r, R.id.repassword_edittext, again);
	}

	/** Submits the form and returns the alert's message, then closes the alert. */
	private static String submit(RegisterActivity r, String first, String last, String email, String password, String again) {
		fill(r, first, last, email, password, again);
		click(r, R.id.submit_btn);
		String message = awaitAlert();
		// Dismissing matters because awaitAlert returns the latest showing alert, so a still-open
		// one would be read again by the next call.
		press(AlertDialog.BUTTON_NEUTRAL);
		return message;
	}
}

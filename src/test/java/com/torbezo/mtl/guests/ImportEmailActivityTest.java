/*
 * Drives the contact-invite screen against a content provider that serves fixed names and
 * addresses under the "com.android.contacts" authority. The screen lists every address from every
 * contact in one case-insensitive sorted list, shows a letter heading on the first row of each
 * letter, and keeps the ticks on rows even when a row view is built again. Tapping the email image
 * joins the ticked addresses with commas, asks for confirmation, then reports success, or with a
 * wrong key shows an access alert and goes back to the login screen. Further tests check the side
 * bar jump, the alert when nothing is ticked or no contact has an address, and that the screen
 * closes every cursor it opened itself.
 */
package com.torbezo.mtl.guests;

import static com.torbezo.mtl.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.mtl.LoginActivity;
import com.torbezo.mtl.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImportEmailActivityTest {
	/** The phone's contacts: a name, then its addresses' names at example.com (none begins with K). */
	static final String[][] CONTACTS = { { "Zed", "zoe", "Bob", "max", "ivy", "cat" }, { "Amy", "amy", "tom", "Ann", "dan", "eve" },
			{ "Rob", "rob", "fay", "gus", "hal", "jon", "lea", "ned", "oli", "pam", "quinn", "sue", "uma", "vic", "wes", "xia", "yan" } };

	@Test
	public void invitesTheTickedAddresses() {
		LoginClass user = signedInUser();
		ImportEmailActivity screen = open(user.getUserId(), user.getApplicationKey());
		// Drops each contact's leading name and sorts the 26 addresses ignoring case, which is the
		// order the screen should show: amy, Ann, Bob, cat and so on up to zoe.
		List<String> sorted = Arrays.stream(CONTACTS).flatMap(c -> Arrays.stream(c, 1, c.length))
				.map(name -> name + "@example.com").sorted(String.CASE_INSENSITIVE_ORDER).collect(Collectors.toList());
		assertEquals(sorted.size(), ((ListView) screen.findViewById(R.id.listView)).getCount());
		for (int i = 0; i < sorted.size(); i++)
			assertEquals(sorted.get(i), ((TextView) row(screen, i).findViewById(R.id.textView)).getText().toString());
		// Row 0 (amy) opens the "A" section, row 1 (Ann) has the same first letter and so no
		// heading, and row 2 (Bob) starts "B".
		assertEquals("A", section(screen, 0));
		assertNull(section(screen, 1));
		assertEquals("B", section(screen, 2));
		((CheckBox) row(screen, 0).findViewById(R.id.check)).performClick();
		((CheckBox) row(screen, 2).findViewById(R.id.check)).performClick();
		assertTrue(((CheckBox) row(screen, 0).findViewById(R.id.check)).isChecked()); // built again, still ticked
		click(screen, R.id.email_img);
		// Ticking rows 0 and 2 selects amy and Bob, joined by a comma in list order with no space.
		assertEquals("amy@example.com,Bob@example.com", screen.selectedEmail);
		assertEquals(screen.getString(R.string.sendmail), awaitAlert());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(screen.getString(R.string.invitesent), awaitAlert());
	}

	@Test
	public void noneTickedAlertsAndWrongKeySignsOut() {
		// The user is real but the key is wrong, so nothing fails until the invite is sent.
		ImportEmailActivity screen = open(signedInUser().getUserId(), "wrong-key");
		click(screen, R.id.email_img);
		assertEquals(screen.getString(R.string.selectcontact), awaitAlert());
		press(AlertDialog.BUTTON_NEUTRAL);
		((CheckBox) row(screen, 0).findViewById(R.id.check)).performClick();
		click(screen, R.id.email_img);
		// Confirming the send with the wrong key leads to the unauthorised-access alert, and
		// closing that alert opens LoginActivity.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(screen.getString(R.string.unauth_access), awaitAlert());
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(LoginActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
	}

	@Test
	public void noEmailContactsStillAlerts() {
		// NoContacts returns an empty cursor for every query, so the list has no rows and tapping
		// email can only show the "select a contact" alert.
		Robolectric.setupContentProvider(NoContacts.class, "com.android.contacts");
		ImportEmailActivity screen = Robolectric.buildActivity(ImportEmailActivity.class).setup().get();
		click(screen, R.id.email_img);
		assertEquals(screen.getString(R.string.selectcontact), awaitAlert());
	}

	@Test
	public void closesTheContactsCursorsItOpens() {
		// OPENED is static and would keep the cursors from earlier tests, so it is cleared before
		// this screen is opened.
		Contacts.OPENED.clear();
		ImportEmailActivity screen = open(1, "key");
		assertFalse(Contacts.OPENED.isEmpty());
		for (Cursor cursor : Contacts.OPENED)
			assertTrue(cursor.isClosed());
		for (Cursor cursor : shadowOf(screen).getManagedCursors())
			assertFalse(cursor.isClosed()); // the phone queries these again when the user comes back
	}

	@Test
	public void sideBarMovesTheListToALetter() {
		ImportEmailActivity screen = open(1, "key");
		ListView list = (ListView) screen.findViewById(R.id.listView);
		SideBar bar = (SideBar) screen.findViewById(R.id.sideBar);
		// 'M' is the 14th of the 27 side-bar entries, and the first address beginning with M is
		// max@ at row 12.
		touch(bar, 'M');
		assertEquals(12, list.getSelectedItemPosition()); // max@
		// No address begins with K, so the selection stays at row 12.
		touch(bar, 'K');
		assertEquals(12, list.getSelectedItemPosition());
		// The '#' entry moves the list back to the first row.
		touch(bar, '#');
		assertEquals(0, list.getSelectedItemPosition());
	}

	private static void touch(SideBar bar, char letter) {
		// Aims at the middle of the letter's slot, taking the bar as 27 equal bands; for example
		// 'M' at index 13 gives a y of 13.5/27 of the bar's height.
		float y = ("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter) + 0.5f) * bar.getHeight() / 27;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
	}

	private static View row(ImportEmailActivity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.listView);
		// Asks the adapter for a new row view instead of the one on screen, so whatever the row
		// shows must come from the adapter's own state.
		return list.getAdapter().getView(position, null, list);
	}

	/** The letter heading a row, or null when the row has none. */
	private static String section(ImportEmailActivity screen, int position) {
		// A row with a heading shows its section container with exactly one text child; any other
		// row counts as having no heading.
		ViewGroup section = (ViewGroup) row(screen, position).findViewById(R.id.section);
		return section.getVisibility() == View.VISIBLE && section.getChildCount() == 1
				? ((TextView) section.getChildAt(0)).getText().toString() : null;
	}

	private static ImportEmailActivity open(int userId, String key) {
		// Installs the fixed contacts provider before the activity is built, because the screen
		// queries contacts during setup.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		Intent intent = new Intent().putExtra("EventId", 3).putExtra("AuthenticationKey", key)
				.putExtra("LoginUserId", userId);
		return Robolectric.buildActivity(ImportEmailActivity.class, intent).setup().get();
	}

	public static class Contacts extends ContentProvider {
		/** Every cursor handed out, to see that the screen closes what it opens. */
		static final List<Cursor> OPENED = new ArrayList<>();

		static MatrixCursor cursor(String... columns) {
			MatrixCursor cursor = new MatrixCursor(columns);
			OPENED.add(cursor);
			return cursor;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The "/contacts" path returns one row per contact, with ids 1 to 3 and the contact's
			// name.
			if (uri.getPath().equals("/contacts")) {
				MatrixCursor people = cursor("_id", "display_name");
				for (int i = 0; i < CONTACTS.length; i++)
					people.addRow(new Object[] { i + 1, CONTACTS[i][0] });
				return people;
			}
			// Any other path gets an empty two-column cursor, which is filled only for email
			// queries.
			MatrixCursor data = cursor("data1", "data2");
			if (uri.getPath().equals("/data/emails")) {
				// Strips every non-digit from the selection to find the contact id; for example id
				// 3 gives CONTACTS[2], which has 16 addresses, each typed as a home address.
				String[] contact = CONTACTS[Integer.parseInt(selection.replaceAll("\\D", "")) - 1];
				for (int i = 1; i < contact.length; i++)
					data.addRow(new Object[] { contact[i] + "@example.com", Email.TYPE_HOME });
			}
			return data;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	public static class NoContacts extends Contacts {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Not passed through cursor(), so these empty cursors are not recorded in OPENED.
			return new MatrixCursor(new String[] { "_id", "display_name" });
		}
	}
}

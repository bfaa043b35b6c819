/*
 * Fills in and sends the feedback form: pick a category from a list dialog, type a description,
 * attach an optional screenshot, then save. The screenshot comes back from an ACTION_GET_CONTENT
 * result and is read either through the "_data" file path served by the Gallery provider or, when
 * that path is null, from an input stream registered for the document URI. Saving checks the
 * category, then a blank description, then one that is too short, and with a wrong key shows an
 * access alert and then opens the login screen. Each form is opened with the extras of a freshly
 * signed-in user, and a later form must not carry over the earlier screenshot.
 */
package com.torbezo.mtl.home;

import static com.torbezo.mtl.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.mtl.LoginActivity;
import com.torbezo.mtl.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	/** The phone's gallery: one image whose "_data" column is a file path. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static so a test can set the path before the provider is queried; null stands for a
		 * picture that has no file path.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Answers every query with one row holding the current path, whatever URI or
			// projection was asked for.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void feedbackWithScreenshotIsSubmittedThenHome() throws Exception {
		FeedbackActivity feedback = open(true);
		pickCategory(feedback, 1);
		assertEquals(feedback.getString(R.string.suggestion), text(feedback, R.id.selectfeedback_textview));
		// 300 characters are cut to 250, and the counter shows the length followed by the maxnum
		// text.
		type(feedback, R.id.desc_edittext, "x".repeat(300));
		assertEquals(250, text(feedback, R.id.desc_edittext).length());
		assertEquals(250 + feedback.getString(R.string.maxnum), text(feedback, R.id.count_textview));
		type(feedback, R.id.desc_edittext, "Great");
		assertEquals(5 + feedback.getString(R.string.maxnum), text(feedback, R.id.count_textview));

		File png = File.createTempFile("screenshot", ".png");
		png.deleteOnExit();
		// A 40-pixel-wide picture, so the width of the drawable shows that this file was loaded.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		Gallery.path = png.getAbsolutePath();
		Robolectric.setupContentProvider(Gallery.class, "test.gallery");
		click(feedback, R.id.selectimage_textview);
		// Tapping "select image" starts a picker for a result; the test answers it with a content
		// URI on the Gallery authority.
		ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://test.gallery/images/1")));
		ImageView screenshot = feedback.findViewById(R.id.screenshot_imageview);
		assertEquals(40, ((BitmapDrawable) screenshot.getDrawable()).getBitmap().getWidth());

		// Same temp file rewritten 30 pixels wide and registered as a stream, so a width of 30
		// proves the picture was read from the stream, since the provider now returns a null path.
		Gallery.path = null; // picked again from a document provider: a picture but no file path
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		Uri document = Uri.parse("content://test.gallery/document/2");
		shadowOf(feedback.getContentResolver()).registerInputStream(document, new FileInputStream(png));
		click(feedback, R.id.selectimage_textview);
		shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(document));
		assertEquals(30, ((BitmapDrawable) screenshot.getDrawable()).getBitmap().getWidth());

		click(feedback, R.id.saveevent_img);
		// Once all fields are valid the save shows the "submitted" alert, and closing it opens
		// HomeActivity.
		assertEquals(feedback.getString(R.string.feedbacksubmitted), awaitAlert());
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(HomeActivity.class.getName(), awaitStarted(feedback).getComponent().getClassName());

		FeedbackActivity later = open(true);
		assertNull(later.picturePath); // a later feedback without a screenshot sends no earlier picture
	}

	@Test
	public void missingCategoryAndDescriptionAndTooShortAlert() {
		FeedbackActivity feedback = open(true);
		type(feedback, R.id.desc_edittext, "Great");
		// Without a category, the category alert comes first even though a description is typed.
		assertEquals(feedback.getString(R.string.enterfeedback), save(feedback));
		pickCategory(feedback, 0);
		// Spaces alone count as no description, so the description alert comes before the length
		// check.
		type(feedback, R.id.desc_edittext, "  ");
		assertEquals(feedback.getString(R.string.enterdesc), save(feedback));
		type(feedback, R.id.desc_edittext, "ab");
		assertEquals(feedback.getString(R.string.descmore), save(feedback));
	}

	@Test
	public void backWithUnsavedTextAsksFirst() {
		// Back with typed text asks first: the negative button keeps the form open, and the
		// positive button finishes it.
		FeedbackActivity feedback = open(true);
		type(feedback, R.id.desc_edittext, "Great");
		feedback.onBackPressed();
		assertEquals(feedback.getString(R.string.feedback_edit), awaitAlert());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(feedback.isFinishing());
		feedback.onBackPressed();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void wrongKeyShowsUnauthAccessThenLogin() {
		// The category and description are valid, so the only thing that fails is the wrong key.
		FeedbackActivity feedback = open(false);
		pickCategory(feedback, 2);
		type(feedback, R.id.desc_edittext, "Great");
		assertEquals(feedback.getString(R.string.unauth_access), save(feedback));
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(LoginActivity.class.getName(), awaitStarted(feedback).getComponent().getClassName());
	}

	/** FeedbackActivity with the extras NewSettings puts for a new signed-in user (or a wrong key). */
	private static FeedbackActivity open(boolean rightKey) {
		// signedInUser supplies the user whose id, name and key go into the extras.
		LoginClass user = signedInUser();
		Intent intent = new Intent().putExtra("AuthenticationKey", rightKey ? user.getApplicationKey() : "wrong-key")
				.putExtra("Name", user.getUserName()).putExtra("LoginUserId", user.getUserId());
		return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
	}

	/** Opens the category dialog and taps the item at this position. */
	private static void pickCategory(FeedbackActivity feedback, int position) {
		// Taps the text that opens the category list, clicks the chosen item, then idles the main
		// looper so the click's work runs before the test reads the form.
		click(feedback, R.id.selectfeedback_textview);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String save(FeedbackActivity feedback) {
		// Taps save and returns the message of the alert that appears.
		click(feedback, R.id.saveevent_img);
		return awaitAlert();
	}

	/**
	 * Reads the current text of a TextView or EditText by id.
	 */
	private static String text(FeedbackActivity feedback, int id) {
		return ((TextView) feedback.findViewById(id)).getText().toString();
	}
}

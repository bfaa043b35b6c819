/*
 * Tests for MultipleBragGalleryActivity against a fake media provider. gallery writes N small PNG
 * files to a temporary folder and stores their paths in the static IMAGES list. It then registers
 * Gallery under the "media" authority; Gallery's query lists those paths for the external images
 * URI. The tests tick boxes and press done. They then check how many "<rows " entries the
 * activity's requestXml holds, along with the alerts and the next intents. The camera test
 * supplies activity results through receiveResult.
 */
package com.torbezo.mtl.brag;

import static com.torbezo.mtl.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.mtl.LoginActivity;
import com.torbezo.mtl.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultipleBragGalleryActivityTest {
	/** The gallery's pictures, as the phone's media provider lists them (also used by the event picker's test). */
	public static final List<String> IMAGES = new ArrayList<>();

	/**
	 * TemporaryFolder gives each test a fresh folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void uploadsTheTickedPhotos() throws Exception {
		LoginClass user = signedInUser();
		MultipleBragGalleryActivity gallery = open(3, user.getUserId(), user.getApplicationKey());
		GridView grid = (GridView) gallery.findViewById(R.id.gridview);
		// All three items are laid out, so the grid has one child per image.
		assertEquals(3, grid.getChildCount());
		// The file is deleted after the gallery has listed it; all three boxes get ticked, but
		// only two rows go into the request.
		new File(IMAGES.get(1)).delete(); // listed in the gallery, but its file is gone
		for (int i = 0; i < 3; i++)
			((CheckBox) grid.getChildAt(i).findViewById(R.id.checkBox)).performClick();
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.done_img).getVisibility());
		assertEquals(View.GONE, gallery.findViewById(R.id.camera_img).getVisibility());
		click(gallery, R.id.done_img);
		// Splitting on "<rows " gives one more part than there are entries, so three parts mean
		// two rows.
		assertEquals(2, gallery.requestXml.split("<rows ").length - 1);
		assertBragText(awaitStarted(gallery), user);
	}

	@Test
	public void doneAlertsWrongKeySignsOutAndBackOpensBrag() throws Exception {
		LoginClass user = signedInUser();
		// With 21 images and a key the server rejects, the test can go past the limit and also
		// reach the server's refusal.
		MultipleBragGalleryActivity gallery = open(21, user.getUserId(), "wrong-key");
		// With no box ticked, done gives selectphotos.
		click(gallery, R.id.done_img);
		assertEquals(gallery.getString(R.string.selectphotos), awaitAlert());
		press(AlertDialog.BUTTON_NEUTRAL);
		GridView grid = (GridView) gallery.findViewById(R.id.gridview);
		List<CheckBox> boxes = new ArrayList<>();
		for (int i = 0; i < 21; i++) {
			// getView with a null view builds a view for each of the 21 items, including ones the
			// grid has not laid out, so every item can be ticked.
			boxes.add((CheckBox) grid.getAdapter().getView(i, null, grid).findViewById(R.id.checkBox));
			boxes.get(i).performClick();
		}
		click(gallery, R.id.done_img);
		// With 21 ticked, done gives selectforty instead of sending.
		assertEquals(gallery.getString(R.string.selectforty), awaitAlert());
		press(AlertDialog.BUTTON_NEUTRAL);
		// Unticking the 21st leaves 20, which passes the local check, so the request goes out and
		// the wrong key is rejected.
		boxes.get(20).performClick();
		click(gallery, R.id.done_img);
		assertEquals(gallery.getString(R.string.unauth_access), awaitAlert());
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(LoginActivity.class.getName(), awaitStarted(gallery).getComponent().getClassName());
		click(gallery, R.id.done_img); // tried again: the same twenty photos, not forty
		// The retry sends 20 rows, not 40, so the first attempt's selections are not added a
		// second time.
		assertEquals(20, gallery.requestXml.split("<rows ").length - 1);
		assertEquals(gallery.getString(R.string.unauth_access), awaitAlert());
		press(AlertDialog.BUTTON_NEUTRAL);
		awaitStarted(gallery);
		gallery.onBackPressed();
		Intent brag = awaitStarted(gallery);
		assertEquals(BragActivity.class.getName(), brag.getComponent().getClassName());
		// Back opens BragActivity carrying the user id passed in as UserId.
		assertEquals(user.getUserId(), brag.getIntExtra("UserID", 0));
	}

	@Test
	public void cameraPhotoGoesThroughTheCropAppAndIsUploaded() throws Exception {
		LoginClass user = signedInUser();
		// cropApp registers an activity that filters the crop action on image types, so the
		// gallery finds a crop app to start.
		ComponentName crop = cropApp();
		MultipleBragGalleryActivity gallery = open(0, user.getUserId(), user.getApplicationKey());
		click(gallery, R.id.camera_img);
		Intent capture = awaitStarted(gallery);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The result intent is empty because the photo is written to the EXTRA_OUTPUT uri, not
		// returned in the result.
		shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, new Intent());
		Intent cropping = awaitStarted(gallery);
		assertEquals(crop, cropping.getComponent());
		assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), cropping.getData());
		Bitmap cropped = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// The cropped picture comes back as a 40x40 bitmap in the "data" extra.
		shadowOf(gallery).receiveResult(cropping, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertBragText(awaitStarted(gallery), user);

		gallery = open(0, user.getUserId(), user.getApplicationKey());
		click(gallery, R.id.camera_img);
		capture = awaitStarted(gallery);
		// Clearing the static path and recreating the activity from its saved state means the uri
		// has to come back from that saved state.
		MultipleBragGalleryActivity.path = null; // the process died while the camera app was open
		gallery = recreated(gallery);
		shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, new Intent());
		assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), awaitStarted(gallery).getData());
	}

	/**
	 * The UserID and LoginUserId extras must both equal the signed-in user's id, and the key must
	 * be that user's key.
	 */
	private static void assertBragText(Intent next, LoginClass user) {
		assertEquals(BragImageTextActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(user.getUserId(), next.getIntExtra("UserID", 0));
		assertEquals(user.getApplicationKey(), next.getStringExtra("AuthenticationKey"));
		assertEquals(user.getUserId(), next.getIntExtra("LoginUserId", 0));
	}

	/** Writes that many small PNG files and lists them in the phone's gallery. */
	public static void gallery(TemporaryFolder dir, int images) throws Exception {
		// IMAGES is static and shared with the Gallery provider, so it is cleared before each new
		// list.
		IMAGES.clear();
		for (int i = 0; i < images; i++) {
			File file = dir.newFile();
			ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", file);
			IMAGES.add(file.getPath());
		}
		// Registers Gallery under the "media" authority, which is the authority the MediaStore
		// images URI uses.
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	/**
	 * The activity reads the user id from the UserId extra, and reads the key and LoginUserId from
	 * extras as well.
	 */
	private MultipleBragGalleryActivity open(int images, int userId, String key) throws Exception {
		gallery(dir, images);
		Intent intent = new Intent().putExtra("UserId", userId).putExtra("AuthenticationKey", key)
				.putExtra("LoginUserId", userId);
		return Robolectric.buildActivity(MultipleBragGalleryActivity.class, intent).setup().get();
	}

	public static class Gallery extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor has a _data column with the file path and an _id column numbered from 1.
			MatrixCursor images = new MatrixCursor(new String[] { "_data", "_id" });
			// Only the external images URI returns rows; any other URI gets an empty cursor.
			if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
				for (int i = 0; i < IMAGES.size(); i++)
					images.addRow(new Object[] { IMAGES.get(i), i + 1 });
			return images;
		}

		/**
		 * The other provider operations do nothing, because the tests only query.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}
}

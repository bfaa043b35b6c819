/*
 * Robolectric tests of a photo gallery screen with four branches, chosen by the Screen extra. Each
 * test builds a launch intent for one branch and drives the screen by taps, back or activity
 * results. It then compares the screen started next with its expected class and extras. The tests
 * cover where done and back lead in each branch, the empty-selection alert, the camera and crop
 * flow, and the loss of the static capture path.
 */
package com.torbezo.modifications;

import static com.torbezo.mtl.TestSupport.*;
import static com.torbezo.mtl.brag.MultipleBragGalleryActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.torbezo.cropimage.CropImage;
import com.torbezo.mtl.R;
import com.torbezo.mtl.event.CreateEventActivity;
import com.torbezo.mtl.event.EventHomeActivity;
import com.torbezo.mtl.home.EditPhotoActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MultipleCreateEventGalleryActivityTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void doneHandsTheTappedPhotoOnPerBranch() throws Exception {
		// The expected photo is IMAGES.get(1) because pick taps position 1; CreateEvent also
		// passes on the key and AlbumId 0.
		expect(pick("CreateEvent"), CreateEventActivity.class, "AlbumName", IMAGES.get(1), "AlbumId", 0,
				"ActivityName", "event", "AuthenticationKey", "key");
		// AlbumEvent passes on the album name given as Album under the key AlbumNa, together with
		// its AlbumId 7.
		expect(pick("AlbumEvent"), CreateEventActivity.class, "AlbumName", IMAGES.get(1), "AlbumNa", "Trip",
				"AlbumId", 7, "ActivityName", "album");
		expect(pick("Profile"), EditPhotoActivity.class, "photoPath", IMAGES.get(1), "LoginUserId", 4);
		// EventHome passes on the date, user, event and category IDs that open put into its
		// intent.
		expect(pick("EventHome"), EventHomeActivity.class, "imagefilePath", IMAGES.get(1), "date", "May 01",
				"UserId", 4, "EventId", 5, "EventCategoryId", 6);
	}

	@Test
	public void noneSelectedAlertsAndBackGoesWhereEachBranchSays() throws Exception {
		MultipleCreateEventGalleryActivity gallery = open("CreateEvent");
		click(gallery, R.id.done_img);
		// With no photo tapped, done shows the select-photos alert.
		assertEquals(gallery.getString(R.string.selectphotos), awaitAlert());
		press(AlertDialog.BUTTON_NEUTRAL);
		// Back from CreateEvent expects ActivityName "multipleevent" and AlbumId 10, values that
		// are not taken from the launch intent.
		expect(back(gallery), CreateEventActivity.class, "ActivityName", "multipleevent", "AlbumId", 10);
		expect(back(open("AlbumEvent")), CreateEventActivity.class, "ActivityName", "AlbumEvent", "AlbumNa", "Trip",
				"AlbumId", 7);
		// Back from Profile returns the old photo path it was opened with, and back from EventHome
		// sends an empty image path.
		expect(back(open("Profile")), EditPhotoActivity.class, "photoPath", "/sdcard/old.png");
		expect(back(open("EventHome")), EventHomeActivity.class, "imagefilePath", "", "EventId", 5, "date", "May 01");
	}

	@Test
	public void cameraOpensCropImageWithTheCapturedPath() throws Exception {
		// Each of the four branches routes a camera result to the crop screen in the same way.
		for (String screen : new String[] { "CreateEvent", "AlbumEvent", "Profile", "EventHome" }) {
			MultipleCreateEventGalleryActivity gallery = open(screen);
			click(gallery, R.id.camera_img);
			Intent capture = awaitStarted(gallery);
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
			shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, new Intent());
			Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			expect(awaitStarted(gallery), CropImage.class, "image-path", output.getPath());
		}
		MultipleCreateEventGalleryActivity gallery = open("CreateEvent");
		click(gallery, R.id.camera_img);
		Intent capture = awaitStarted(gallery);
		MultipleCreateEventGalleryActivity.path = null; // the process died while the camera app was open
		// The recreated screen must still hand the capture's path to crop, so that path has to
		// survive recreation and cannot live only in the static field.
		gallery = recreated(gallery);
		shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, new Intent());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		expect(awaitStarted(gallery), CropImage.class, "image-path", output.getPath());
	}

	@Test
	public void aCropWithoutAPictureKeepsTheCapture() throws Exception {
		ShadowBuild.setManufacturer("Micromax"); // such phones crop in the crop app
		ComponentName crop = cropApp();
		MultipleCreateEventGalleryActivity gallery = open("EventHome");
		click(gallery, R.id.camera_img);
		Intent capture = awaitStarted(gallery);
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		// The capture file is created on disk so the crop step works on a real file and its
		// presence can be checked afterwards.
		assertTrue(photo.createNewFile());
		shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, new Intent());
		Intent cropping = awaitStarted(gallery);
		assertEquals(crop, cropping.getComponent());
		// A crop result with an empty intent carries no picture, and the test asserts that the
		// captured file is not deleted.
		shadowOf(gallery).receiveResult(cropping, Activity.RESULT_OK, new Intent());
		assertTrue(photo.exists());
		photo.delete();
	}

	private static Intent back(MultipleCreateEventGalleryActivity gallery) {
		gallery.onBackPressed();
		return awaitStarted(gallery);
	}

	/** Opens the branch, taps the second photo and presses done. */
	private Intent pick(String screen) throws Exception {
		MultipleCreateEventGalleryActivity gallery = open(screen);
		GridView grid = (GridView) gallery.findViewById(R.id.gridview);
		assertEquals(IMAGES.size(), grid.getChildCount());
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// Once a photo is chosen, done appears and the camera button is hidden.
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.done_img).getVisibility());
		assertEquals(View.GONE, gallery.findViewById(R.id.camera_img).getVisibility());
		click(gallery, R.id.done_img);
		return awaitStarted(gallery);
	}

	private static void expect(Intent next, Class<?> screen, Object... extras) {
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// extras alternate key and value, and each key doubles as the assertion message, so a
		// failure names the extra.
		for (int i = 0; i < extras.length; i += 2)
			assertEquals((String) extras[i], extras[i + 1], next.getExtras().get((String) extras[i]));
	}

	private MultipleCreateEventGalleryActivity open(String screen) throws Exception {
		// The gallery content is prepared in the temporary folder before each launch.
		gallery(dir, 3);
		Intent intent = new Intent().putExtra("Screen", screen).putExtra("AuthenticationKey", "key")
				.putExtra("LoginUserId", 4);
		// Each branch reads its own extras; only Screen, the key and the user ID are common to all
		// of them.
		if (screen.equals("AlbumEvent"))
			intent.putExtra("Album", "Trip").putExtra("AlbumId", 7);
		if (screen.equals("Profile"))
			intent.putExtra("PhotoPathProfile", "/sdcard/old.png");
		if (screen.equals("EventHome"))
			intent.putExtra("date", "May 01").putExtra("UserId", 4).putExtra("EventId", 5).putExtra("EventCategoryId", 6);
		return Robolectric.buildActivity(MultipleCreateEventGalleryActivity.class, intent).setup().get();
	}
}

/*
 * Opens the credits screen, checks that its five text views are not empty and use the Gothic font
 * from assets, and that the home image opens HomeActivity and finishes the screen.
 */
package com.torbezo.mtl.mtlcredits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.torbezo.mtl.R;
import com.torbezo.mtl.TestSupport;
import com.torbezo.mtl.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class MTLCreditActivityTest {

	@Test
	public void showsTheCreditsInGothicAndHomeReturns() {
		MTLCreditActivity credits = Robolectric.buildActivity(MTLCreditActivity.class).setup().get();
		// Every listed text view must be non-empty and use fonts/GOTHIC.TTF; Robolectric's
		// typeface shadow reports the asset path as the family name.
		for (int id : new int[] { R.id.header_textview, R.id.mtl_headerbody_textview, R.id.mtl_body_textview,
				R.id.mtl_name_textview, R.id.mtl_developed_textview }) {
			TextView text = credits.findViewById(id);
			assertTrue(text.getText().length() > 0);
			ShadowTypeface font = Shadow.extract(text.getTypeface());
			assertEquals("fonts/GOTHIC.TTF", font.getFontDescription().getFamilyName());
		}
		TestSupport.click(credits, R.id.home_img);
		// The home tap both starts HomeActivity and finishes the credits screen.
		assertEquals(HomeActivity.class.getName(), shadowOf(credits).getNextStartedActivity().getComponent().getClassName());
		assertTrue(credits.isFinishing());
	}
}

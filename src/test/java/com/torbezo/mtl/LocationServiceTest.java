/*
 * Tests for LocationService, with Geocoder replaced by OneAddressGeocoder so that every reverse
 * lookup returns one fixed address. The first test grants both location permissions and starts the
 * service twice. It then feeds fixes through the shadow LocationManager and reads the app's
 * broadcasts. The second test calls isBetterLocation directly with fixes that differ in provider,
 * age and accuracy.
 */
package com.torbezo.mtl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Config shadow replaces Geocoder for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationServiceTest.OneAddressGeocoder.class)
public class LocationServiceTest {

	@Test
	public void betterFixBroadcastsTheCityUntilDestroyed() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The second startCommand runs while the service is already running; the later check for
		// exactly one broadcast shows that it adds no second delivery.
		ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class).create()
				.startCommand(0, 1).startCommand(0, 2); // started again while running
		long now = System.currentTimeMillis();
		shadowOf(manager).simulateLocation(fix("gps", now, 10));
		// await returns the list only once it is non-empty, because the broadcast arrives after a
		// lookup that runs on another thread.
		List<Intent> sent = TestSupport.await(() -> shadowOf(app).getBroadcastIntents().isEmpty() ? null
				: shadowOf(app).getBroadcastIntents());
		// The flag holds the thread of the latest lookup, so this checks that geocoding ran off
		// the main looper.
		assertFalse(OneAddressGeocoder.onMainThread); // the geocoder may wait on the network
		assertEquals(1, sent.size());
		assertEquals(LocationService.BROADCAST_ACTION, sent.get(0).getAction());
		// The broadcast city text joins the thoroughfare and the locality with ", ".
		assertEquals("Main Street, Springfield", sent.get(0).getStringExtra("CityName"));
		// This fix is more accurate (5 against 10) but 180000 ms (three minutes) older, so it is
		// not better and the broadcast count stays at 1.
		shadowOf(manager).simulateLocation(fix("network", now - 180000, 5));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
		// The network listener stays registered until destroy removes it, as the next two checks
		// show.
		assertFalse(shadowOf(manager).getLocationUpdateListeners("network").isEmpty());
		controller.destroy();
		assertTrue(shadowOf(manager).getLocationUpdateListeners("gps").isEmpty());
		assertTrue(shadowOf(manager).getLocationUpdateListeners("network").isEmpty());
	}

	@Test
	public void betterLocationRules() {
		// The service is only created, not started, because isBetterLocation is called directly.
		LocationService service = Robolectric.buildService(LocationService.class).create().get();
		Location best = fix("gps", 1000000, 50);
		// With no current fix, any fix is better.
		assertTrue(service.isBetterLocation(best, null));
		// Three minutes newer wins even at an accuracy of 900 against 50.
		assertTrue(service.isBetterLocation(fix("network", 1000000 + 180000, 900), best));
		// Three minutes older loses even at an accuracy of 5.
		assertFalse(service.isBetterLocation(fix("gps", 1000000 - 180000, 5), best));
		// At the same time, an accuracy of 20 against 50 wins, even from a different provider.
		assertTrue(service.isBetterLocation(fix("network", 1000000, 20), best));
		// One minute newer and 150 less accurate, from the same gps provider: accepted.
		assertTrue(service.isBetterLocation(fix("gps", 1000000 + 60000, 200), best));
		// The same numbers from a different provider are rejected, so the provider decides this
		// case.
		assertFalse(service.isBetterLocation(fix("network", 1000000 + 60000, 200), best));
		// Being 250 less accurate is rejected even from the same provider.
		assertFalse(service.isBetterLocation(fix("gps", 1000000 + 60000, 300), best));
	}

	/**
	 * Every fix has the same coordinates, so only provider, time and accuracy vary.
	 */
	private static Location fix(String provider, long time, float accuracy) {
		Location location = new Location(provider);
		location.setLatitude(51.5);
		location.setLongitude(-0.1);
		location.setTime(time);
		location.setAccuracy(accuracy);
		return location;
	}

	/** The phone's geocoder: one address for any place. */
	@Implements(Geocoder.class)
	public static class OneAddressGeocoder {
		static boolean onMainThread;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Records whether this lookup runs on the main looper, for the test to read after the
			// broadcast.
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			Address address = new Address(Locale.UK);
			address.setThoroughfare("Main Street");
			address.setLocality("Springfield");
			return Collections.singletonList(address);
		}
	}
}

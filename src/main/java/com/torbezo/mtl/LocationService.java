/*
 * Runs as a started service that feeds network and GPS location updates into one listener and
 * keeps the best fix seen so far. For each fix judged better, it looks up a street and city name
 * on a new background thread. That name, or null when the lookup fails or finds nothing, is
 * broadcast to this app in one reused Intent under the "CityName" extra. onStart sets the location
 * manager and listener, and onDestroy uses them to unregister.
 */
package com.torbezo.mtl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationService extends Service {
    public static final String BROADCAST_ACTION = "Hello World";
    /**
     * Window in milliseconds within which two fixes are compared by accuracy instead of by age.
     */
    private static final int TWO_MINUTES = 120000;
    Intent intent;
    public MyLocationListener listener;
    public LocationManager locationManager;
    /**
     * Null until the first fix arrives, which isBetterLocation then accepts at once.
     */
    public Location previousBestLocation = null;
    int counter = 0;

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        // One Intent is built here and reused for every broadcast; setPackage limits its delivery
        // to this app.
        this.intent = new Intent(BROADCAST_ACTION);
        this.intent.setPackage(getPackageName());
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public void onStart(Intent intent, int startId) {
        this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // onStart runs again on each startService call, so the previous listener is removed to
        // keep repeated starts from leaving several listeners registered.
        if (this.listener != null) {
            this.locationManager.removeUpdates(this.listener);
        }
        this.listener = new MyLocationListener();
        // Both providers deliver into the same listener, at most every 2000 ms and with no minimum
        // distance.
        this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000L, 0.0f, this.listener);
        this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000L, 0.0f, this.listener);
    }

    /**
     * Worked case: a fix 30 s newer with accuracy 50 m against a best of 20 m gives accuracyDelta
     * 30. It is less accurate but not by more than 200, so it is accepted only if both fixes came
     * from the same provider. A fix 3 minutes newer is accepted at once, whatever its accuracy.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        boolean isSignificantlyNewer;
        boolean isSignificantlyOlder;
        boolean isNewer;
        if (currentBestLocation == null) {
            return true;
        }
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        if (timeDelta > TWO_MINUTES) {
            isSignificantlyNewer = true;
        } else {
            isSignificantlyNewer = false;
        }
        if (timeDelta < -TWO_MINUTES) {
            isSignificantlyOlder = true;
        } else {
            isSignificantlyOlder = false;
        }
        if (timeDelta > 0) {
            isNewer = true;
        } else {
            isNewer = false;
        }
        if (isSignificantlyNewer) {
            return true;
        }
        if (isSignificantlyOlder) {
            return false;
        }
        // Accuracy is a radius in metres, so a larger value is worse; the int cast truncates, so a
        // difference under 1 m counts as equal.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());
        // A more accurate fix wins even if it is older, as long as it is within the two-minute
        // window. A fix with the same time and accuracy is rejected because isNewer is false.
        if (!isMoreAccurate) {
            if (isNewer && !isLessAccurate) {
                return true;
            }
            if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
                return true;
            }
            return false;
        }
        return true;
    }

    private boolean isSameProvider(String provider1, String provider2) {
        // Null-safe comparison, where two null providers count as the same.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    public class MyLocationListener implements LocationListener {

        @Override // android.location.LocationListener
        public void onLocationChanged(final Location loc) {
            if (LocationService.this.isBetterLocation(loc, LocationService.this.previousBestLocation)) {
                LocationService.this.previousBestLocation = loc;
                loc.getLatitude();
                loc.getLongitude();
                // The geocoder may ask the network: not on the main thread
                LocationService.this.performOnBackgroundThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        String CityName = null;
                        Geocoder gcd = new Geocoder(LocationService.this.getBaseContext(), Locale.getDefault());
                        try {
                            List<Address> addresses = gcd.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                            // Only one address is requested, and the name becomes "thoroughfare,
                            // locality" or just the locality. CityName stays null when no address
                            // is found or the lookup throws IOException.
                            if (addresses.size() > 0) {
                                String s = "";
                                if (addresses.get(0).getThoroughfare() != null) {
                                    s = s + addresses.get(0).getThoroughfare() + ", ";
                                }
                                if (addresses.get(0).getSubThoroughfare() != null) {
                                    String street = addresses.get(0).getSubThoroughfare() + ", ";
                                }
                                CityName = s + addresses.get(0).getLocality();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Each accepted fix starts its own thread, and all threads share this one
                        // Intent. The lock keeps each thread's putExtra paired with its own
                        // sendBroadcast, so one thread can't broadcast another thread's city.
                        synchronized (LocationService.this.intent) {
                            LocationService.this.intent.putExtra("CityName", CityName);
                            LocationService.this.sendBroadcast(LocationService.this.intent);
                        }
                    }
                });
            }
        }

        @Override // android.location.LocationListener
        public void onProviderDisabled(String provider) {
            // Called for either provider the listener is registered with, network or GPS.
            Toast.makeText(LocationService.this.getApplicationContext(), "Gps Disabled", Toast.LENGTH_SHORT).show();
        }

        @Override // android.location.LocationListener
        public void onProviderEnabled(String provider) {
            Toast.makeText(LocationService.this.getApplicationContext(), "Gps Enabled", Toast.LENGTH_SHORT).show();
        }

        @Override // android.location.LocationListener
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        Log.v("STOP_SERVICE", "DONE");
        // Because one listener was registered with both providers, this single call stops updates
        // from both.
        this.locationManager.removeUpdates(this.listener);
    }

    /**
     * Creates and starts a new plain thread on each call, with no pool; onLocationChanged ignores
     * the returned Thread.
     */
    public Thread performOnBackgroundThread(final Runnable runnable) {
        Thread t = new Thread() {
            @Override // java.lang.Thread, java.lang.Runnable
            public void run() {
                runnable.run();
            }
        };
        t.start();
        return t;
    }
}

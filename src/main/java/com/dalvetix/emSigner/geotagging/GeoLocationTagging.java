/*
 * Fills the shared static latitude and longitude with the device position, reading the fused
 * provider's last known fix first. When the task fails or has no fix, LastLocationCallback calls
 * startLocationUpdates, which asks for one fresh high-accuracy fix. That fix lands in
 * mLocationCallback. Only the last-known path also writes the "lat@lng" string into geolocation.
 */
package com.dalvetix.emSigner.geotagging;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public class GeoLocationTagging {
    private Activity activity;
    public static int PERMISSION_ID = 7;
    String geolocation;
    /**
     * Receives the single fix from startLocationUpdates and writes only the static coordinates.
     * The geolocation string keeps whatever value it had before.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
        }
    };
    /**
     * Static, so every instance reads and writes the same pair. They stay at 0.0 until some fix
     * has been stored.
     */
    public static double latitude, longitude;
    FusedLocationProviderClient mFusedLocationClient;

    public GeoLocationTagging(Activity activity) {
        this.activity = activity;
    }

    /**
     * Needs both location permissions; without them nothing is asked and the coordinates stay as
     * they are. LastLocationCallback keeps the last known fix, or starts updates when there is none.
     */
    @SuppressLint("MissingPermission")
    public void getLastLocation() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The client is kept in a field so that startLocationUpdates can replace it and reuse
            // the same field.
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
            LastLocationCallback callback = new LastLocationCallback();
            // Set before the listener is attached so the callback can reach this instance when the
            // task completes.
            callback.tagging = this;
            mFusedLocationClient.getLastLocation().addOnCompleteListener(callback);
        }
    }

    /**
     * Reached from LastLocationCallback after getLastLocation's permission check has passed. The
     * method does no permission check of its own.
     */
    public static void startLocationUpdates(GeoLocationTagging geoLocationTagging) {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Interval 0 together with a single update asks for one fix as soon as possible. After
        // that fix, delivery stops.
        locationRequest.setInterval(0);
        locationRequest.setNumUpdates(1);
        geoLocationTagging.mFusedLocationClient = LocationServices.getFusedLocationProviderClient(geoLocationTagging.activity);
        // Called from the Task completion listener, which Play services runs on the main thread by
        // default. Updates are therefore delivered on the main looper.
        geoLocationTagging.mFusedLocationClient.requestLocationUpdates(locationRequest, geoLocationTagging.mLocationCallback, Looper.myLooper());
    }
}

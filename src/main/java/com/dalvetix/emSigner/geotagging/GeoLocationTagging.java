package com.dalvetix.emSigner.geotagging;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.internal.location.zzbp;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import unnamed.FusedLocationClient;
import unnamed.LocationApis;
import unnamed.LocationChecks;
import unnamed.LocationUpdateCallback;

public class GeoLocationTagging {
    private Activity activity;
    public static int PERMISSION_ID = 7;
    String geolocation;
    /**
     * Each update overwrites the static coordinates. The geolocation string is not refreshed here.
     */
    private LocationUpdateCallback mLocationCallback = new LocationUpdateCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
        }
    };
    /**
     * These are static, so every instance and LastLocationCallback share one coordinate pair. Both
     * stay 0.0 until a fix arrives.
     */
    public static double latitude, longitude;
    FusedLocationClient mFusedLocationClient;
    public static void startLocationUpdates(GeoLocationTagging geoLocationTagging) {
        LocationRequest locationRequest = new LocationRequest();
        LocationChecks.checkPriority(100);
        locationRequest.a = 100;
        locationRequest.S();
        locationRequest.c = 0;
        locationRequest.i = 1;
        int state = LocationApis.state;
        // A new client is built on every call, from the activity field.
        geoLocationTagging.mFusedLocationClient = new zzbp(geoLocationTagging.activity);
        // Callbacks are delivered on the calling thread's Looper, so this must run on a thread
        // that has one.
        geoLocationTagging.mFusedLocationClient.requestLocationUpdates(locationRequest, geoLocationTagging.mLocationCallback, Looper.myLooper());
    }
}

/*
 * Handles the result of the last-known-location task. A failed task and a null fix are treated the
 * same way: both start a one-shot update request. Otherwise the fix is written to the shared
 * static coordinates and to tagging's geolocation.
 */
package com.dalvetix.emSigner.geotagging;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class LastLocationCallback implements OnCompleteListener<Location> {
    GeoLocationTagging tagging;

    @Override
    public void onComplete(Task<Location> task) {
        Location location = task.isSuccessful() ? task.getResult() : null;
        if (location == null) {
            GeoLocationTagging.startLocationUpdates(tagging);
        } else {
            GeoLocationTagging.latitude = location.getLatitude();
            GeoLocationTagging.longitude = location.getLongitude();
            tagging.geolocation=GeoLocationTagging.latitude+"@"+GeoLocationTagging.longitude;
        }
    }
}

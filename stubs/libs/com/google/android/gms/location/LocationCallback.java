// Stand-in for Play services' LocationCallback (com.google.android.gms:play-services-location): receives the fixes a
// request to the fused provider stand-in delivers.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}

// Stand-in for Play services' Priority (com.google.android.gms:play-services-location): the accuracy a location request asks for.
package com.google.android.gms.location;

public @interface Priority {
    int PRIORITY_HIGH_ACCURACY = 100;
}

// Stand-in for Play services' LocationRequest (com.google.android.gms:play-services-location): the settings of a request
// to the fused provider stand-in.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;

    private long intervalMillis = 3600000L;
    private int maxUpdates = Integer.MAX_VALUE;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** Every priority gets the fixes of all the device's enabled providers. */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.intervalMillis = millis;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.maxUpdates = numUpdates;
        return this;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public int getMaxUpdates() {
        return maxUpdates;
    }

    public static final class Builder {
        private final LocationRequest request = new LocationRequest();

        /**
         * The priority is ignored in this stub, whereas Play services keeps it on the request.
         */
        public Builder(int priority, long intervalMillis) {
            request.intervalMillis = intervalMillis;
        }

        public Builder setMaxUpdates(int maxUpdates) {
            request.maxUpdates = maxUpdates;
            return this;
        }

        public LocationRequest build() {
            return request;
        }
    }
}

/* Stand-in for the Google Analytics v2 tracker: logs each view and event it is sent. */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void sendView(String view) {
        Log.i("Tracker", trackingId + " view " + view);
    }

    public void sendEvent(String category, String action, String label, Long value) {
        Log.i("Tracker", trackingId + " event " + category + "/" + action + "/" + label + "/" + value);
    }
}

// Stand-in for the BugSense crash-reporting client (com.bugsense.trace.BugSenseHandler), which is
// not served: it writes what would be reported to the Android log instead of sending it.
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public final class BugSenseHandler {
    private static final String TAG = "BugSense";

    /**
     * Ignores both arguments; the real client identifies the app by its API key.
     */
    public static void initAndStartSession(Context context, String apiKey) {
        Log.i(TAG, "session started");
    }

    public static void leaveBreadcrumb(String breadcrumb) {
        Log.d(TAG, "breadcrumb: " + breadcrumb);
    }

    public static void sendEvent(String event) {
        Log.i(TAG, "event: " + event);
    }

    public static void sendException(Exception exception) {
        Log.w(TAG, "exception", exception);
    }

    public static void setUserIdentifier(String userIdentifier) {
        Log.i(TAG, "user: " + userIdentifier);
    }
}

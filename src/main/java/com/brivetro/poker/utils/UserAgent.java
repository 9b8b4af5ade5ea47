package com.brivetro.poker.utils;

import android.os.Build;

/**
 * Class capable of creating user agent description from hardware/software info
 */
public final class UserAgent {

    /**
     * Returns the User-Agent string for the device.
     * @return String that identifies the app
     */
    public static String getUserAgent() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String apiVersion = Build.VERSION.SDK_INT + "";

        // Format: Poker/<version> (Android;<release> <API level>;<manufacturer> <model>).
        return "Poker/" + AppVersion.version + " (Android;"+ osVersion + " " + apiVersion + ";" + manufacturer + " " + model + ")";
    }
}

package com.brivetro.poker.utils;

/**
 * Class storing current app version
 */
public final class AppVersion {

    /**
     * UserAgent reads this, so it changes the version sent with requests.
     */
    public static String version = "1.0.8";
}

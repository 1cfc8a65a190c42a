/*
 * Holds two public static key strings used for tracking data.
 */
package com.privatix.appsghor.railinfo.util;

public class TrackKeys {
    public static String trackingKey = "TRAKING_TRACK";
    public static String userTrackKey = "USER_TRACK";
}

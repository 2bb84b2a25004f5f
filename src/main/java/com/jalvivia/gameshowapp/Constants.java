/*
 * Process-wide mutable state kept in static fields and shared across screens; for example,
 * HomeActivity clears ONAUTH when it starts and resets IS_DATA_CHANGED after refreshing its drawer
 * header.
 */
package com.jalvivia.gameshowapp;

/**
 * Class for allocating all constant information.
 */

public class Constants {

    /*=====================GOOGLE ANALYTICS==========================*/
    public static String TRACKER_ID="UA-XXXXXXXX-X";

    public static boolean IS_DATA_CHANGED = false;

    public static String SEASON_ID;

    public static boolean IS_CLEARED_ALL = false;

    public static boolean ONAUTH = true;

    public static boolean NOTIFICATION_STATUS = true;

    public static String LAST_NOTIFICATION_MESSAGE = "";



}

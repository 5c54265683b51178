// Stand-in for the host's location service: the last known latitude and longitude. No location is known
// here, so both are empty.
package com.weltetia.common.lbs;

public class LocManager {
    public static String lati = "";
    public static String longi = "";
}

package com.zendabex.cgbqy.utils;

import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;

/**
 * Location helpers for the AMap fix that MainActivity takes.
 */
public class MapUtil {

    /**
     * The city of a successful fix, e.g. "深圳市"; "" when locating failed or the fix has no address.
     */
    public static String getLocationStr(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0 || location.getCity() == null) {
            return "";
        }
        return location.getCity();
    }

    /**
     * Whether the GPS or the network location provider is switched on.
     */
    public static boolean isLocationProviderEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}

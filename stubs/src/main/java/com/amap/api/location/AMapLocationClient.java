/*
 * Stand-in for AMap's location client (com.amap.api.location): AMap's positioning needs a device and AMap's
 * servers and key. startLocation() takes the fix from the platform LocationManager: the newest last known
 * location of the GPS or network provider, else the next update either of them sends (without
 * setOnceLocation(true), every later update too). With setNeedAddress its city comes from the platform
 * Geocoder. The listener hears of it on the main thread, after startLocation returns.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final LocationManager locationManager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.isOnceLocation()) {
                locationManager.removeUpdates(this);
            }
            deliver(located(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        main.post(this::locate);
    }

    private void locate() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(new AMapLocation("lbs", 12)); // 缺少定位权限
            return;
        }
        Location latest = null;
        boolean enabled = false;
        for (String provider : PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) {
                enabled = true;
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (latest == null || known.getTime() > latest.getTime())) {
                    latest = known;
                }
            }
        }
        if (!enabled) {
            deliver(new AMapLocation("lbs", 13)); // 没有可用的定位方式
            return;
        }
        if (latest != null) {
            deliver(located(latest));
            if (option.isOnceLocation()) {
                return;
            }
        }
        for (String provider : PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) {
                // Minimum time and distance of 0 pass on every update a provider sends. AMap's own
                // client, when it is not set to one fix, repeats at the option's interval instead.
                locationManager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
            }
        }
    }

    private AMapLocation located(Location fix) {
        // The fix keeps the platform's WGS-84 coordinates, whereas AMap reports GCJ-02 coordinates
        // for fixes in mainland China.
        AMapLocation location = new AMapLocation(fix);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    location.setCity(found.get(0).getLocality());
                }
            } catch (IOException | IllegalArgumentException e) {
                // the fix stands without its address
            }
        }
        return location;
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}

/* Stand-in for AMap's AMapLocationClientOption (see AMapLocationClient): the settings MainActivity gives. */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** GPS first, then the network provider; the stand-in asks both providers in any mode. */
        Hight_Accuracy
    }

    private boolean onceLocation;
    private boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** One fix, then the client stops listening. */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    /** AMap's choice of the best fix of the last seconds; the stand-in takes the newest it has anyway. */
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }

    /** Also look up the fix's address (the stand-in: its city). */
    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}

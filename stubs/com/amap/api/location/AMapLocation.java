// Stand-in for the AMap location SDK's AMapLocation (the SDK is not served here).
// A platform Location with the error code (0 = a fix) and the address found for it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** No location permission, or no location provider is enabled. */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String address = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }
}

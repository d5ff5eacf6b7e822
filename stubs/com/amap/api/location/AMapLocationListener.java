// Stand-in for the AMap location SDK's AMapLocationListener (the SDK is not served here).
// AMapLocationClient reports each fix or error through it on the main thread.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

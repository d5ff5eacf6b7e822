// Stand-in for the AMap location SDK's AMapLocationClientOption (the SDK is not served here).
// AMapLocationClient reads gpsFirst (provider order), interval (update time), needAddress
// (reverse geocoding), onceLocation, locationCacheEnable (last known fix) and geoLanguage.
// httpTimeOut, onceLocationLatest, sensorEnable and wifiScan are kept but change nothing here.
package com.amap.api.location;

import java.util.Locale;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum GeoLanguage {
        /**
         * DEFAULT is the only language here and gives the device locale for the platform Geocoder.
         * The AMap SDK also offers ZH and EN.
         */
        DEFAULT;

        Locale toLocale() {
            return Locale.getDefault();
        }
    }

    /**
     * Only Hight_Accuracy exists, and AMapLocationClient never reads the mode. In the AMap SDK,
     * Battery_Saving limits positioning to the network and Device_Sensors limits it to GPS.
     */
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean gpsFirst;
    private long httpTimeOut = 30000;
    private long interval = 2000;
    private boolean needAddress = true;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean sensorEnable;
    private boolean wifiScan = true;
    private boolean locationCacheEnable = true;
    private GeoLanguage geoLanguage = GeoLanguage.DEFAULT;

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public boolean isGpsFirst() {
        return gpsFirst;
    }

    public void setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }

    public void setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
    }

    public boolean isSensorEnable() {
        return sensorEnable;
    }

    public void setSensorEnable(boolean sensorEnable) {
        this.sensorEnable = sensorEnable;
    }

    public boolean isWifiScan() {
        return wifiScan;
    }

    public void setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
    }

    public boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
    }

    public GeoLanguage getGeoLanguage() {
        return geoLanguage;
    }

    public void setGeoLanguage(GeoLanguage geoLanguage) {
        this.geoLanguage = geoLanguage;
    }
}

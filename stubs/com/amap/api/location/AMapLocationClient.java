// Stand-in for the AMap location SDK's AMapLocationClient (the SDK and its network location
// service are not served here). It delivers the device location from the platform
// LocationManager: the freshest last known fix of the enabled providers, then the updates of
// those providers at the option's interval, with the address from the platform Geocoder when
// one is present. Without location permission or with no provider enabled it reports
// errorCode 12. Every report arrives on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !hasPermission()) {
            reportError();
            return;
        }
        List<String> providers = enabledProviders(manager);
        if (providers.isEmpty()) {
            reportError();
            return;
        }
        if (option.isLocationCacheEnable()) {
            Location last = null;
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                Location fix = last;
                handler.post(() -> report(fix));
                if (option.isOnceLocation()) {
                    return;
                }
            }
        }
        for (String provider : providers) {
            manager.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private boolean hasPermission() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private List<String> enabledProviders(LocationManager manager) {
        List<String> order = new ArrayList<>();
        if (option.isGpsFirst()) {
            order.add(LocationManager.GPS_PROVIDER);
            order.add(LocationManager.NETWORK_PROVIDER);
        } else {
            order.add(LocationManager.NETWORK_PROVIDER);
            order.add(LocationManager.GPS_PROVIDER);
        }
        List<String> enabled = new ArrayList<>();
        for (String provider : order) {
            if (manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider)) {
                enabled.add(provider);
            }
        }
        return enabled;
    }

    private void report(Location location) {
        if (!started || listener == null) {
            return;
        }
        // The fix is the platform position passed on unchanged, in WGS-84 coordinates. The AMap
        // SDK reports GCJ-02 coordinates inside mainland China.
        AMapLocation result = new AMapLocation(location);
        if (option.isNeedAddress()) {
            result.setAddress(addressOf(location));
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        listener.onLocationChanged(result);
    }

    private void reportError() {
        handler.post(() -> {
            if (started && listener != null) {
                AMapLocation result = new AMapLocation(LocationManager.GPS_PROVIDER);
                result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
                listener.onLocationChanged(result);
            }
        });
    }

    private String addressOf(Location location) {
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(context, option.getGeoLanguage().toLocale())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            Address address = addresses.get(0);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                text.append(address.getAddressLine(i));
            }
            return text.toString();
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }
}

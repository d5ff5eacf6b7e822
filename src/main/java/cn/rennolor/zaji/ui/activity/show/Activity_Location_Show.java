/*
 * Shows a BeanGps passed in the Intent: the coordinates straight away, and the address either as
 * stored or from a reverse-geocoding lookup. The lookup runs on a plain background thread and
 * posts its text back through runOnUiThread into mAddress. If the extra is missing, onCreate
 * returns before any text is filled in.
 */
package cn.rennolor.zaji.ui.activity.show;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;
import cn.rennolor.zaji.ui.activity.CommonActivity;

import java.io.IOException;
import java.util.List;

/**
 * 查看位置：地图(占位图)、地址和经纬度。传入 "Gps"(BeanGps)，没有地址时用逆地理编码查找
 */
public class Activity_Location_Show extends CommonActivity {
    /**
     * Set in onCreate before findAddress can run. The background lookup writes to it only through
     * runOnUiThread.
     */
    private TextView mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_show);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mAddress = findViewById(R.id.tv_location_show_address);
        BeanGps gps = getIntent().getParcelableExtra("Gps");
        if (gps == null) {
            // Returns early, leaving both the coordinate view and the address view unfilled.
            viewTs("没有位置信息");
            return;
        }
        ((TextView) findViewById(R.id.tv_location_show_latlon)).setText(gps.getLat_() + ", " + gps.getLon_());
        // A null or empty stored address triggers the lookup.
        if (gps.getAddr_() != null && !gps.getAddr_().isEmpty()) {
            mAddress.setText(gps.getAddr_());
        } else {
            findAddress(gps.getLat_(), gps.getLon_());
        }
    }

    private void findAddress(double lat, double lon) {
        // With no geocoder backend on the device, the fallback text is set at once and no thread
        // is started.
        if (!Geocoder.isPresent()) {
            mAddress.setText("未知地点");
            return;
        }
        Geocoder geocoder = new Geocoder(this);
        // getFromLocation blocks on I/O, so it runs off the main thread.
        new Thread(() -> {
            String text = "";
            try {
                // Asks for at most one result.
                List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    StringBuilder builder = new StringBuilder();
                    // getMaxAddressLineIndex is inclusive, hence <=. It returns -1 when there are
                    // no lines, so the loop is skipped and text stays empty. Lines are joined with
                    // no separator.
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        builder.append(address.getAddressLine(i));
                    }
                    text = builder.toString();
                }
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            // found is a fresh final variable so the lambda can capture it.
            String found = text.isEmpty() ? "未知地点" : text;
            runOnUiThread(() -> mAddress.setText(found));
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Activity getInstance() {
        return this;
    }
}

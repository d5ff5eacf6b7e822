package cn.rennolor.zaji.ui.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.model.Gps;
import cn.rennolor.zaji.ui.activity.CommonActivity;
import cn.rennolor.zaji.utils.AppUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择位置：定位当前位置(地址来自逆地理编码)，填写描述后提交。
 * 返回 RESULT_OK 和 "gps"(Gps：地址、经纬度、描述、位置图片)
 */
public class LocationActivity extends CommonActivity {
    private AMapLocationClient locationClient;
    private TextView mAddress;
    private TextView mLatLon;
    private EditText mContent;
    private Gps mGps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mAddress = findViewById(R.id.tv_location_address);
        mLatLon = findViewById(R.id.tv_location_latlon);
        mContent = findViewById(R.id.et_location_content);
        mAddress.setText("正在定位...");
        initLocation();
    }

    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this::onLocation);
        locationClient.startLocation();
    }

    private void onLocation(AMapLocation location) {
        if (location.getErrorCode() != 0) {
            mAddress.setText("定位失败，请检查定位权限和定位服务");
            return;
        }
        mGps = new Gps();
        mGps.setAddress(location.getAddress());
        mGps.setLatitude(location.getLatitude());
        mGps.setLongitude(location.getLongitude());
        mAddress.setText(location.getAddress().isEmpty() ? "未知地点" : location.getAddress());
        mLatLon.setText(location.getLatitude() + ", " + location.getLongitude());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.common_submit) {
            submit();
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit() {
        if (mGps == null) {
            ts("还没有定位到位置");
            return;
        }
        String picture = saveMapPicture();
        if (picture == null) {
            ts("位置图片保存失败");
            return;
        }
        mGps.setUrlPic_(picture);
        mGps.setContent(mContent.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("gps", mGps);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 位置图片：地图图片(占位图)存为缓存文件，保存笔记时作为附件
     */
    private String saveMapPicture() {
        File file = new File(AppUtils.getCacheDir("location", this), System.currentTimeMillis() + ".png");
        try (InputStream in = getResources().openRawResource(R.drawable.map_placeholder);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onDestroy() {
        locationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public Activity getInstance() {
        return this;
    }
}

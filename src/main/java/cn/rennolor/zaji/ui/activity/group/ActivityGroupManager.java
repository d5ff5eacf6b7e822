package cn.rennolor.zaji.ui.activity.group;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.activity.CommonActivity;
import cn.rennolor.zaji.ui.fragment.GroupManagerFragment;

/**
 * 分组管理（承载 GroupManagerFragment）
 */
public class ActivityGroupManager extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.group_container, GroupManagerFragment.getFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Activity getInstance() {
        return this;
    }
}

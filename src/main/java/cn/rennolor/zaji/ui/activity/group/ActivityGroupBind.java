package cn.rennolor.zaji.ui.activity.group;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.activity.CommonActivity;
import cn.rennolor.zaji.ui.fragment.GroupBindFragment;

/**
 * 笔记绑定分组（承载 GroupBindFragment，笔记 id 由 extra "note_id" 传给它）
 */
public class ActivityGroupBind extends CommonActivity {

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
            GroupBindFragment fragment = GroupBindFragment.getFragment();
            Bundle args = new Bundle();
            args.putString("note_id", getIntent().getStringExtra("note_id"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.group_container, fragment)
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

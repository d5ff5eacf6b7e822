package cn.rennolor.zaji.ui.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.callback.OnClickCallback;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.ui.activity.CommonActivity;
import cn.rennolor.zaji.ui.activity.show.Activity_Location_Show;
import cn.rennolor.zaji.ui.activity.tag.ActivityTagSelect;
import cn.rennolor.zaji.ui.fragment.FragmentLook;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.EvenUtil;

import java.util.ArrayList;

/**
 * 笔记详情页：内容由 FragmentLook 显示，右侧抽屉里是对笔记的操作(编辑、取消提醒、删除)
 */
public class DetailDrawerActivity extends CommonActivity implements OnClickCallback, NavigationView.OnNavigationItemSelectedListener {

    /**
     * 编辑标题和内容(DetailEditActivity)的请求码
     */
    private static final int REQUEST_CODE_EDIT_NOTE = 1;

    private DrawerLayout mDrawerLayout;
    private TextView tv_detail_location;
    private FragmentLook mFragmentLook;
    private String mNoteId;
    private int mNoteType;
    private BeanGps mGps;

    public static void showActivity(Context context, String noteId, int type) {
        Intent intent = new Intent(context, DetailDrawerActivity.class);
        intent.putExtra("note_id", noteId);
        intent.putExtra("note_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_drawer);

        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mNoteId = getIntent().getStringExtra("note_id");
        mNoteType = getIntent().getIntExtra("note_type", -1);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nv_detail);
        navigationView.setNavigationItemSelectedListener(this);

        tv_detail_location = findViewById(R.id.tv_detail_location);
        tv_detail_location.setOnClickListener(v -> {
            Intent intent = new Intent(this, Activity_Location_Show.class);
            intent.putExtra("Gps", mGps);
            startActivity(intent);
        });

        if (savedInstanceState == null) {
            mFragmentLook = FragmentLook.newInstance(mNoteType, mNoteId);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_detail_content, mFragmentLook).commit();
        } else {
            mFragmentLook = (FragmentLook) getSupportFragmentManager().findFragmentById(R.id.fl_detail_content);
        }
    }

    /**
     * FragmentLook 每次加载笔记后调用：有位置时在内容上方显示地址，点击查看位置
     */
    public void upDateLocation(BeanGps gps) {
        mGps = gps;
        if (gps == null || (gps.getLat_() == 0 && gps.getLon_() == 0 && TextUtils.isEmpty(gps.getAddr_()))) {
            tv_detail_location.setVisibility(View.GONE);
            return;
        }
        tv_detail_location.setText(TextUtils.isEmpty(gps.getAddr_()) ? gps.getLat_() + ", " + gps.getLon_() : gps.getAddr_());
        tv_detail_location.setVisibility(View.VISIBLE);
    }

    /**
     * 详情头部：标签图标打开标签选择，菜单、提醒、收藏打开操作抽屉
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_detail_top_lft_tag) {
            Intent intent = new Intent(this, ActivityTagSelect.class);
            intent.putExtra("note_id", mNoteId);
            startActivityForResult(intent, AppConfig.RequestCodeForActivityResult.REQUEST_CODE_UPDATE_TAG_TO_NOTE.getValue());
        } else {
            mDrawerLayout.openDrawer(GravityCompat.END);
        }
    }

    /**
     * Fragment 菜单的"更多"：开关操作抽屉
     */
    @Override
    public void onClick(MenuItem item) {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.END);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        mDrawerLayout.closeDrawer(GravityCompat.END);
        int id = item.getItemId();
        if (id == R.id.detail_nav_edit) {
            if (mNoteType == AppConfig.NoteType.MARKDOWN.getValue()) {
                mFragmentLook.jumptomkd();
            } else {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("note_id_", mNoteId);
                startActivityForResult(intent, REQUEST_CODE_EDIT_NOTE);
            }
        } else if (id == R.id.detail_nav_remove_remind) {
            removeRemind();
        } else if (id == R.id.detail_nav_delete) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.detail_delete_title)
                    .setMessage(R.string.detail_delete_ask)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.sure, (dialog, which) -> removeNote())
                    .show();
        }
        return true;
    }

    private void removeRemind() {
        DbCache.getInstance().removeRemind(new IDbApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                mFragmentLook.refreshRemind(null);
                EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.UPDATE, mNoteId));
                ts("已取消提醒");
            }

            @Override
            public void onFaild(String msg) {
                ts(msg);
            }
        }, mNoteId);
    }

    private void removeNote() {
        DbCache.getInstance().removeNote(new IDbApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                //通知列表移除该条笔记
                EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.DELETE, mNoteId));
                finish();
            }

            @Override
            public void onFaild(String msg) {
                ts(msg);
            }
        }, mNoteId);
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
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_EDIT_NOTE) {
            //编辑页带回的是 "title_"/"content_"，详情页读取 "title"/"content"
            Bundle bundle = new Bundle();
            bundle.putString("title", data.getStringExtra("title_"));
            bundle.putString("content", data.getStringExtra("content_"));
            mFragmentLook.update(bundle);
            EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.UPDATE, mNoteId));
        } else if (requestCode == AppConfig.RequestCodeForActivityResult.REQUEST_CODE_UPDATE_TAG_TO_NOTE.getValue()) {
            //标签选择页带回的是标签内容
            ArrayList<String> tags = data.getStringArrayListExtra("tags");
            mFragmentLook.refreshTags(tags != null ? tags : new ArrayList<>());
            EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.UPDATE, mNoteId));
        } else if (requestCode == AppConfig.RequestCodeForActivityResult.REQUEST_CODE_MODIFY_NOTE_MARKDOWN.getValue()) {
            DbCache.getInstance().modifyNoteMarkdown(new IDbApiCallback<BaseBeanNote>() {
                @Override
                public void onSuccess(BaseBeanNote result) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", result.getTitle_());
                    bundle.putString("content", result.getContent_());
                    mFragmentLook.update(bundle);
                    EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.UPDATE, mNoteId));
                }

                @Override
                public void onFaild(String msg) {
                    ts(msg);
                }
            }, mNoteId, data.getStringExtra("title"), data.getStringExtra("content"), data.getStringExtra("screen_shot_path"));
        }
    }

    @Override
    public Activity getInstance() {
        return this;
    }
}

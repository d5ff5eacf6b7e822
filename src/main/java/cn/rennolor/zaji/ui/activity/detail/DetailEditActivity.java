/*
 * Lets the user edit the title and content of one stored note. onCreate reads the note id from the
 * launching intent, loads the note through DbCache and fills both fields. The submit menu item
 * calls submit, which writes the trimmed text back through DbCache.modifyNote and returns the new
 * values to the caller. mNoteType is set only by the load callback, so submit's empty-content rule
 * depends on that load having finished.
 */
package cn.rennolor.zaji.ui.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.ui.activity.CommonActivity;
import cn.rennolor.zaji.utils.AppConfig;
import cn.rennolor.zaji.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 笔记编辑页面
 */
public class DetailEditActivity extends CommonActivity {

    private EditText et_edit_common_title;
    private EditText et_edit_common_content;
    private String mNoteId;
    /**
     * Stays 0 until the load callback runs, and decides whether submit rejects empty content.
     */
    private int mNoteType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_edit);

        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        et_edit_common_title = findViewById(R.id.et_edit_common_title);
        et_edit_common_content = findViewById(R.id.et_edit_common_content);

        Intent intent = getIntent();
        // This id is the lookup key here and also the target of modifyNote in submit, so a missing
        // extra reaches both calls as null.
        mNoteId = intent.getStringExtra("note_id_");
        DbCache.getInstance().getNoteById(new IDbApiCallback<BaseBeanNote>() {
            @Override
            public void onSuccess(BaseBeanNote result) {
                // A null result closes the page, since there is no note to edit or save back.
                if (result != null) {
                    mNoteType = result.getType_();

                    et_edit_common_title.setText((TextUtils.isEmpty(result.getTitle_()) ? "" : result.getTitle_()));
                    et_edit_common_content.setText((TextUtils.isEmpty(result.getContent_()) ? "" : result.getContent_()));

                } else {
                    AppUtils.toast("获取笔记信息失败");
                    finish();
                }
            }

            @Override
            public void onFaild(String msg) {
                AppUtils.toast(msg);
            }
        }, mNoteId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.common_submit) {
            // After submit the method still falls through to super, so the selection is not
            // reported as consumed here.
            submit();
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit() {

        // Only MESSAGE notes need content. The check sees the trimmed text, so "   " counts as
        // empty here.
        if (mNoteType == AppConfig.NoteType.MESSAGE.getValue() && TextUtils.isEmpty(et_edit_common_content.getText().toString().trim())) {
            AppUtils.toast("此类笔记的内容不能为空");
        } else {
            //提交修改内容
            Map<String, Object> map = new HashMap<>();
            // An empty field saves a null title, while whitespace-only text passes the check and
            // is trimmed, so "  " is stored as "" rather than null.
            final String title_ = TextUtils.isEmpty(et_edit_common_title.getText()) ? null : et_edit_common_title.getText().toString().trim();
            map.put("title_", title_);
            // Content is never null: empty text stores "" and other text is trimmed, so "  abc "
            // is saved as "abc".
            final String content_ = TextUtils.isEmpty(et_edit_common_content.getText()) ? "" : et_edit_common_content.getText().toString().trim();
            map.put("content_", content_);
            DbCache.getInstance().modifyNote(new IDbApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    //返回时将修改内容重新带回到详情页面
                    Intent intent = getIntent();
                    intent.putExtra("title_", title_);
                    intent.putExtra("content_", content_);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFaild(String msg) {
                    AppUtils.toast(msg);
                }
            }, mNoteId, map);
        }
    }

    @Override
    public Activity getInstance() {
        return this;
    }
}

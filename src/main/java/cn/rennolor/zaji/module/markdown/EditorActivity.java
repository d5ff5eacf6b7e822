package cn.rennolor.zaji.module.markdown;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.activity.CommonActivity;
import cn.rennolor.zaji.ui.dialog.CustomWaitDialog;
import cn.rennolor.zaji.utils.DialogUtil;
import cn.rennolor.zaji.utils.threadpools.DefaultExecutorSupplier;

/**
 * Markdown 编辑器（日记 / 长文）
 * 启动参数：path 临时目录（截图存在这里）；编辑已有笔记时另带 isdata、receivetitle、receivecontent、
 * dataprimarykey、item_index。
 * 保存后返回 RESULT_OK，带 title、content、screen_shot_path（笔记截图），并带回启动时的参数。
 */
public class EditorActivity extends CommonActivity {
    private EditText mTitleView;
    private EditText mContentView;
    private View mNoteView;
    private String mPath;
    private String mReceiveTitle = "";
    private String mReceiveContent = "";
    private CustomWaitDialog mWaitDialog;

    @Override
    public Activity getInstance() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_markdown_editor);
        Toolbar toolbar = findViewById(R.id.toolbar_markdown_editor);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTitleView = findViewById(R.id.et_markdown_title);
        mContentView = findViewById(R.id.et_markdown_content);
        mNoteView = findViewById(R.id.ll_markdown_note);
        mWaitDialog = new CustomWaitDialog(this);

        Intent intent = getIntent();
        mPath = intent.getStringExtra("path");
        //编辑已有笔记
        if (intent.getBooleanExtra("isdata", false)) {
            if (intent.getStringExtra("receivetitle") != null) {
                mReceiveTitle = intent.getStringExtra("receivetitle");
            }
            if (intent.getStringExtra("receivecontent") != null) {
                mReceiveContent = intent.getStringExtra("receivecontent");
            }
            mTitleView.setText(mReceiveTitle);
            mContentView.setText(mReceiveContent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_markdown_editor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_markdown_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        //没有改动直接退出
        if (mTitleView.getText().toString().equals(mReceiveTitle)
                && mContentView.getText().toString().equals(mReceiveContent)) {
            super.onBackPressed();
            return;
        }
        DialogUtil.multiplePickDialog(this, getString(R.string.pressback_alert),
                getString(R.string.save), getString(R.string.cancel), getString(R.string.no_save),
                new DialogUtil.OnThreeOptionListener() {
                    @Override
                    public void positive(DialogInterface dialog) {
                        save();
                    }

                    @Override
                    public void neutral(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void negative(DialogInterface dialog) {
                        finish();
                    }
                });
    }

    private void save() {
        final String title = mTitleView.getText().toString();
        final String content = mContentView.getText().toString();
        if (Check.isEmpty(title) && Check.isEmpty(content)) {
            ts(getString(R.string.markdown_empty));
            return;
        }
        mWaitDialog.message(getString(R.string.markdown_saving));
        mWaitDialog.appear();
        final Bitmap shot = screenShot(mNoteView);
        final File shotFile = new File(mPath, "markdown_" + System.currentTimeMillis() + ".png");
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(() -> {
            boolean saved;
            try (OutputStream out = new FileOutputStream(shotFile)) {
                saved = shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
            final boolean ok = saved;
            runOnUiThread(() -> {
                mWaitDialog.vanish();
                if (!ok) {
                    ts(getString(R.string.markdown_shot_failed));
                    return;
                }
                Intent data = new Intent().putExtras(getIntent());
                data.putExtra("title", title);
                data.putExtra("content", content);
                data.putExtra("screen_shot_path", shotFile.getAbsolutePath());
                setResult(RESULT_OK, data);
                finish();
            });
        });
    }

    /**
     * 笔记（标题和正文）整体画成图片
     */
    private Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}

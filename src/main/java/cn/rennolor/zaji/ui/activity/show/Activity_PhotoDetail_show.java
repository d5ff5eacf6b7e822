/*
 * Previews photos whose URIs arrive in the "photo" parcelable list extra, above a note field. A
 * single photo goes into one ImageView sized by AppUtils, and several go into a three-column grid
 * through PhotosListAdapter. Saving returns the URI list and the note, with `code` as the result
 * code: 100 at start, 1 for a single photo, 2 for several. The home button asks through a
 * three-button dialog whether to save, leave, or stay.
 */
package cn.rennolor.zaji.ui.activity.show;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.PhotosListAdapter;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class Activity_PhotoDetail_show extends Preview_common_activity {

    private RecyclerView mRecyclerPhotoView;
    private EditText mEdit;
    private ImageView mImageView;
    Intent intent;

    public static final String INTENT_CONTENT = "content";
    /**
     * Stays at 100 when no list was received, because updatePT(null) sets no code.
     */
    int code = 100;
    List<Uri> mUri = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        setContentView(R.layout.activity_photo_show);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }

        intent = new Intent();
        mEdit = findViewById(R.id.et_note_preview_content);
        mRecyclerPhotoView = findViewById(R.id.rv_preview_more);
        mImageView = findViewById(R.id.iv_preview_single);
        mRecyclerPhotoView.setLayoutManager(new GridLayoutManager(getInstance(), 3));
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 10;
                outRect.right = 10;
                outRect.top = 10;
                outRect.bottom = 10;
            }
        };
        mRecyclerPhotoView.addItemDecoration(decoration);

        parseIntent();
    }

    private void parseIntent() {
        if (getIntent() != null) {
            // A missing extra yields null here, which updatePT reports with a message instead of
            // showing images.
            mUri = getIntent().getParcelableArrayListExtra("photo");
            updatePT(mUri);
        } else {
            updatePT(null);
        }
    }

    //配置图片
    private void updatePT(List<Uri> uris) {
        if (uris == null) {
            viewTs("没有可用图片");
        } else if (uris.size() == 1) {
            code = 1;
            mImageView.setVisibility(View.VISIBLE);
            // The returned array holds the display width at index 0 and the height at index 1.
            // Casting the params requires the ImageView to sit inside a LinearLayout.
            int[] size = AppUtils.getImageShowWidthHeight(getInstance(), AppUtils.getPathFromUri(getInstance(), uris.get(0)));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
            params.width = size[0];
            params.height = size[1];
            mImageView.setLayoutParams(params);
            mImageView.setImageURI(uris.get(0));

        } else {
            code = 2;
            mRecyclerPhotoView.setVisibility(View.VISIBLE);
            PhotosListAdapter adapter = new PhotosListAdapter(getInstance(), uris, true, null);
            mRecyclerPhotoView.setAdapter(adapter);

        }


    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                DialogUtil.threeButtomDialog(Activity_PhotoDetail_show.this, "操作提示", "确定退出当前页面吗,可能会造成数据丢失.单击\"保存\"保存数据,\"不保存\"直接退出当前页面，其它取消", "保存", "不保存", "取消", null, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // The negative button leaves without setting a result, the positive
                            // button saves, and any other button closes the dialog and keeps the
                            // page open.
                            case DialogInterface.BUTTON_NEGATIVE:
                                Activity_PhotoDetail_show.this.finish();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                saveAndFinish();
                        }
                    }
                });
                break;
            case R.id.common_submit:
                saveAndFinish();
                break;
            default:
        }
        // Every selection, including home and submit, is also passed to super.
        return super.onOptionsItemSelected(menuItem);
    }

    //保存并退出
    private void saveAndFinish() {
        intent = new Intent();
        // The cast holds because mUri is either the initial ArrayList or the ArrayList read from
        // the extra. If the extra was missing, null is put back.
        intent.putParcelableArrayListExtra("photo", (ArrayList<? extends Parcelable>) mUri);
        intent.putExtra(INTENT_CONTENT, mEdit.getText().toString());
        // The result code is `code`, not RESULT_OK, so callers tell single from multiple photos by
        // this value.
        setResult(code, intent);
        finish();
    }

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, Activity_PhotoDetail_show.class);
        context.startActivity(intent);
    }

    /**
     * setClass replaces any target in the caller's intent, so callers can fill in the "photo"
     * extra first.
     */
    public static void startSelf(Context context, Intent intent) {
        intent.setClass(context, Activity_PhotoDetail_show.class);
        context.startActivity(intent);
    }

    public static void startSelfForResult(Activity activity, Intent intent, int requestCode) {
        intent.setClass(activity, Activity_PhotoDetail_show.class);
        activity.startActivityForResult(intent, requestCode);
    }


}

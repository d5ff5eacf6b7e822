/*
 * Search hub that closes with a result code telling the caller what to search by. Submitting a
 * keyword returns it in the "key" extra with RESULT_CODE_KEY. The voice, video and image entries
 * return only their own result codes. The time and tag entries open ActivityTimeAndDate or
 * SearchByTagActivity for a result. onActivityResult then passes the child's result code and data
 * through unchanged, so the caller reads RESULT_CALENDAR or RESULT_TAG directly.
 */
package cn.rennolor.zaji.ui.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.activity.AppManager;
import cn.rennolor.zaji.ui.activity.CommonActivity;

public class SearchActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Request codes only route child results in onActivityResult. They are separate from the
     * result codes the children send back.
     */
    private static final int REQUEST_CALENDAR = 88;
    private static final int REQUEST_TAG = 888;

    public final static int RESULT_CODE_VOICE = 1;
    public final static int RESULT_CODE_IMAGE = 2;
    public final static int RESULT_CODE_VIDEO = 3;
    public final static int RESULT_CODE_KEY = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
        }
        SearchView searchView = findViewById(R.id.search_view);
        searchView.setQueryHint(getString(R.string.keyword));
        // Expands the search field immediately, so it is ready for typing without tapping it
        // first.
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String key) {
                Intent intent = new Intent();
                intent.putExtra("key", key);
                setResult(SearchActivity.RESULT_CODE_KEY, intent);
                finish();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Reaches into the AppCompat SearchView's internal text field, icon and close button by
        // their framework ids to restyle them.
        TextView searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(Color.BLACK);
        searchText.setTextSize(15);
        searchText.setHintTextColor(Color.GRAY);
        ImageView searchIcon = searchView.findViewById(R.id.search_mag_icon);
        ((ViewGroup) searchIcon.getParent()).removeView(searchIcon);
        ImageView searchClose = searchView.findViewById(R.id.search_close_btn);
        searchClose.setImageResource(R.mipmap.icon_search_cancel);

        TextView tv_search_time = findViewById(R.id.tv_search_time);
        TextView tv_search_tag = findViewById(R.id.tv_search_tag);
        TextView tv_search_voice = findViewById(R.id.tv_search_voice);
        TextView tv_search_video = findViewById(R.id.tv_search_video);
        TextView tv_search_image = findViewById(R.id.tv_search_image);
        tv_search_time.setOnClickListener(this);
        tv_search_tag.setOnClickListener(this);
        tv_search_voice.setOnClickListener(this);
        tv_search_video.setOnClickListener(this);
        tv_search_image.setOnClickListener(this);
    }


    @Override
    public Activity getInstance() {
        return this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches forward whatever the child returned and then finish. If the child was left
        // without a result, this screen also closes with the default cancelled code and null data.
        if (requestCode == REQUEST_CALENDAR) {
            setResult(resultCode, data);
            finish();
        } else if (requestCode == REQUEST_TAG) {
            setResult(resultCode, data);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_time:
                Intent intent = new Intent(getInstance(), ActivityTimeAndDate.class);
                startActivityForResult(intent, REQUEST_CALENDAR);
                break;
            case R.id.tv_search_tag:
                intent = new Intent(getInstance(), SearchByTagActivity.class);
                startActivityForResult(intent, REQUEST_TAG);
                break;
            case R.id.tv_search_voice:
                // The result is set before the activity is closed, so it is delivered with the
                // close.
                setResult(RESULT_CODE_VOICE);
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_search_video:
                setResult(RESULT_CODE_VIDEO);
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_search_image:
                setResult(RESULT_CODE_IMAGE);
                AppManager.getAppManager().finishActivity();
                break;
        }
    }
}

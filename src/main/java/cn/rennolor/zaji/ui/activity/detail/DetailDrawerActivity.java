package cn.rennolor.zaji.ui.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.rennolor.zaji.ui.activity.CommonActivity;

/**
 * 笔记详情页（FragmentLook 的宿主）。这里只有列表卡片“详情”所用的入口，页面本身属于详情部分。
 */
public class DetailDrawerActivity extends CommonActivity {
    public static final String NOTE_ID = "note_id";
    public static final String NOTE_TYPE = "type";

    public static void showActivity(Context context, String noteId, int type) {
        Intent intent = new Intent(context, DetailDrawerActivity.class);
        intent.putExtra(NOTE_ID, noteId);
        intent.putExtra(NOTE_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public Activity getInstance() {
        return this;
    }
}

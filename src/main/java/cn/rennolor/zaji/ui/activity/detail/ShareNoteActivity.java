/*
 * Shows the share-note screen; onCreate only inflates activity_share_note, and this class defines
 * no further behaviour.
 */
package cn.rennolor.zaji.ui.activity.detail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.rennolor.zaji.R;

/**
 * 分享笔记页面
 *
 */
public class ShareNoteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_note);
    }

}

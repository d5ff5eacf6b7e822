/*
 * Shows an update prompt with two actions: one opens the store page for this package, the other
 * opens a confirmation dialog. Confirming in the dialog saves the reminder choice from the
 * dialog's check box, then leaves through onBackPressed. onBackPressed brings the main activity
 * forward before closing this page.
 */
package cn.rennolor.scyh_account.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.rennolor.scyh_account.R;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.zaji.common.callback.OnMultiClickListener;
import cn.rennolor.scyh_account.utils.LibSpCache;

/**
 * 更新
 */
public class LibUpdate extends LibBaseActivity {
    private static final String TAG = "LibUpdate";
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_update);

        // The dialog view is inflated once and reused each time the dialog is shown, so the check
        // box keeps its state between showings.
        View view = LayoutInflater.from(getInstance()).inflate(R.layout.lib_dialog_update, null);

        AlertDialog dialog = new AlertDialog.Builder(getInstance())
                .setView(view)
                .create();

        view.findViewById(R.id.jj).setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
            }
        });
        checkBox = (CheckBox) view.findViewById(R.id.no_more_reminders);
        view.findViewById(R.id.ty).setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
                // The preference is stored before leaving, so it is saved even though the page
                // then closes.
                doBefore();
                onBackPressed();
            }
        });
        findViewById(R.id.ignore).setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                dialog.show();
            }
        });

        findViewById(R.id.to_update).setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                // 需检测应用市场是否安装
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                // resolveActivity returns null when no installed app handles market links, and
                // then a toast is shown instead. The try block still guards the launch itself.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    try {
                        startActivityForResult(intent, 110);
                    } catch (Exception e) {
                        Log.e("TAG", "onMultiClick: ", e);
                        ts(getString(R.string.lib_unable_launch_app_market));
                    }
                } else {
                    Toast.makeText(LibUpdate.this, R.string.str_lib_no_app_m, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void doBefore() {
        // A checked box means no more reminders, so the flag is saved inverted: a checked box
        // stores false.
        LibSpCache.getInstance(this).setReminderUpdate(!checkBox.isChecked());
    }

    @Override
    public void onBackPressed() {
        try {
            // 主页面已在运行时回到它，不再新建一个
            startActivity(new Intent(ScyhAccountLib.getMainActivityFullName()).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        } catch (Exception e) {
            Log.e(TAG, "onBackPressed: ", e);
        }
        // Runs even when the main activity could not be started, so this page always closes.
        super.onBackPressed();
    }

    @Override
    public Activity getInstance() {
        return LibUpdate.this;
    }
}

/*
 * Mixin for activities that builds an exit confirmation dialog. On confirm it sets the
 * implementer's exit flag and replays the back press, so the activity's own back handling can see
 * the confirmed flag.
 */
package cn.rennolor.module_ad.exit;

import android.app.Activity;

import cn.rennolor.module_ad.R;
import cn.rennolor.module_ad.view.AdDialog;

/**
 * 退出确认：确定后允许返回键退出
 */
public interface IExit {
    default AdDialog onCreate(Activity activity) {
        AdDialog dialog = new AdDialog(activity);
        dialog.setMessage(activity.getString(R.string.ad_exit_msg))
                .setPositive(activity.getString(R.string.ad_exit))
                .setNegative(activity.getString(R.string.ad_cancel));
        dialog.setOnClickBottomListener(new AdDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // The flag is set before onBackPressed so the replayed back press already sees it
                // as confirmed.
                setExitFlag(true);
                activity.onBackPressed();
            }

            @Override
            public void onNegativeClick() {
                // Cancelling only closes the dialog and leaves the flag as it was.
                dialog.dismiss();
            }
        });
        return dialog;
    }

    void setExitFlag(boolean isExit);
}

/*
 * Runs the caller's VIP path or shows a VipDialog. A user who is not logged in sees the dialog
 * directly. For a logged-in user, ScyhAccountLib.vipCheck either confirms VIP and calls isVip, or
 * shows the dialog. The dialog's positive button opens payment when logged in and the user centre
 * otherwise. onAdFinished also calls isVip.
 */
package cn.rennolor.module_ad.vip;

import android.app.Activity;
import android.widget.Toast;

import cn.rennolor.module_ad.R;
import cn.rennolor.module_manage.IModuleApplication;
import cn.rennolor.scyh_account.ScyhAccountLib;

public class VipHelper {

    public void check(Activity activity, IModuleApplication iModuleApplication, VipCallBack vipCallBack) {
        // The dialog is built before the check, so its reward ad starts loading even when the user
        // turns out to be a VIP.
        VipDialog vipDialog = new VipDialog(activity, iModuleApplication, new VipDialog.OnVIPClickListener() {
            @Override
            public void onClick() {
                if (ScyhAccountLib.getInstance().isLogin()) {
                    ScyhAccountLib.getInstance().pay(activity);
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.ad_loging_first, Toast.LENGTH_SHORT).show();
                    ScyhAccountLib.getInstance().userCenter(activity);
                }
            }

            @Override
            public void notShowAdCallBack() {
                vipCallBack.isVip();
            }

            @Override
            public void onAdFinished() {
                vipCallBack.isVip();
            }
        });
        if (!ScyhAccountLib.getInstance().isLogin()) {
            vipDialog.show();
        } else {
            ScyhAccountLib.getInstance().vipCheck(new ScyhAccountLib.IVipCheckCallback() {
                @Override
                public void onValidVip() {
                    vipCallBack.isVip();
                }

                @Override
                public void onNotVip() {
                    vipDialog.show();
                }
            });
        }
    }

    /**
     * 表明已经是VIP用户
     */
    public interface VipCallBack {
        void isVip();
    }
}

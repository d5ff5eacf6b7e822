/*
 * Screen activity that hands the shared base activity a reference to itself through getInstance.
 */
package cn.rennolor.zaji.ui.activity.vip;

import android.app.Activity;

import cn.rennolor.zaji.ui.activity.CommonActivity;

public class VipIntroduceActivity extends CommonActivity {
    @Override
    public Activity getInstance(){
        return VipIntroduceActivity.this;
    }
}

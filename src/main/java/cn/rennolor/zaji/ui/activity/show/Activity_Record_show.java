/*
 * Screen with no setup of its own beyond the shared base; its two static starters launch it either
 * with a fresh intent or by retargeting an existing intent so that intent's extras arrive with it.
 */
package cn.rennolor.zaji.ui.activity.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.rennolor.zaji.ui.activity.CommonActivity;

public class Activity_Record_show extends CommonActivity {

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, Activity_Record_show.class);
        context.startActivity(intent);
    }

    public static void startSelf(Context context,Intent intent) {
        intent.setClass(context, Activity_Record_show.class);
        context.startActivity(intent);
    }

    @Override
    public Activity getInstance() {
        return this;
    }
}

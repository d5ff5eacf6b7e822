/*
 * Base whose instance starters launch whatever activity class the subclass returns from
 * getTargetClass, either with a new intent or by retargeting a given one so its extras carry over.
 */
package cn.rennolor.zaji.ui.activity.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.rennolor.zaji.ui.activity.CommonActivity;

public abstract class TempReceiveCommonActivity extends CommonActivity {
    public void startSelf(Context context) {
        Intent intent = new Intent(context, getTargetClass());
        context.startActivity(intent);
    }

    public void startSelf(Context context,Intent intent) {
        intent.setClass(context, getTargetClass());
        context.startActivity(intent);
    }

    abstract Class getTargetClass();

    @Override
    public Activity getInstance() {
        return this;
    }
}

/*
 * A recording editor built on TempCommonActivity that supplies only the RECORD key, a launcher,
 * itself as the instance, and a null intent.
 */
package cn.rennolor.zaji.ui.activity.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Activity_Record_edit extends TempCommonActivity {
    @Override
    public Key setTAG() {
        return Key.RECORD;
    }

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, Activity_Record_edit.class);
        context.startActivity(intent);
    }

    @Override
    public Activity getInstance() {
        return this;
    }

    @Override
    public Intent getIntent() {
        return null;
    }
}

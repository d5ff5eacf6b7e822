/*
 * Abstract base for preview screens: it inflates menu_submit into the toolbar of every subclass
 * and returns itself from CommonActivity's getInstance. What happens when a menu item is selected
 * is left to the subclasses.
 */
package cn.rennolor.zaji.ui.activity.show;

import android.app.Activity;
import android.view.Menu;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.activity.CommonActivity;

/**
 * 预览页面的基类：工具栏上的提交菜单(common_submit)，由子类处理提交与返回
 */
public abstract class Preview_common_activity extends CommonActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public Activity getInstance() {
        return this;
    }
}

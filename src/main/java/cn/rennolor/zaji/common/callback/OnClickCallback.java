package cn.rennolor.zaji.common.callback;

import android.view.MenuItem;
import android.view.View;

/**
 * 详情页的点击回调：头部菜单等 View 的点击，以及 Fragment 菜单项的点击
 */
public interface OnClickCallback extends View.OnClickListener {

    void onClick(MenuItem item);
}

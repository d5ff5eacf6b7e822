package cn.rennolor.zaji.ui.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理：加入、结束当前或指定的 Activity
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加 Activity 到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 把 Activity 移出栈，不结束它
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束当前（最后压入的）Activity
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    /**
     * 结束指定的 Activity，它不在栈中时也会结束
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}

/*
 * Shows a floating view through ViewManager when the service starts and closes it when a broadcast
 * with ACTION arrives or the service is destroyed. isClose decides whether a start should show the
 * view again and re-register the receiver.
 */
package cn.rennolor.zaji.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import cn.rennolor.zaji.ui.view.ViewManager;

public class FloatingBallServer extends Service {
    private static final String TAG = "FloatingBallServer";
    private FloatBinder binder = new FloatBinder();
    private FloatBroadcastReceive receive;
    private static Intent intent;

    public static final String ACTION = "action_floating";
    public static final String OPERATE = "operator";

    /**
     * Starts true so the first start shows the view; end sets it back only if the view was
     * showing.
     */
    private boolean isClose = true;

    public class FloatBinder extends Binder {
        public FloatingBallServer getInstance() {
            return FloatingBallServer.this;

        }

    }


    @Override
    public IBinder onBind(Intent intent) {
        return new FloatBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //当关闭悬浮框时就要重新注册，否则开启服务时接受不到了广播
        if(isClose) {
            start();
            // Dropping the previous receiver first keeps one registration live.
            if (receive != null) unregisterReceiver(receive);
            receive = new FloatBroadcastReceive();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION);
            registerReceiver(receive, filter);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void start() {
        isClose=false;
        if (mViewManager == null) {
            // The ViewManager is fetched once, then reused for later shows.
            mViewManager = ViewManager.getInstance(this);
            mViewManager.show();
        } else mViewManager.show();
    }

    public void end() {
        // Closes only when the view is showing, so repeated calls do nothing.
        if(mViewManager!=null&&mViewManager.isStart) {
            mViewManager.closeFloating();
            isClose = true;
        }
    }


    private ViewManager mViewManager;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        end();
        if (receive != null) unregisterReceiver(receive);
    }


    /**
     * Any ACTION broadcast closes the view, whatever extras it carries.
     */
    private class FloatBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent i) {
            end();
        }
    }

}

package cn.rennolor.zaji.common.callback;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * 长按监听：按住超过 LONG_PRESS_TIME 毫秒算作真正按下（onReallyTouch），之后手指抬起时回调 onRelease。
 * 短按不会触发任何回调。
 */
public abstract class OnContinueTouchListener implements View.OnTouchListener {
    //按住多久才算长按
    private static final int LONG_PRESS_TIME = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean reallyTouched;
    private final Runnable pressed = () -> {
        reallyTouched = true;
        onReallyTouch();
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reallyTouched = false;
                handler.postDelayed(pressed, LONG_PRESS_TIME);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(pressed);
                if (reallyTouched) {
                    reallyTouched = false;
                    onRelease();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 按住时间已够
     */
    public abstract void onReallyTouch();

    /**
     * 长按之后手指抬起
     */
    public abstract void onRelease();
}

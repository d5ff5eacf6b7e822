/*
 * Process-wide singleton that shows and hides a draggable floating ball as an overlay window and
 * turns its touches into drags or a long-press gesture. show adds a fresh FloatingView through
 * WindowManager, with layout params created once and reused. The touch listener moves the window
 * on drag. A press held past 500 ms, timed by the time runnable and delivered to HandlerT,
 * switches to long-press mode. In that mode the finger's spot inside the ball picks a direction,
 * and release restores the ball's position and toasts the pick; the listener, runnable and
 * HandlerT share all gesture state through fields.
 */
package cn.rennolor.zaji.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.rennolor.zaji.utils.AppUtils;

import java.lang.ref.WeakReference;

public class ViewManager {

    final static private String TAG = "ViewManager";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ViewManager manager = null;

    FloatingView floatBall;
    WindowManager windowManager;
    Context context;
    private WindowManager.LayoutParams floatBallParams;
    /**
     * Time of the last ACTION_DOWN, read by the time runnable.
     */
    private long startTime;
    /**
     * Holds the manager only weakly, so queued messages don't keep it reachable; handleMessage
     * returns early once it has been collected.
     */
    private static class NotLeakHandler extends Handler {
        private WeakReference<ViewManager> mWeakReference;

        public NotLeakHandler(ViewManager manager) {
            mWeakReference = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            ViewManager manager = mWeakReference.get();
            if (manager == null) {
                return;
            }
        }
    }

    // 触摸事件处理
    private final int MESSAGE_LONG_PRESS = 0x0;

    /**
     * Direction codes written to result on each long-press move and matched on ACTION_UP; the
     * switch needs them only to be distinct.
     */
    private final int MOTION_UP = 1 * 2;
    private final int MOTION_DOWN = 2 * 2;
    private final int MOTION_LEFT = 3 * 2;
    private final int MOTION_RIGHT = 4 * 2;
    private final int MOTION_INVALID = 5 * 2;

    private int result = MOTION_INVALID;       // 当前手指所在的区域

    /**
     * Guards show against adding the ball window twice; closeFloating clears it.
     */
    public boolean isStart = false;

    private final NotLeakHandler mHandler;

    /**
     * Created in the constructor, so it runs on the Looper of the thread that first calls
     * getInstance.
     */
    public HandlerT handler;

    private boolean longPress = false;// 是否进入长按模式
    /**
     * Set with longPress when the long press fires; the next move or release consumes it to save
     * the ball's position.
     */
    private boolean recTag = false;

    {
        mHandler = new NotLeakHandler(this);
    }

    private ViewManager(Context context) {
        this.context = context;
        handler = new HandlerT();
    }

    /**
     * The context passed on the first call is kept for the singleton's lifetime; contexts passed
     * later are ignored.
     */
    public static ViewManager getInstance(Context context) {
        if (manager == null) {
            synchronized (ViewManager.class) {
                if (manager == null) {
                    manager = new ViewManager(context);
                }
            }
        }
        return manager;
    }

    private void showFloatBall() {
        floatBall = new FloatingView(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Params are built only on the first show and reused, so a reopened ball returns to its
        // last position.
        if (floatBallParams == null) {
            floatBallParams = new WindowManager.LayoutParams();
            // 宽高取浮球自身的尺寸
            floatBallParams.width = floatBall.width;
            floatBallParams.height = floatBall.height;

            // gravity 左上角
            floatBallParams.gravity = Gravity.TOP | Gravity.LEFT;
            // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
            // versions use TYPE_TOAST.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                floatBallParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                floatBallParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            // 浮球不获取焦点，浮球区域外的触摸事件交给后面的窗口处理
            floatBallParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            floatBallParams.format = PixelFormat.RGBA_8888; // 支持透明背景的像素格式
        }
        windowManager.addView(floatBall, floatBallParams);
        floatBall.setOnTouchListener(touchListener);
        isStart = true;
    }

    public void show() {
        if (!isStart) {
            showFloatBall();
        }
    }

    public void closeFloating() {
        if (isStart && floatBall != null) {
            windowManager.removeViewImmediate(floatBall);
            isStart = false;
        }
    }

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        // startX/startY track the previous event for per-move deltas, while tempX/tempY keep the
        // down point for the cancel threshold.
        float startX;
        float startY;
        float moveX;
        float moveY;
        float tempX = 0;
        float tempY = 0;
        float longPressX = 0;
        float longPressY = 0;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Starts polling: time re-posts itself every 50 ms until 500 ms have passed,
                    // then sends MESSAGE_LONG_PRESS to enter long press.
                    startTime = System.currentTimeMillis();
                    handler.post(time);

                    startX = motionEvent.getRawX();
                    startY = motionEvent.getRawY();
                    tempX = motionEvent.getRawX();
                    tempY = motionEvent.getRawY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // The threshold is a third of the ball height, using integer division; a
                    // height of 150 gives ±50 px. Moving farther from the down point cancels
                    // MESSAGE_LONG_PRESS.
                    int width = floatBall.getHeight() / 3 * 1;
                    int mWidth = -floatBall.getHeight() / 3 * 1;

                    moveX = motionEvent.getRawX() - startX;
                    moveY = motionEvent.getRawY() - startY;

                    if (longPress) {
                        // First move after the long press begins: save the window position and
                        // shift it 50 px up and left before putting the ball into its long-press
                        // state.
                        if (recTag) {
                            recTag = false;
                            longPressX = floatBallParams.x;
                            longPressY = floatBallParams.y;

                            int circleCenter = 50;
                            floatBallParams.x = (int) longPressX - circleCenter;
                            floatBallParams.y = (int) longPressY - circleCenter;
                            windowManager.updateViewLayout(floatBall, floatBallParams);
                            floatBall.statusChange(motionEvent.getX(), motionEvent.getY(), true);
                            windowManager.updateViewLayout(floatBall, floatBallParams);
                            return true;
                        }

                        floatBall.statusChange(motionEvent.getX(), motionEvent.getY(), false);
                        // Uses coordinates inside the ball: x strictly between 80 and 120 means up
                        // when y is at most 100 and down when above, so x 100, y 130 gives
                        // MOTION_DOWN.
                        result = (motionEvent.getY() > 100) ? ((motionEvent.getX() > 80 && motionEvent.getX() < 120) ? MOTION_DOWN : MOTION_INVALID) : ((motionEvent.getX() > 80 && motionEvent.getX() < 120) ? MOTION_UP : MOTION_INVALID);

                        // Outside that centre column the side decides: x 150, y 40 gives
                        // MOTION_RIGHT; x 30 gives MOTION_LEFT.
                        if (result == MOTION_INVALID) {
                            result = (motionEvent.getX() > 100) ? MOTION_RIGHT : MOTION_LEFT;// 不在上下区域时按左右划分
                        }
                    } else if ((motionEvent.getRawX() - tempX) > width || motionEvent.getRawX() - tempX < mWidth || motionEvent.getRawY() - tempY > width || motionEvent.getRawY() - tempY < mWidth) {
                        handler.removeMessages(MESSAGE_LONG_PRESS);
                    }

                    if (!longPress) {
                        // Plain drag: the window follows the per-event delta, so raw X going from
                        // 200 to 215 moves it 15 px right; the float sum is truncated to int.
                        floatBallParams.x += moveX;
                        floatBallParams.y += moveY;
                        windowManager.updateViewLayout(floatBall, floatBallParams);
                    }

                    startX = motionEvent.getRawX(); // 更新当前手指所在的X.Y
                    startY = motionEvent.getRawY();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    floatBall.recover();
                    handler.removeMessages(MESSAGE_LONG_PRESS);

                    // A release without long press, or whose down point had raw 0 on either axis,
                    // ends here with no restore and no toast.
                    if (tempX == 0 || tempY == 0 || !longPress) {
                        return false;
                    }
                    // No move since the long press began, so the current position is saved first
                    // and the restore below leaves the ball in place.
                    if (recTag) {
                        recTag = false;
                        longPressX = floatBallParams.x;
                        longPressY = floatBallParams.y;
                    }
                    // Undoes the 50 px shift made on the first long-press move.
                    floatBallParams.x = (int) longPressX;
                    floatBallParams.y = (int) longPressY;
                    windowManager.updateViewLayout(floatBall, floatBallParams);

                    longPress = false;
                    switch (result) {
                        case MOTION_DOWN:
                            AppUtils.toast("下",context);
                            break;
                        case MOTION_UP:
                            AppUtils.toast("上",context);
                            break;
                        case MOTION_LEFT:
                            AppUtils.toast("左",context);
                            break;
                        case MOTION_RIGHT:
                            AppUtils.toast("请稍后",context);
                            break;
                        default:
                            AppUtils.toast("无效",context);
                            break;
                    }
                    // Reset so the next long press starts undecided.
                    result = MOTION_INVALID;
                    break;
                }
            }
            return false;
        }
    };

    Runnable time = new Runnable() {
        @Override
        public void run() {
            // More than 500 ms since ACTION_DOWN: send the long-press message once and stop
            // re-posting.
            if (System.currentTimeMillis() - startTime > 500) {
                handler.sendEmptyMessage(MESSAGE_LONG_PRESS);
            } else {
                handler.postDelayed(time, 50);
            }
        }
    };

    class HandlerT extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // MESSAGE_LONG_PRESS means long press. recTag makes the next move do the one-time setup;
            // the device vibrates for 50 ms.
            if (msg.what == MESSAGE_LONG_PRESS) {
                longPress = true;
                recTag = true;
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
            }
        }
    }
}

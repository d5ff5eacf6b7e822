/*
 * Measures elapsed recording time on the main thread with SystemClock.uptimeMillis. Finished
 * segments are summed into accumulated, and segmentStart marks the running one. startCountdown
 * resets the count, reports 0 at once and schedules tick. tick reports whole seconds and
 * reschedules itself, pause folds the running segment into accumulated, resume_countdown opens a
 * new segment, and end cancels further ticks.
 */
package cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.callback.OnCountdown;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.SoundRecor.model.CountdownModel;

/**
 * 录音计时（正计时）：每满一秒回调一次已录秒数和 "mm:ss"。暂停期间不计时，继续后接着累计。
 */
public class CountdownUtil {

    private final OnCountdown onCountdown;
    /**
     * Bound to the main looper, so callbacks arrive on the main thread whichever thread calls
     * start or resume.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 暂停前累计的毫秒数 */
    private long accumulated = 0;
    /** 本段计时开始的时刻，暂停时为 -1 */
    private long segmentStart = -1;
    private int seconds = 0;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Integer division truncates: 2999 ms reports 2.
            seconds = (int) (elapsed() / 1000);
            if (onCountdown != null) {
                onCountdown.setTime(new CountdownModel(seconds, format(seconds)));
            }
            schedule();
        }
    };

    public CountdownUtil(OnCountdown onCountdown) {
        this.onCountdown = onCountdown;
    }

    private long elapsed() {
        // While paused, only the accumulated total counts.
        return accumulated + (segmentStart < 0 ? 0 : SystemClock.uptimeMillis() - segmentStart);
    }

    /** 到下一个整秒再回调 */
    private void schedule() {
        // Waits until the next whole second: an elapsed time of 2300 ms gives a delay of 700, so
        // the next tick lands at 3000 even after a resume partway through a second.
        handler.postDelayed(tick, 1000 - elapsed() % 1000);
    }

    private static String format(int seconds) {
        // Minutes are not capped at 59: 125 s gives "02:05", and 6000 s gives "100:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public void startCountdown() {
        // Drops any pending tick, so a restart never leaves two ticks scheduled.
        handler.removeCallbacks(tick);
        accumulated = 0;
        seconds = 0;
        segmentStart = SystemClock.uptimeMillis();
        if (onCountdown != null) {
            onCountdown.setTime(new CountdownModel(0, format(0)));
        }
        schedule();
    }

    public void pause() {
        // Already paused: returning here keeps a second pause from changing accumulated.
        if (segmentStart < 0) {
            return;
        }
        handler.removeCallbacks(tick);
        accumulated = elapsed();
        segmentStart = -1;
    }

    public void resume_countdown() {
        // Already running: returning here prevents a second tick from being scheduled.
        if (segmentStart >= 0) {
            return;
        }
        segmentStart = SystemClock.uptimeMillis();
        schedule();
    }

    public void end() {
        handler.removeCallbacks(tick);
        // Stops ticking without adding the running segment to accumulated; seconds keeps its last
        // value until startCountdown.
        segmentStart = -1;
    }
}

/*
 * A drawable that paints one bitmap scaled to fit, centred in its bounds and turned by the current
 * angle. A runnable scheduled through the drawable every 16 ms adds 12 degrees, redraws and
 * reschedules itself while running. draw checks the parent layout's refreshing state on every
 * frame and starts or stops that loop, so the spin follows the refresh without outside calls to
 * start or stop.
 */
package cn.rennolor.zaji.ui.wedgit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * 下拉刷新的进度图：把刷新图标画在进度圈里，刷新中一直转动，刷新结束停下
 */
public class CustomProgressDrawable extends Drawable implements Animatable {
    /**
     * Delay between turning steps; 12 degrees every 16 ms is a full turn in 30 steps, about 480
     * ms.
     */
    private static final long FRAME = 16;
    private static final float STEP = 12f;

    private final CustomSwipeRefreshLayout parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private float rotation;
    private boolean running;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps the angle within 0 to 360.
            rotation = (rotation + STEP) % 360;
            invalidateSelf();
            // Rescheduled only while running; stop clears the flag and removes any pending step.
            if (running) {
                scheduleSelf(this, SystemClock.uptimeMillis() + FRAME);
            }
        }
    };

    public CustomProgressDrawable(Context context, CustomSwipeRefreshLayout parent) {
        this.parent = parent;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // 跟着刷新状态转动或停下
        if (parent.isRefreshing()) {
            // start and stop do nothing when already in that state, so calling one on every frame
            // never schedules the loop twice.
            start();
        } else {
            stop();
        }
        Rect bounds = getBounds();
        // The spin state above is updated even when nothing can be drawn.
        if (bitmap == null || bounds.isEmpty()) {
            return;
        }
        // Fit scale, e.g. a 96 by 48 bitmap in 48 by 48 bounds scales by 0.5 to 48 by 24 and is
        // then shifted down 12 to centre it.
        float scale = Math.min(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2,
                bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2);
        // Rotation is applied last, about the bounds' centre, so the centred image turns in place.
        matrix.postRotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            scheduleSelf(turn, SystemClock.uptimeMillis() + FRAME);
        }
    }

    @Override
    public void stop() {
        if (running) {
            running = false;
            unscheduleSelf(turn);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported translucent because the bitmap can have transparent pixels and the alpha can be
        // changed.
        return PixelFormat.TRANSLUCENT;
    }
}

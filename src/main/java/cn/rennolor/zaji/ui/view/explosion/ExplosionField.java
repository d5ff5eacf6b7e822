/*
 * Draws a shatter effect for any view on a transparent overlay that covers the activity's content
 * area. attach2Window adds the overlay, and explode snapshots the view into a bitmap, samples a 10
 * by 10 grid of colours into particles placed in the overlay's coordinates, and starts an
 * animator. Each animation frame writes the progress into that explosion's particles and redraws,
 * and onDraw moves, shrinks and fades every particle of every running explosion. Several
 * explosions can run at once, each removed when its animator ends, and the source view itself is
 * left as it was.
 */
package cn.rennolor.zaji.ui.view.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 爆炸效果：盖在窗口最上层的透明层。explode 把控件画成位图，按格取色生成碎片，
 * 碎片向四周飞散并渐隐，控件本身不受影响。
 */
public class ExplosionField extends View {
    /**
     * Cells per side, so each explosion makes 100 particles.
     */
    private static final int GRID = 10;
    private static final long DURATION = 800;
    /**
     * One particle array per running explosion: added in explode, removed when its animation ends,
     * and read by onDraw.
     */
    private final List<Particle[]> explosions = new ArrayList<>();
    private final Paint paint = new Paint();
    private final Random random = new Random();

    public ExplosionField(Context context) {
        super(context);
    }

    /**
     * 在 Activity 的窗口上加一层爆炸层
     */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        // Added last with full size so it draws above the rest of the content.
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // A view not yet laid out has zero size, for which no bitmap can be made, so nothing
        // happens.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] target = new int[2];
        int[] self = new int[2];
        // Both window positions are taken so particles start exactly where the view appears,
        // measured from the overlay's own corner.
        view.getLocationInWindow(target);
        getLocationInWindow(self);
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        // Cell size, e.g. a 200 by 50 view gives 20 by 5 cells.
        float cw = w / (float) GRID;
        float ch = h / (float) GRID;
        Particle[] particles = new Particle[GRID * GRID];
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                Particle p = new Particle();
                // Samples the cell's centre pixel; for that 200 by 50 view, cell i=3, j=1 reads
                // x=70, y=7.
                p.color = bitmap.getPixel((int) (i * cw + cw / 2), (int) (j * ch + ch / 2));
                p.x = left + i * cw;
                p.y = top + j * ch;
                // The larger cell side is used so the squares overlap and cover thin cells fully.
                p.size = Math.max(cw, ch);
                // 随机方向飞出，最远约为控件尺寸的两倍
                p.dx = (random.nextFloat() - 0.5f) * 4 * w;
                p.dy = (random.nextFloat() - 0.5f) * 4 * h;
                particles[i * GRID + j] = p;
            }
        }
        // The colours are already stored in the particles, so the bitmap is released right after
        // sampling.
        bitmap.recycle();
        explosions.add(particles);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(a -> {
            // Progress runs from 0 to 1 over 800 ms and is shared by every particle of this
            // explosion.
            float f = (float) a.getAnimatedValue();
            for (Particle p : particles) {
                p.fraction = f;
            }
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Dropping the array stops drawing this explosion; the last invalidate clears its
                // final frame.
                explosions.remove(particles);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Particle[] particles : explosions) {
            for (Particle p : particles) {
                paint.setColor(p.color);
                // Alpha scales the pixel's own alpha by the remaining progress, e.g. an opaque
                // pixel at fraction 0.5 is drawn at 127.
                paint.setAlpha((int) (Math.max(0f, 1f - p.fraction) * android.graphics.Color.alpha(p.color)));
                float x = p.x + p.dx * p.fraction;
                float y = p.y + p.dy * p.fraction;
                // The side shrinks linearly to half by the end, e.g. 20 px ends at 10 px.
                float s = p.size * (1f - p.fraction / 2);
                canvas.drawRect(x, y, x + s, y + s, paint);
            }
        }
    }

    /**
     * Mutable per-particle state: start corner x, y, total travel dx, dy, square side, and
     * animation progress.
     */
    private static class Particle {
        int color;
        float x, y, dx, dy, size, fraction;
    }
}

/*
 * A floating round button drawn in code: a filled large circle with a scaled launcher icon placed
 * over it at a movable point. Size comes from one seventh of the screen width. statusChange moves
 * the icon, clamping it into a fixed range, and on a click doubles the view's size. recover
 * restores the default size and centres everything again. Both call requestLayout so onMeasure
 * reports the new width and height, then invalidate so draw paints the circle and icon at the
 * stored coordinates.
 */
package cn.rennolor.zaji.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.model.CircleModel;
import cn.rennolor.zaji.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FloatingView extends View {

    private static final String TAG = "FloatingView";

    /**
     * Half the icon box side in px, truncated to int; it sizes the icon's destination square, not
     * the large circle.
     */
    public int radius;
    public int maxCircleRadius;

    private Context context;
    private Paint paint;
    private List<CircleModel> mList = new ArrayList<>();

    public int width, height;

    public float currentX, currentY, maxCircleY, maxCircleX, inCircleHeight, inCirclewidth;
    /**
     * Clamp bounds for the icon centre used by statusChange; with defaultWidth 154 they are 77 and
     * 231.
     */
    float maxNum, minNum;

    public FloatingView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
        //初始值
        int defaultWidth = AppUtils.getScreenXY(context).x / 7;
        width = defaultWidth;
        height = defaultWidth;
        // 当前点
        currentX = defaultWidth / 2;
        currentY = defaultWidth / 2;
        //大圆
        maxCircleX = defaultWidth / 2;
        maxCircleY = defaultWidth / 2;
        //小图标（box）
        inCircleHeight = defaultWidth * 0.8F;
        inCirclewidth = defaultWidth * 0.8F;
        radius = (int) (inCircleHeight / 2);
        maxCircleRadius = defaultWidth / 2;
        maxNum =  defaultWidth / 2+defaultWidth;
        minNum = defaultWidth / 2;
    }

    public FloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width and height are always assigned the same value together, so passing them in this
        // order gives a square either way.
        this.setMeasuredDimension(height, width);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            //画大圆
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(getResources().getColor(R.color.excircle));
            canvas.drawCircle(maxCircleX, maxCircleY, maxCircleRadius, paint);
            //画小圆图标
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.incircle));
            // The resource is decoded and rescaled on every draw; any exception is caught and
            // printed, so a failure only skips the rest of the drawing.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.float_icon_launcher);
            //缩放图标的宽高
            int w1 = bitmap.getWidth();
            int h1 = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Scale factors map the resource's own size onto inCirclewidth × inCircleHeight, e.g.
            // a 192 px icon scaled by 123.2/192.
            matrix.postScale(inCirclewidth / w1, inCircleHeight / h1);
            //变换成 新 图片
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w1, h1, matrix, true);
            //资源图片
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            //目标图片
            Rect dst = new Rect((int) currentX - radius, (int) currentY - radius, (int) currentX + radius, (int) currentY + radius);
            //显示图片
            canvas.drawBitmap(bitmap, src, dst, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves the icon to (x, y) after clamping each axis into [minNum, maxNum]; isClicked also
     * grows the view.
     */
    public void statusChange(float x, float y, boolean isClicked) {
        CircleModel model = new CircleModel();
        if (x > maxNum) {
            currentX = maxNum;
        } else if (x < minNum) {
            currentX = minNum;
        } else {
            currentX = x;
        }

        if (y > maxNum) {
            currentY = maxNum;
        } else if (y < minNum) {
            currentY = minNum;
        } else {
            currentY = y;
        }
        if (isClicked) {
            // Doubles the current height, e.g. 154 to 308, and recentres the circle at 154;
            // maxCircleRadius is unchanged, so the circle keeps its 77 px radius. Each clicked
            // call doubles from the current size again.
            int size = height * 2;
            width = size;
            height = size;
            maxCircleX = size / 2;
            maxCircleY = size / 2;
        }
        // requestLayout makes onMeasure pick up the new width and height; invalidate repaints.
        requestLayout();
        invalidate();
    }

    public void recover() {
        // The screen width is read again here; radius, maxCircleRadius, maxNum and minNum keep
        // their constructor values.
        int defaultWidth = AppUtils.getScreenXY(context).x / 7;
        width = defaultWidth;
        height = defaultWidth;
        currentX = defaultWidth / 2;
        currentY = defaultWidth / 2;
        maxCircleX = defaultWidth / 2;
        maxCircleY = defaultWidth / 2;
        requestLayout();
        invalidate();
    }

}

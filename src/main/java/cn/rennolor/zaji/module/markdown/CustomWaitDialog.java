/*
 * A loading dialog that shows a spinning image with a message and is tied to an Activity. The
 * image, message and cancelable flag set through the setter methods are read only once, in
 * onCreate, so they must be set before the dialog is first shown. appear shows the dialog and
 * vanish dismisses it, which also stops the spin.
 */
package cn.rennolor.zaji.module.markdown;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rennolor.zaji.R;

public class CustomWaitDialog extends Dialog {
    private Activity activity;
    private String message;
    private RotateAnimation animation;
    /**
     * Static, so it is shared by every instance; it becomes the window alpha.
     */
    private static float transparency =1f;
    private int imageID = R.mipmap.ic_dialog_loadings;
    private boolean cancelable = true;

    public CustomWaitDialog(Context context) {
        super(context, R.style.LoadingDialogs);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity=(Activity)context;
        message=activity.getString(R.string.Please_wait);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    public void imageRs(int res){this.imageID=res;}
    public void message(String str){this.message=str;}
    public void cancelable(boolean b){this.cancelable=b;}
    public void appear() {
            // Showing a dialog for a finishing Activity can fail, so the call is skipped then.
            if (!activity.isFinishing()){show();}
    }
    public void vanish(){dismiss();}

    private void initView() {
        setContentView(R.layout.dialog_containers);
        WindowManager m = getWindow().getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.alpha=transparency;
        // Height is a third of the display width, and width is height/0.618. On a 1080 px wide
        // display that gives 360 and 582.
        p.height =m.getDefaultDisplay().getWidth()/3;
        p.width = (int) (p.height/0.618);

        getWindow().setAttributes(p);//Set dialog size
        setCancelable(cancelable);

        TextView tv_loading = findViewById(R.id.tv_loading);
        ImageView iv_loading = findViewById(R.id.iv_loading);
        tv_loading.setText(message);
        iv_loading.setImageResource(imageID);
        // Measuring with unspecified specs fills in the measured size, so the pivot below is the
        // image center.
        iv_loading.measure(0,0);

            animation = new RotateAnimation(0, 360,
                    iv_loading.getMeasuredWidth() / 2, iv_loading.getMeasuredHeight() / 2); // rotate around the image center
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(1000);
            // A count of -1 repeats forever, one full turn per second.
            animation.setRepeatCount(-1);

        iv_loading.startAnimation(animation);
    }
    @Override
    public void dismiss() {
        // animation only exists once the dialog has been created
        if (animation != null) {
            animation.cancel();
        }
        super.dismiss();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is consumed when the dialog is not cancelable, so the dialog stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

/*
 * Shows a loading dialog with a spinning image and a message, sized relative to the screen and
 * faded by a shared alpha. The image, cancelability and transparency are kept in fields and
 * applied in initView, which runs from onCreate on the first show, so they must be set before
 * appear is first called. Only message also updates an already-built view. appear shows the dialog
 * unless the activity is finishing, and dismiss stops the rotation.
 */
package cn.rennolor.zaji.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rennolor.zaji.R;

public class CustomWaitDialog extends Dialog {
    private Activity activity;
    private TextView tv;
    private RotateAnimation animation;
    /**
     * The field is static, so setTransparency changes the alpha for every instance built
     * afterward, not just this one.
     */
    private static float transparency = (float)0.3;
    private ImageView iv;
    private int imageID = R.mipmap.ic_dialog_loading;
    private String message;
    private boolean cancelable = true;

    public CustomWaitDialog(Activity context){
        super(context, R.style.LoadingDialog);
        activity = context;
        message = activity.getString(R.string.Please_wait);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    public void imageRs(int id){
        imageID = id;
    }

    public void message(String str){
        message = str;
        if(tv != null){
            tv.setText(str);
        }
    }

    public void cancelable(boolean cancelable){
        this.cancelable = cancelable;
    }

    public void setTransparency(float tr){ transparency = tr;}

    public void appear(){
        // On the first call iv is still null and initView starts the animation, while later calls
        // restart the animation that dismiss cancelled.
        if(!activity.isFinishing()){
            if(iv!=null){
                iv.startAnimation(animation);
            }
            this.show();
        }
    }

    public void vanish(){
        this.dismiss();
    }

    private void initView(){
        setContentView(R.layout.dialog_container);
        WindowManager wm = getWindow().getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.alpha = transparency;
        // Height is a third of the display width, and width is that height divided by 0.618. A
        // 1080-pixel-wide screen gives a height of 360 and a width of 582.
        p.height = (wm.getDefaultDisplay().getWidth()/3);
        p.width = (int)(p.height/0.618);
        getWindow().setAttributes(p);
        setCancelable(cancelable);

        tv = (TextView)findViewById(R.id.tv_loading);
        iv = (ImageView)findViewById(R.id.iv_loading);
        tv.setText(message);
        iv.setImageResource(imageID);
        // Measuring with unspecified specs gives the image its natural size before layout, so the
        // rotation pivots around its center.
        iv.measure(0, 0);
        animation = new RotateAnimation(0,360,iv.getMeasuredWidth()/2,iv.getMeasuredHeight()/2);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        iv.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        if(animation!=null){
            animation.cancel();
        }
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed only when the dialog is not cancelable; otherwise the default handling
        // cancels it.
        if(keyCode == KeyEvent.KEYCODE_BACK && !this.cancelable){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

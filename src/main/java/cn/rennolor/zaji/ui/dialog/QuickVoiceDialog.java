/*
 * Presents a full-width dialog with a transparent window background for quick voice input, holding
 * waveform views, a content label and save and cancel icons. onCreate removes the title bar,
 * inflates the layout, looks up the views and styles the window. It then blocks outside-touch and
 * back-key dismissal, so the cancel icon is the way the dialog closes. Both icons share one click
 * listener that dispatches on the view id.
 */
package cn.rennolor.zaji.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.callback.OnMultiClickListener;

import com.torrofen.wavelibrary.view.WaveSurfaceView;
import com.torrofen.wavelibrary.view.WaveformView;

public class QuickVoiceDialog extends Dialog {

    private static final String TAG = "QuickVoiceDialog";
    /**
     * Switches on the id of the clicked view, and the cancel icon's id dismisses the dialog.
     */
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()){
                case R.id.dialog_quickvoice_tv_cancel:
                    dismiss();
                    break;

                default:break;
            }
        }
    };

    private WaveSurfaceView wsf;
    private WaveformView wfv;
    private TextView tv_content;
    private ImageView tv_save;
    private ImageView tv_cancel;


    public QuickVoiceDialog(Context context) {
        super(context);
    }

    public QuickVoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected QuickVoiceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView, because Android throws once
        // content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_quick_voice);
        initViews();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    private void initViews() {
        wsf = (WaveSurfaceView)findViewById(R.id.dialog_quickvoice_wsf);
        wfv = (WaveformView)findViewById(R.id.dialog_quickvoice_wfv);
        tv_content = (TextView)findViewById(R.id.dialog_quickvoice_content);
        tv_save = (ImageView)findViewById(R.id.dialog_quickvoice_tv_save);
        tv_cancel = (ImageView)findViewById(R.id.dialog_quickvoice_tv_cancel);

        Window dialogWindow=QuickVoiceDialog.this.getWindow();
        WindowManager.LayoutParams lp=dialogWindow.getAttributes();
        // FILL_PARENT width with WRAP_CONTENT height stretches the dialog across the screen while
        // its height follows the layout, and the gravity centers it.
        lp.width=WindowManager.LayoutParams.FILL_PARENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity=Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        tv_cancel.setOnClickListener(onMultiClickListener);
        tv_save.setOnClickListener(onMultiClickListener);
    }


}

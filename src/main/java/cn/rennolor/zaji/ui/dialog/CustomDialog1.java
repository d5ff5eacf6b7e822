/*
 * Builds a non-cancelable dialog with a title, a message and a length-limited text field, and
 * wires its submit and cancel buttons to a callback supplied by the caller. The constructor stores
 * its arguments and then calls build, so the view is inflated and the listeners are attached
 * before the dialog is ever shown. Each button may notify the callback and then dismisses the
 * dialog.
 */
package cn.rennolor.zaji.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.rennolor.zaji.R;

public class CustomDialog1 extends Dialog {
    private Context context;
    private IDialogEditorCallback callback;
    private String title,content;
    private int maxLen;

    public CustomDialog1(Context context, String title, String content,int maxLen,IDialogEditorCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A null or empty title falls back to a fixed default prompt, while content is used
        // exactly as passed.
        if(title==null || title.isEmpty()){
            this.title = "操作提示";
        }else{
            this.title = title;
        }
        this.content = content;
        this.maxLen = maxLen;
        build();

    }

    private void build(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_view_edit, null);
        TextView s_title = (TextView)v.findViewById(R.id.tv_dialog_title);
        TextView s_content = (TextView)v.findViewById(R.id.tv_dialog_content);
        s_title.setText(title);
        s_content.setText(content);
        final EditText editText = (EditText)v.findViewById(R.id.et_dialog_content);
        // LengthFilter caps typed or pasted text at maxLen characters, so with maxLen 20 input
        // stops at the twentieth character.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        v.findViewById(R.id.tv_dialog_edit_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptiness is checked before trimming, so whitespace-only input still reaches
                // onSubmit as an empty string, while truly empty input dismisses the dialog
                // without calling either onSubmit or onCancel.
                if(!TextUtils.isEmpty(editText.getText())) {
                    if(callback!=null){
                        callback.onSubmit(editText.getText().toString().trim());
                    }
                }
                CustomDialog1.this.dismiss();
            }
        });

        v.findViewById(R.id.tv_dialog_edit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback!=null){
                    callback.onCancel();
                }
                CustomDialog1.this.dismiss();
            }
        });
        setContentView(v);
    }

    public interface IDialogEditorCallback{
        void onSubmit(String str);
        void onCancel();
    }
}

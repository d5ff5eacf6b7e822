/*
 * Shows a non-cancelable form for naming and describing a group, then returns the trimmed title
 * and description through a callback. Both constructors store the callback and build the view at
 * once. The prefilled variant seeds the two fields, and the other passes empty strings that leave
 * them blank. Submit checks the title before it dismisses the dialog, while cancel always notifies
 * the callback and then dismisses.
 */
package cn.rennolor.zaji.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.utils.AppUtils;

public class CustomDialogCreateGroup extends Dialog {
    private Context context;
    private IDialogCreateGroupCallback callback;

    public CustomDialogCreateGroup(Context context,String title,String desc ,IDialogCreateGroupCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        build(title,desc);
    }

    public CustomDialogCreateGroup(Context context,IDialogCreateGroupCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        build();
    }

    private void build(){
        build("","");
    }

    private void build(String title, String desc){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_group_create, null);
        final EditText edit_title = (EditText)v.findViewById(R.id.et_dlg_gp_title);
        final EditText edit_desc = (EditText)v.findViewById(R.id.et_dlg_gp_desc);
        // Fields are set only for non-empty values, so null or empty arguments keep the layout's
        // own initial text.
        if(!TextUtils.isEmpty(title)){ edit_title.setText(title); }
        if(!TextUtils.isEmpty(desc)){ edit_desc.setText(desc); }

        v.findViewById(R.id.tv_dialog_edit_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty title shows a toast and returns early, leaving the dialog open for
                // correction. A whitespace-only title passes this check and is submitted trimmed
                // to an empty string.
                if(TextUtils.isEmpty(edit_title.getText())){
                    AppUtils.toast("分组名称不能为空");
                    return;
                }

                // A blank description is replaced by a fixed placeholder, so onSubmit gets an
                // empty desc only when the typed text is all whitespace.
                String str_desc = "暂无分组说明";
                if(!TextUtils.isEmpty(edit_desc.getText())) {
                    str_desc = edit_desc.getText().toString().trim();
                }

                if(callback!=null){
                    callback.onSubmit(edit_title.getText().toString().trim(),str_desc);
                }
                CustomDialogCreateGroup.this.dismiss();
            }
        });

        v.findViewById(R.id.tv_dialog_edit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback!=null){
                    callback.onCancel();
                }
                CustomDialogCreateGroup.this.dismiss();
            }
        });
        setContentView(v);
    }

    public interface IDialogCreateGroupCallback {
        void onSubmit(String title,String desc);
        void onCancel();
    }
}

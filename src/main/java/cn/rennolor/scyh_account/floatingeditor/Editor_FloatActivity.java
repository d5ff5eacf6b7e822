/*
 * Opens an editor whose layout and view ids come from an Editor_Holder. The callback and holder
 * are passed through static fields because they cannot travel in an Intent. onCreate inflates the
 * layout, prefills the text, wires cancel and submit to the callback and finishes after either;
 * onDestroy clears the statics once the activity is truly finishing.
 */
package cn.rennolor.scyh_account.floatingeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * 浮动编辑框：显示 Editor_Holder 给出的布局，提交或取消后关闭
 */
public class Editor_FloatActivity extends Activity {
    private static final String EXTRA_CONTENT = "content";
    private static Editor_Callback mCallback;
    private static Editor_Holder mHolder;

    public static void openEditor(Context context, Editor_Callback callback, Editor_Holder holder, String content) {
        mCallback = callback;
        mHolder = holder;
        Intent intent = new Intent(context, Editor_FloatActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        // NEW_TASK lets openEditor start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the statics are empty, for example after the process was recreated, the activity
        // closes without calling back.
        if (mHolder == null || mCallback == null) {
            finish();
            return;
        }
        // Captured locally so the click handlers keep it even after onDestroy clears the static.
        Editor_Callback callback = mCallback;
        View root = View.inflate(this, mHolder.layoutResId, null);
        setContentView(root);
        EditText editText = root.findViewById(mHolder.editTextId);
        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        if (content != null) {
            editText.setText(content);
            // Puts the cursor after the prefilled text.
            editText.setSelection(content.length());
        }
        root.findViewById(mHolder.cancelViewId).setOnClickListener(v -> {
            callback.onCancel();
            finish();
        });
        root.findViewById(mHolder.submitViewId).setOnClickListener(v -> {
            // The text is trimmed, so input of only spaces arrives as an empty string.
            callback.onSubmit(editText.getText().toString().trim());
            finish();
        });
        if (root instanceof ViewGroup) {
            callback.onAttached((ViewGroup) root);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only on a real finish; a destroy for a configuration change keeps them for the
        // recreated instance.
        if (isFinishing()) {
            mCallback = null;
            mHolder = null;
        }
    }
}

/*
 * Builds and shows platform AlertDialogs with one, two or three buttons or a list of items, plus
 * an AppCompat dialog whose buttons route to a three-method callback interface. The short public
 * overloads pass empty labels and null cancel and dismiss listeners to the long forms, which swap
 * any null or empty label for a default. In the two- and three-button forms one OnClickListener
 * serves every button, so callers tell them apart by the which argument; multiplePickDialog
 * instead wraps its callback in the private Listener, which does that switch itself. Each static
 * method shows its dialog at once and returns nothing.
 */
package cn.rennolor.zaji.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.rennolor.zaji.R;

public class DialogUtil {

    /**
     * Clicking an item passes its index in items as which, and the dialog is dismissed.
     */
    public static void showListDialog(DialogInterface.OnClickListener listener, Activity activity, String... items){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(items,listener);
        builder.create().show();
    }

    /**
     * 单选按钮弹窗
     *
     * @param context
     * @param title
     * @param message
     * @param okListener
     */
    public static void singleButtomDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        // The empty label makes the long form fall back to its default button text.
        singleButtomDialog(context, title, message, "", null, null, okListener);
    }

    private static void singleButtomDialog(Context context, String title, String message, String okButton, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnDismissListener dismissListener, DialogInterface.OnClickListener okListener) {
        String btnPrimary;

        // Defaults here are hard-coded strings, while the three-button form takes its defaults
        // from string resources.
        btnPrimary = okButton == null || okButton.isEmpty() ? "好的" : okButton;

        AlertDialog.Builder builder = new AlertDialog.Builder(context) {
            @Override
            public AlertDialog create() {
                return super.create();
            }

            @Override
            public AlertDialog show() {
                return super.show();
            }
        };
        // Null listeners are allowed; the builder then simply fires nothing on cancel or dismiss.
        builder.setOnCancelListener(cancelListener);
        builder.setOnDismissListener(dismissListener);
        builder.setIcon(R.mipmap.ic_launcher).setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(btnPrimary, okListener);
        builder.show();
    }

    /**
     * 双按钮弹窗
     *
     * @param context
     * @param title
     * @param message
     * @param okListener
     */
    public static void doubleButtomDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        // Both empty labels fall back to the defaults chosen in the long form.
        doubleButtomDialog(context, title, message, "", "", null, null, okListener);
    }

    private static void doubleButtomDialog(Context context, String title, String message, String okButton, String cancelButton, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnDismissListener dismissListener, DialogInterface.OnClickListener okListener) {
        String btnPrimary;
        String btnNegative;

        btnNegative = cancelButton == null || cancelButton.isEmpty() ? "取消" : cancelButton;
        btnPrimary = okButton == null || okButton.isEmpty() ? "确定" : okButton;
        AlertDialog.Builder builder = new AlertDialog.Builder(context) {
            @Override
            public AlertDialog create() {
                return super.create();
            }

            @Override
            public AlertDialog show() {
                return super.show();
            }
        };
        builder.setOnCancelListener(cancelListener);
        builder.setOnDismissListener(dismissListener);
        // okListener is attached to both buttons, so its which argument is BUTTON_POSITIVE or
        // BUTTON_NEGATIVE to tell the two apart.
        builder.setIcon(R.mipmap.ic_launcher).setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(btnPrimary, okListener)
                .setNegativeButton(btnNegative, okListener);
        builder.show();
    }

    /**
     * 三按钮弹窗
     *
     * @param context
     * @param title
     * @param message
     * @param okListener
     */
    public static void threeButtomDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        threeButtomDialog(context, title, message, "", "", "", null, null, okListener);
    }


    /**
     * Notebook 保存时弹出框处理
     *
     * @param context
     * @param title
     * @param message
     * @param okButton
     * @param neutralButton
     * @param cancelButton
     * @param cancelListener
     * @param dismissListener
     * @param okListener
     */
    public static void threeButtomDialog(Context context, String title, String message, String okButton, String neutralButton, String cancelButton, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnDismissListener dismissListener, DialogInterface.OnClickListener okListener) {
        String btnPrimary;
        String btnNeutral;
        String btnNegative;

        // A null or empty label is replaced by a localized string resource, so the context must
        // have resources to load.
        btnNegative = cancelButton == null || cancelButton.isEmpty() ? context.getString(R.string.cancel) : cancelButton;
        btnNeutral = neutralButton == null || neutralButton.isEmpty() ? context.getString(R.string.no_save) : neutralButton;
        btnPrimary = okButton == null || okButton.isEmpty() ? context.getString(R.string.save) : okButton;
        AlertDialog.Builder builder = new AlertDialog.Builder(context) {
            @Override
            public AlertDialog create() {
                // Builder.show() calls create(), so this setCancelable(false) always wins; back
                // press and outside touches cannot close the dialog, and cancelListener runs only
                // if code calls cancel().
                setCancelable(false);
                return super.create();
            }

            @Override
            public AlertDialog show() {
                return super.show();
            }
        };
        builder.setOnCancelListener(cancelListener);
        builder.setOnDismissListener(dismissListener);
        // One okListener receives clicks from all three buttons and must switch on which.
        builder.setIcon(R.mipmap.ic_launcher).setTitle(title)
                .setMessage(message)
                .setPositiveButton(btnPrimary, okListener)
                .setNeutralButton(btnNegative, okListener)
                .setNegativeButton(btnNeutral, okListener);
        builder.show();
    }

    /**
     * Callback for multiplePickDialog, with one method per button so callers need no which switch.
     */
    public interface OnThreeOptionListener {
        void positive(DialogInterface dialog);

        void neutral(DialogInterface dialog);

        void negative(DialogInterface dialog);
    }

    /**
     * Uses the AppCompat AlertDialog builder, so the context should carry an AppCompat theme.
     */
    public static void multiplePickDialog(Context context, String msg, String positiveText, String neutralText, String negativeText, OnThreeOptionListener optionListener) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        // 设置提示框的图标
        builder.setIcon(R.mipmap.ic_launcher);
        // 设置提示框的消息
        builder.setMessage(msg);
        // 设置提示框的按钮
        // 积极消极两个按钮的顺序变化，是系统自动排列的，不用管~
        builder.setPositiveButton(positiveText, new Listener(optionListener));
        builder.setNeutralButton(neutralText, new Listener(optionListener));
        builder.setNegativeButton(negativeText, new Listener(optionListener));
        builder.show();
    }

    /**
     * Routes a click to the method of op that matches the pressed button; op must be non-null or a
     * click throws.
     */
    private static class Listener implements DialogInterface.OnClickListener {
        DialogUtil.OnThreeOptionListener op;

        private Listener(DialogUtil.OnThreeOptionListener op) {
            this.op = op;
        }

        /**
         * Values of which other than the three button constants are ignored.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 这里的 which = 区分点击的按钮
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    op.positive(dialog);
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    op.neutral(dialog);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    op.negative(dialog);
                    break;
            }
        }
    }

}

/*
 * Builds and immediately shows Android alert dialogs: a list picker, one- and two-button prompts
 * with default button labels, and a three-button dialog whose presses are routed through a private
 * adapter to an OnThreeOptionListener. The short overloads pass empty labels and a null cancel
 * listener to the full versions, which then fill in the defaults. No method returns the dialog, so
 * results arrive only through the callbacks the caller supplies.
 */
package cn.rennolor.zaji.module.markdown;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.rennolor.zaji.R;

public class DialogUtil {

    /**
     * The listener's which argument is the position in items of the tapped entry.
     */
    public static void showListDialog(DialogInterface.OnClickListener listener,
                                      Activity activity, String... items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(items, listener);
        builder.create().show();
    }

    public static void singleButtomDialog(Context context, String title, String message, DialogInterface.OnClickListener clickListener) {
        // The empty label makes the full overload use its default text, and the null cancel
        // listener means cancelling the dialog triggers no callback.
        singleButtomDialog(context, title, message, "", null, clickListener);
    }

    public static void singleButtomDialog(Context context,
                                          String title,
                                          String message,
                                          String button_message,
                                          DialogInterface.OnCancelListener onCancelListener,
                                          DialogInterface.OnClickListener clickListener) {
        // Null and empty labels both get the default, so callers can pass "" to mean "use the
        // default".
        if (button_message == null || button_message.isEmpty()) {
            button_message = "好的";
        }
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
        // Runs only when the dialog is cancelled, which setCancelable(true) below allows; tapping
        // the button calls clickListener instead.
        builder.setOnCancelListener(onCancelListener);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(button_message, clickListener);
        builder.show();
    }

    public static void doubleButtomDialog(Context context, String title, String message, DialogInterface.OnClickListener clickListener) {
        doubleButtomDialog(context, title, message, "", "", null, clickListener);
    }

    public static void doubleButtomDialog(Context context,
                                          String title,
                                          String message,
                                          String left_text,
                                          String right_text,
                                          DialogInterface.OnCancelListener onCancelListener,
                                          DialogInterface.OnClickListener clickListener) {
        // Each label defaults on its own, so a caller may set one label and pass "" for the other.
        if (left_text == null || left_text.isEmpty()) {
            left_text = "确定";
        }
        if (right_text == null || right_text.isEmpty()) {
            right_text = "取消";
        }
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
        builder.setOnCancelListener(onCancelListener);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(left_text, clickListener)
                .setNegativeButton(right_text, clickListener);
        builder.show();
    }

    /**
     * Callback for multiplePickDialog, with one method per button; each method receives the dialog
     * that was clicked.
     */
    public interface OnThreeOptionListener {
        void positive(DialogInterface di);

        void negative(DialogInterface di);

        void neutral(DialogInterface di);
    }

    /**
     * Adapts the platform's single onClick(which) callback into the three named methods of
     * OnThreeOptionListener.
     */
    private static class Listener implements DialogInterface.OnClickListener {
        OnThreeOptionListener optionListener;

        private Listener(OnThreeOptionListener listener) {
            this.optionListener = listener;
        }

        @Override
        public void onClick(DialogInterface di, int which) {
            // Any which value other than the three button constants matches no case, so no method
            // is called.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    optionListener.positive(di);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    optionListener.negative(di);
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    optionListener.neutral(di);
            }
        }
    }

    /**
     * The message comes from the pressback_alert resource. Save maps to positive, cancel to
     * neutral and no_save to negative, so a "cancel" press reports through neutral().
     */
    public static void simpleMPDialog(Context context,
                                      OnThreeOptionListener listener) {
        multiplePickDialog(context,
                context.getString(R.string.pressback_alert),
                context.getString(R.string.save),
                context.getString(R.string.cancel),
                context.getString(R.string.no_save),
                listener);
    }

    public static void simpleMPDialog(Context context, String message,
                                      OnThreeOptionListener listener) {
        multiplePickDialog(context,
                message,
                context.getString(R.string.save),
                context.getString(R.string.cancel),
                context.getString(R.string.no_save),
                listener);
    }

    /**
     * Parameter order is positive, neutral, negative, so neutral is the middle label argument,
     * unlike the order of the setter calls below.
     */
    public static void multiplePickDialog(Context context,
                                          String message,
                                          String positive,
                                          String neutral,
                                          String negative,
                                          OnThreeOptionListener listener) {
        // Uses the androidx AppCompat builder, whereas the other methods use the platform
        // android.app builder.
        androidx.appcompat.app.AlertDialog.Builder mDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
        mDialog.setMessage(message);
        // Each button gets its own Listener wrapping the same callback, so which method runs
        // depends only on the which code.
        mDialog.setPositiveButton(positive, new Listener(listener));
        mDialog.setNeutralButton(neutral, new Listener(listener));
        mDialog.setNegativeButton(negative, new Listener(listener));
        mDialog.show();
    }


}

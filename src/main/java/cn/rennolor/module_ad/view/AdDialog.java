/*
 * Dialog with a title, a message, two bottom buttons, a buy-one button, a close icon and an
 * optional banner ad. Callers set text through chained setters. onCreate inflates the layout,
 * binds the views, applies the text, wires the buttons and requests the banner when ScyhAccountLib
 * allows ads. Each dismiss requests a new banner before closing, while onDestroy clears the
 * container and closes without that request.
 */
package cn.rennolor.module_ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rennolor.module_ad.DefaultImp.DefaultBannerListenerImp;
import cn.rennolor.module_ad.R;
import cn.rennolor.scyh_account.ScyhAccountLib;

import com.ifmvo.togetherad.core.helper.AdHelperBanner;
import com.ifmvo.togetherad.csj.provider.CsjProvider;

public class AdDialog extends Dialog {

    protected Activity activity;
    protected TextView buy_one;
    protected ImageView close;
    protected FrameLayout content;
    protected TextView negtiveBn;
    protected TextView positiveBn;
    private FrameLayout adContainer;
    private View ad_division;
    private String buyone;
    private View columnLineView;
    /** 提示内容  */
    private String message;

    private String title;
    /** 第一个按钮的文字  */
    private String positive;
    /** 第二个按钮的文字  */
    private String negative;

    /** 按钮回调  */
    public OnClickBottomListener onClickBottomListener;

    private TextView messageTv;

    private TextView titleTv;

    private boolean isSingle = false;


    /**
     * The title defaults to the ad_Tips string, so the title row shows unless setTitle is given
     * null or empty text.
     */
    public AdDialog(Activity context) {
        super(context, R.style.CustomDialog);
        activity = context;
        title = context.getString(R.string.ad_Tips);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);
        // Touches outside the window do not close it.
        setCanceledOnTouchOutside(false);
        // initView must come first because refreshView and initEvent use the views it binds;
        // loadAd returns early if the layout has no adContainer.
        initView();
        refreshView();
        initEvent();
        loadAd();
    }

    /**
     * When ads are allowed, it shows the container and divider and requests the ad_banner alias at
     * a 300x150 express size; otherwise it hides both. It does nothing before onCreate has bound
     * the views, which is the case when dismiss runs on a dialog that was never shown.
     */
    private void loadAd() {
        if (adContainer == null) return;
        if (ScyhAccountLib.getInstance().isShowAd()) {
            adContainer.setVisibility(View.VISIBLE);
            ad_division.setVisibility(View.VISIBLE);
            CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(300, 150);
            AdHelperBanner.INSTANCE.show(activity, "ad_banner", adContainer, new DefaultBannerListenerImp() {
                @Override
                public void onAdClose(@Nullable String adName) {
                    // 广告被关闭
                }

                @Override
                public void onNoAd() {
                }

                @Override
                public void onAdLoaded(@NonNull String adName) {
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedAll(@NonNull String adName) {
                    // 广告加载失败
                }
            });
        } else {
            adContainer.setVisibility(View.GONE);
            ad_division.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        // The buttons only forward to onClickBottomListener and do not dismiss. The field is read
        // at click time, so a null listener makes a click do nothing.
        positiveBn.setOnClickListener(view -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        negtiveBn.setOnClickListener(view -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegativeClick();
            }
        });
        // The close icon only dismisses, which also starts a new banner request.
        close.setOnClickListener(view -> dismiss());
    }

    /**
     * An empty title hides the title row, and an empty message leaves the text already shown.
     * Empty button labels fall back to ad_ok, ad_cancel and ad_buy_one, and single mode hides the
     * negative button and its column line.
     */
    protected void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }

        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText(R.string.ad_ok);
        }

        if (!TextUtils.isEmpty(negative)) {
            negtiveBn.setText(negative);
        } else {
            negtiveBn.setText(R.string.ad_cancel);
        }
        if (!TextUtils.isEmpty(buyone)) {
            buy_one.setText(buyone);
        } else {
            buy_one.setText(R.string.ad_buy_one);
        }

        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * On first show, super.show runs onCreate, which already refreshes; this second refresh
     * applies setter changes made after the dialog was built.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }

    protected void initView() {

        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        buy_one = findViewById(R.id.buy_one);

        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);

        columnLineView = findViewById(R.id.column_line);

        adContainer = findViewById(R.id.adContainer);

        ad_division = findViewById(R.id.ad_division);

        close = findViewById(R.id.close);
        content = findViewById(R.id.content);

    }

    public AdDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * This calls Dialog.dismiss directly and bypasses the dismiss overrides here and in
     * subclasses, so no ad request starts while the host is being destroyed.
     */
    public void onDestroy() {
        if (adContainer != null)
            adContainer.removeAllViews();
        super.dismiss();
    }

    public interface OnClickBottomListener {
        /**
         * 积极的
         */
        void onPositiveClick();

        /**
         * 消极的
         */
        void onNegativeClick();
    }

    public String getMessage() {
        return message;
    }

    /**
     * Text setters only store the value; the view changes at the next refreshView, normally from
     * show.
     */
    public AdDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AdDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public AdDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegative() {
        return negative;
    }

    public AdDialog setNegative(String negative) {
        this.negative = negative;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public AdDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    /**
     * loadAd is private, so this always runs the banner loader, also for VipDialog, whose reward
     * loader is a separate method; the request starts before the window closes.
     */
    @Override
    public void dismiss() {
        loadAd();
        super.dismiss();
    }
}

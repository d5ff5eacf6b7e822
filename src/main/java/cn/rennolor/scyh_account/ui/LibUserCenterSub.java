/*
 * Shows the logged-in account's profile screen (avatar, nickname, signature, phone, gender, email
 * and a VIP card) and lets the user change parts of it. Values are read from the account and app
 * objects held by ScyhAccountLib. Gender and email edits go through NetTrafficImpl, and the label
 * and cached account change only after a successful server reply. Nickname, signature, phone, VIP
 * purchase and further settings are handled by other screens started for result, and
 * onActivityResult re-reads the account to refresh the matching labels. A new avatar goes through
 * a permission check, the picker, a square crop, a PNG write and an upload; on a zero response
 * code it is copied into app storage, where initData later reads it back. Without a logged-in
 * account the screen shows a toast and closes at once.
 */
package cn.rennolor.scyh_account.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import cn.rennolor.scyh_account.R;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.cropper.CropImage;
import cn.rennolor.scyh_account.floatingeditor.Editor_Callback;
import cn.rennolor.scyh_account.floatingeditor.Editor_FloatActivity;
import cn.rennolor.scyh_account.floatingeditor.Editor_Holder;
import cn.rennolor.scyh_account.model.account.AccountModel;
import cn.rennolor.scyh_account.model.app.Pojo_AppModel;
import cn.rennolor.scyh_account.model.vip.VipLimitsModel;
import cn.rennolor.scyh_account.model.vip.VipResponseModel;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.common.callback.OnMultiClickListener;
import cn.rennolor.zaji.ui.activity.AppManager;
import cn.rennolor.scyh_account.utils.LibSpCache;
import cn.rennolor.scyh_account.utils.LibUtils;
import cn.rennolor.scyh_account.utils.SwitchButton;
import cn.rennolor.scyh_account.utils.UploadUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.itheima.roundedimageview.RoundedImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

/**
 * 个人中心
 */

public class LibUserCenterSub extends LibBaseActivity {
    private static final String TAG = "LibUserCenterSub";
    /**
     * Snapshot of the logged-in account, assigned in initData and replaced after the modify and
     * phone screens return. The gender, email and avatar handlers read its id and account name.
     */
    private AccountModel user;
    private RoundedImageView mHeadPortrait;
    private TextView
            user_tv_nick_name,//昵称
            user_tv_signature;//签名
    private ImageView
            lib_usercenter_iv_set_more;//更多设置
    private LinearLayout ly_usercenter_iv_set_more;//更多设置父布局
    private CardView
            usercenter_cdv_vip;//vipview
    private ImageView vip_head;
    private RelativeLayout
            rl_open_vip;//开通vip

    private TextView
            tv_usercenter_vip,//vip
            tv_usercenter_vip_sub;//vip副标题

    private RelativeLayout rl_usercenter_phone;
    private TextView tv_usercenter_phone;
    TextView user_tv_gender;
    private SwitchButton sbGender;//性别

    private TextView
            tv_usercenter_email,//邮箱标题
            user_tv_email,//邮箱
            tv_usercent_modifyuser;//修改个人资料
    private RelativeLayout rl_usercenter_email;//邮箱父布局
    private RelativeLayout rl_usercenter_modify;//修改个人资料父布局

    private TextView user_tv_phone;
    /**
     * Raised only while revertGender flips the switch back, so the change listener skips that
     * programmatic toggle instead of sending another gender request.
     */
    private boolean revertingGender;
    /**
     * Request code for the profile editing screen; its result is acted on only when it equals
     * LibAccountModify.RESULT_MODIFIED.
     */
    private static final int REQUEST_CODE_MODIFY_USER = 101;

    /**
     * Each code routes one returning screen to its case in onActivityResult, so they must stay
     * distinct from each other and from CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE in the same
     * switch.
     */
    private static final int
            REQUEST_OPEN_VIP = 3000,
            REQUEST_TO_MORE_SETTING = 3001,
            REQUEST_RESET_PHONE = 3002,
            SELECT_REQUEST_CODE = 3003;


    /**
     * initView must run before initData, because initData writes into the views and attaches the
     * gender listener to the switch that initView looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_page_usercenter_sub);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        initView();
        initData();
    }

    /**
     * The toolbar's up arrow (android.R.id.home) simply closes this screen with no result set;
     * other menu items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds every view field and attaches the one shared click listener to the avatar, the
     * settings icon and its parent, the VIP card, the open-VIP row, and the phone, gender, email,
     * modify and recommend rows.
     */
    private void initView() {
        // 头像
        mHeadPortrait = findViewById(R.id.login_rounded_view);
        mHeadPortrait.setOnClickListener(onMultiClickListener);
        vip_head = findViewById(R.id.vip_head);
        //昵称
        user_tv_nick_name = findViewById(R.id.user_tv_nick_name);
        //签名
        user_tv_signature = findViewById(R.id.user_tv_signature);
        //更多设置
        lib_usercenter_iv_set_more = findViewById(R.id.lib_usercenter_iv_set_more);
        lib_usercenter_iv_set_more.setOnClickListener(onMultiClickListener);
        ly_usercenter_iv_set_more = findViewById(R.id.ly_usercenter_iv_set_more);
        ly_usercenter_iv_set_more.setOnClickListener(onMultiClickListener);
        //vip 模块
        usercenter_cdv_vip = findViewById(R.id.usercenter_cdv_vip);
        rl_open_vip = findViewById(R.id.rl_open_vip);
        tv_usercenter_vip = findViewById(R.id.tv_usercenter_vip);
        tv_usercenter_vip_sub = findViewById(R.id.tv_usercenter_vip_sub);
        usercenter_cdv_vip.setOnClickListener(onMultiClickListener);
        rl_open_vip.setOnClickListener(onMultiClickListener);

        //绑定手机
        rl_usercenter_phone = findViewById(R.id.rl_usercenter_phone);
        rl_usercenter_phone.setOnClickListener(onMultiClickListener);
        //性别
        RelativeLayout rl_usercenter_gender = findViewById(R.id.rl_usercenter_gender);
        rl_usercenter_gender.setOnClickListener(onMultiClickListener);
        sbGender = findViewById(R.id.user_sb_gender);

        //邮箱
        rl_usercenter_email = findViewById(R.id.rl_usercenter_email);
        rl_usercenter_email.setOnClickListener(onMultiClickListener);
        //修改个人资料
        rl_usercenter_modify = findViewById(R.id.rl_usercenter_modify);
        rl_usercenter_modify.setOnClickListener(onMultiClickListener);
        //我要推荐
        RelativeLayout rl_usercenter_recommond = findViewById(R.id.rl_usercenter_recommond);
        rl_usercenter_recommond.setOnClickListener(onMultiClickListener);

        tv_usercenter_phone = findViewById(R.id.tv_usercenter_phone);
        user_tv_phone = findViewById(R.id.user_tv_phone);
        user_tv_gender = findViewById(R.id.user_tv_gender);
        tv_usercenter_email = findViewById(R.id.tv_usercenter_email);
        user_tv_email = findViewById(R.id.user_tv_email);
        tv_usercent_modifyuser = findViewById(R.id.tv_usercent_modifyuser);
    }

    /**
     * One listener for all clickable views, dispatching by comparing the clicked view's id with
     * each bound field's id; ids with no matching branch, such as the gender and recommend rows,
     * do nothing here. Sub-screens are started for result so onActivityResult can refresh what
     * they change.
     */
    private final OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            if (view.getId() == mHeadPortrait.getId()) {
                // Goes through the generated dispatcher, which calls getUserImage only once the
                // storage and camera permissions are granted.
                LibUserCenterSubPermissionsDispatcher.getUserImageWithPermissionCheck(LibUserCenterSub.this);
            } else if (view.getId() == lib_usercenter_iv_set_more.getId() || view.getId() == ly_usercenter_iv_set_more.getId()) {
                Intent intent = new Intent(getInstance(), LibUserCenterMore.class);
                startActivityForResult(intent, REQUEST_TO_MORE_SETTING);
            } else if (view.getId() == rl_open_vip.getId()) {
                // The payment screen opens only when the app info reports VIP support equal to 1;
                // otherwise a toast says the app has no member function.
                if (ScyhAccountLib.getInstance().getApp().getVip_support_() == 1) {
                    Intent intent = new Intent(getInstance(), LibPay.class);
                    startActivityForResult(intent, REQUEST_OPEN_VIP);
                } else {
                    ts(getString(R.string.lib_app_has_no_member_function));
                }
            } else if (view.getId() == rl_usercenter_email.getId() || view.getId() == tv_usercenter_email.getId() || view.getId() == user_tv_email.getId()) {
                // Email edits happen in a floating editor rather than a separate screen, so no
                // request code is involved.
                popupEditor(view.getId());
            } else if (view.getId() == rl_usercenter_phone.getId() || view.getId() == tv_usercenter_phone.getId()) {
                Intent intent = new Intent(getInstance(), LibResetPhone.class);
                startActivityForResult(intent, REQUEST_RESET_PHONE);
            } else if (view.getId() == rl_usercenter_modify.getId() || view.getId() == tv_usercent_modifyuser.getId()) {
                Intent intent = new Intent(getInstance(), LibAccountModify.class);
                startActivityForResult(intent, REQUEST_CODE_MODIFY_USER);
            }


        }
    };

    /**
     * Fills the views from the cached login account. If the library reports no login, or the
     * account object is null, a toast is shown and the activity finishes without showing data.
     */
    private void initData() {
        if (ScyhAccountLib.getInstance().isLogin()) {
            user = ScyhAccountLib.getInstance().getLoingAccount();
            if (user != null) {
                user_tv_nick_name.setText(user.getNickname());
                user_tv_signature.setText(user.getSign());
                user_tv_phone.setText(user.getPhone());

                //加载头像
                if (!TextUtils.isEmpty(user.getAccount())) {
                    // The avatar file name is looked up in LibSpCache by account name. The upload
                    // handler stores it there after copying the image into files/avator, and until
                    // that file exists the default unlogged-in icon is shown.
                    String avator_name = LibSpCache.getInstance(getInstance()).getAvator(user.getAccount());
                    String path = getInstance().getFilesDir().getAbsolutePath() + File.separator + "avator" + File.separator + avator_name;
                    File avator = new File(path);
                    if (avator.exists()) {
                        String localPath = avator.getAbsolutePath();
                        mHeadPortrait.setImageBitmap(LibUtils.getLoacalBitmap(localPath));
                    } else {
                        mHeadPortrait.setImageResource(R.drawable.libic_user_unlogin);
                    }
                }
                // Sex code 1 maps to male with the switch on and 2 to female with it off. Any
                // other value shows unknown and also leaves the switch off, so the switch alone
                // cannot tell female from unknown.
                if (user.getSex() == 1) {
                    user_tv_gender.setText(R.string.lib_male);
                    sbGender.setChecked(true);
                } else if (user.getSex() == 2) {
                    user_tv_gender.setText(R.string.lib_female);
                    sbGender.setChecked(false);
                } else {
                    user_tv_gender.setText(R.string.lib_unknown);
                    sbGender.setChecked(false);
                }
                // Attached after the initial setChecked calls above, so filling the switch from
                // the account does not trigger a server request.
                sbGender.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Skips the toggle made by revertGender, which would otherwise send the
                    // opposite gender to the server.
                    if (revertingGender) {
                        return;
                    }
                    // The switch has already moved when this runs. The request sends 1 for checked
                    // (male) or 2 for unchecked (female), and the UI is only confirmed or rolled
                    // back when the reply arrives.
                    new NetTrafficImpl(getInstance()).modifyGender(new NetTrafficImpl.ITrafficCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            // On a true reply the label and the cached account's "sex" field
                            // follow the new switch state; for example, turning the switch off
                            // stores "2" and shows the female string.
                            if (response) {
                                sbGender.setChecked(isChecked);
                                user_tv_gender.setText(isChecked ? R.string.lib_male : R.string.lib_female);
                                ScyhAccountLib.getInstance().refreshAccount("sex", isChecked ? "1" : "2");
                            } else {
                                // A false reply rolls the switch back without a toast, unlike
                                // onFailure below.
                                revertGender(isChecked);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            revertGender(isChecked);
                            ts(getString(R.string.lib_modify_fail));
                        }
                    }, user.getId(), isChecked ? 1 : 2);

                });
                user_tv_email.setText(user.getEmail());
                // Fills the VIP card from the library's current app and vip data each time the
                // screen is built.
                refreshVipFromApp();
            } else {
                ts(getString(R.string.lib_currently_not_logged_in));
                finish();
            }
        } else {
            ts(getString(R.string.lib_currently_not_logged_in));
            finish();
        }
    }

    /**
     * Sets the switch back to its state before the user's toggle. The flag is lowered right after
     * setChecked returns, so it hides the change from the listener only if the listener runs
     * inside that call.
     */
    private void revertGender(boolean isChecked) {
        revertingGender = true;
        sbGender.setChecked(!isChecked);
        revertingGender = false;
    }

    /**
     * Shows or hides the VIP card from the app's VIP support flag and fills it from the library's
     * vip data: a positive vip value means a member, a negative one an expired membership, zero a
     * non-member. If app info is null nothing changes; if vip data is null the card is only made
     * visible.
     */
    private void refreshVipFromApp() {
        Pojo_AppModel appInfo = ScyhAccountLib.getInstance().getApp();
        if (appInfo != null) {
            if (appInfo.getVip_support_() == 1) {
                usercenter_cdv_vip.setVisibility(View.VISIBLE);
                VipResponseModel vip = ScyhAccountLib.getInstance().getVip();
                if (vip != null) {
                    if (vip.getVip() > 0) {
                        //会员
                        vip_head.setImageResource(R.drawable.libic_golden_crown);
                        // In counted mode each product becomes one line of name, the left-over
                        // string, remaining amount and unit. Entries are joined with "#", the
                        // trailing "#" is removed, the limit is appended on its own line, and
                        // every "#" then becomes a line break. For products A with 3 times and B
                        // with 5 GB left, the text becomes "A…3times", "B…5GB" and "vip<:" plus
                        // the limit, on three lines.
                        if (vip.isCaculate()) {
                            //分点显示。
                            StringBuilder sb = new StringBuilder();
                            Map<Integer, VipLimitsModel> products = vip.getProducts();
                            for (Map.Entry<Integer, VipLimitsModel> map : products.entrySet()) {
                                VipLimitsModel product = map.getValue();
                                sb.append(product.getProduct()).append(getString(R.string.lib_left_over)).append(product.getLeft()).append(product.getUnit()).append("#");

                            }
                            if (sb.length() > 0) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            sb.append("\r\nvip<:").append(vip.getLimit());
                            tv_usercenter_vip_sub.setVisibility(View.VISIBLE);
                            tv_usercenter_vip_sub.setText(sb.toString().replace("#", "\r\n"));
                        } else {
                            tv_usercenter_vip_sub.setVisibility(View.VISIBLE);
                            tv_usercenter_vip_sub.setText(vip.getLimit());
                        }

                        tv_usercenter_vip.setText(getString(R.string.user_vip_time));

                    } else if (vip.getVip() < 0) {
                        tv_usercenter_vip.setText(getString(R.string.user_vip_time));
                        tv_usercenter_vip_sub.setText(String.format(getString(R.string.lib_vip_exprired), vip.getLimit()));
                    } else {
                        //升级
                        tv_usercenter_vip.setText(getString(R.string.lib_upgrade_to_membership));
                        tv_usercenter_vip_sub.setVisibility(View.GONE);
                        //非会员
                    }
                }
            } else {
                // With VIP unsupported, both the card and the crown icon are hidden.
                usercenter_cdv_vip.setVisibility(View.GONE);
                vip_head.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Opens the Matisse picker for a single image, with camera capture through the app's
     * MatisseProvider file provider; the pick comes back in onActivityResult under
     * SELECT_REQUEST_CODE. Only the permission dispatcher calls this, after the storage and camera
     * permissions are held.
     */
    void getUserImage() {
        Matisse.from(this)
                .choose(MimeType.ofImage()) // 选择 mime 的类型
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, getPackageName() + ".MatisseProvider")) // capture 的模式
                .countable(true)//显示选择的数量
                .maxSelectable(1)
                .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .imageEngine(new GlideEngine())
                .forResult(SELECT_REQUEST_CODE);
    }

    //权限被拒绝时
    void onCameraDenied() {
        // Called by the dispatcher when the user denies the request but the system would still ask
        // again.
        Toast.makeText(this, R.string.user_permission_denied, Toast.LENGTH_SHORT).show();
    }

    //权限被拒绝且选了不再询问时
    void onCameraNeverAskAgain() {
        // Called by the dispatcher when the request is denied and the system will no longer show
        // the permission prompt.
        Toast.makeText(this, R.string.permission_never_askagain, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands the result to the dispatcher, which either continues to getUserImage or shows one of
     * the two denial toasts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LibUserCenterSubPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Opens a floating single-field editor prefilled with the current value for the clicked view.
     * Only the email views are handled, so any other id opens an empty editor whose submit does
     * nothing.
     */
    private void popupEditor(final int id) {
        String value = "";
        if (id == rl_usercenter_email.getId() || id == tv_usercenter_email.getId() || id == user_tv_email.getId()) {
            value = user.getEmail();
        }
        // Only onSubmit does work; nothing changes until the user submits, so attach and cancel
        // need no action.
        Editor_Callback callback = new Editor_Callback() {
            @Override
            public void onAttached(ViewGroup view) {

            }

            @Override
            public void onSubmit(String content) {
                // The submitted text is sent as-is. The label and the cached account's "email"
                // field change only on a true reply; a false reply changes nothing and shows
                // nothing, and a failure shows the server message.
                if (id == rl_usercenter_email.getId() || id == tv_usercenter_email.getId() || id == user_tv_email.getId()) {
                    //修改邮箱
                    new NetTrafficImpl(getInstance()).modifyEmail(new NetTrafficImpl.ITrafficCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            if (response) {
                                user_tv_email.setText(content);
                                ScyhAccountLib.getInstance().refreshAccount("email", content);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            LibUtils.toast(getInstance(), message);
                        }
                    }, user.getId(), content);
                }
            }

            @Override
            public void onCancel() {

            }
        };
        // The holder names the layout and the cancel, send and input view ids that the floating
        // editor uses.
        Editor_Holder holder = new Editor_Holder(R.layout.lib_view_component_write, R.id.tv_cancel, R.id.tv_send, R.id.et_write);
        Editor_FloatActivity.openEditor(getApplicationContext(), callback, holder, value);
    }

    /**
     * Routes every returning screen by request code; codes not listed here fall through to the
     * superclass. The picker and crop cases chain together: a single picked image is sent to the
     * cropper, and the cropped image is then saved, uploaded and stored as the avatar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_MODIFY_USER:
                // Only the signature and nickname labels are refreshed from the re-read account.
                if (resultCode == LibAccountModify.RESULT_MODIFIED) {
                    //对用户进行了更改个人资料的操作
                    user = ScyhAccountLib.getInstance().getLoingAccount();
                    if (user != null) {
                        user_tv_signature.setText(user.getSign());
                        user_tv_nick_name.setText(user.getNickname());
                    }
                }
                break;
            case REQUEST_RESET_PHONE:
                // After a phone change the account is re-read from the library and only the phone
                // label is updated.
                if (resultCode == RESULT_OK) {
                    //更换了手机号
                    user = ScyhAccountLib.getInstance().getLoingAccount();
                    if (user != null) {
                        user_tv_phone.setText(user.getPhone());
                    }
                }
                break;
            case SELECT_REQUEST_CODE://选中回调
                if (data != null) {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    // Only a result with exactly one URI is cropped, matching maxSelectable(1);
                    // the 200:200 ratio forces a square crop.
                    if (mSelected.size() == 1) {
                        CropImage.activity(mSelected.get(0)).setAspectRatio(200, 200).start(this);
                    }
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // Any result code reaches this case, so the null check on the parsed result is the
                // only guard before the upload.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (result != null) {
                    //上传到后台
                    Uri resultUri = result.getUri();
                    // Glide decodes the cropped URI into a bitmap for the avatar view target. The
                    // file write and upload start only once that bitmap is ready, and a failed
                    // load does nothing.
                    Glide.with(LibUserCenterSub.this)
                            .asBitmap()
                            .load(resultUri)
                            .into(new CustomViewTarget<ImageView, Bitmap>(mHeadPortrait) {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    try {
                                        // The cropped image is written as a PNG into the app cache
                                        // directory. A failed mkdirs is only logged, and the file
                                        // write that follows then throws into the catch below.
                                        File folder = new File(LibUtils.getCacheDir("", LibUserCenterSub.this.getApplication()));
                                        //判断文件夹是否存在，如果不存在就创建，否则不创建
                                        if (!folder.exists()) {
                                            //通过file的mkdirs()方法创建目录中包含却不存在的文件夹
                                            if (!folder.mkdirs()) {
                                                Log.e("test", "文件夹创建失败");
                                            } else {
                                                Log.e("test", "文件夹创建成功");
                                            }
                                        }
                                        // The same file name is reused every time, so each new
                                        // avatar overwrites the previous temporary copy.
                                        File filePath = new File(folder, "mAviator.png");
                                        FileOutputStream out = new FileOutputStream(filePath);
                                        // PNG is lossless, so the quality value 100 has no effect
                                        // on the output.
                                        resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        //关闭 FileOutputStream
                                        out.close();
                                        // The saved file is uploaded under the form field "avator"
                                        // to an endpoint ending with the login account id, with no
                                        // extra parameters.
                                        UploadUtil.getInstance().uploadFile(getApplicationContext(), filePath, "avator", "http://203.0.113.10:8080/example-server/api/common/upload_avator/" + ScyhAccountLib.getInstance().getLoginAccountId(), new HashMap<>());
                                        // The progress listener is set on the shared UploadUtil
                                        // instance after the upload is started; only onUploadDone
                                        // does anything.
                                        UploadUtil.getInstance().setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {

                                            @Override
                                            public void initUpload(int fileSize) {

                                            }

                                            @Override
                                            public void onUploadProcess(int uploadSize) {


                                            }

                                            @Override
                                            public void onUploadDone(int responseCode, String message) {
                                                // Cleared first so a later upload on the shared
                                                // instance does not call back into this handler.
                                                UploadUtil.getInstance().setOnUploadProcessListener(null);
                                                // Success needs both the upload success code and a
                                                // non-empty body, which is parsed as JSON and whose
                                                // "code" field must be 0. A non-zero code shows the
                                                // JSON "message"; an empty object or a failed upload
                                                // shows the raw message text.
                                                if (responseCode == UploadUtil.UPLOAD_SUCCESS_CODE && !TextUtils.isEmpty(message)) {
                                                    JSONObject object = JSON.parseObject(message);
                                                    if (null != object && !object.isEmpty()) {
                                                        int code = object.getIntValue("code");
                                                        if (code == 0) {
                                                            //存储在本地
                                                            String user_account = ScyhAccountLib.getInstance().getLoginAccountId();
                                                            // On success the bitmap is shown at once, then
                                                            // copied into files/avator under the login account
                                                            // id.
                                                            String folder = getInstance().getFilesDir().getAbsolutePath() + File.separator + "avator";
                                                            mHeadPortrait.setImageBitmap(resource);
                                                            File dir = new File(folder);
                                                            // 如果文件夹不存在则创建
                                                            if (!dir.exists() && !dir.mkdirs()) {
                                                                // If the folder cannot be created, the avatar is
                                                                // shown but not kept, so the next visit shows
                                                                // whatever was stored before.
                                                                return;
                                                            }
                                                            String path = getInstance().getFilesDir().getAbsolutePath() + File.separator + "avator" + File.separator + user_account;
                                                            boolean flag = LibUtils.copyFile(filePath.getAbsolutePath(), path);
                                                            if (flag) {
                                                                // Records the file name (the login account id) under
                                                                // the account name, which is the key initData reads
                                                                // to rebuild the path.
                                                                LibSpCache.getInstance(getInstance()).saveAvator(user.getAccount(), user_account);
                                                            }
                                                        } else {
                                                            ts(object.getString("message"));
                                                        }
                                                    } else {
                                                        ts(message);
                                                    }
                                                } else {
                                                    ts(message);
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        // Any failure writing the file or starting the upload is
                                        // only logged; the avatar view is not changed.
                                        Log.e(TAG, "onActivityResult: ", e);
                                    }

                                }

                                @Override
                                protected void onResourceCleared(@Nullable Drawable placeholder) {

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                }
                            });
                }
                break;


            case REQUEST_OPEN_VIP:
                // Only RESULT_OK from the payment screen redraws the VIP card from the library's
                // current data.
                if (resultCode == RESULT_OK) {
                    refreshVipFromApp();
                }
                break;
            case REQUEST_TO_MORE_SETTING:
                // Logout or unregister from the settings screen is passed on, with the original
                // intent, to whatever started this activity, and this screen then closes through
                // AppManager.
                if (resultCode == ScyhAccountLib.RESULT_LOGOUT || resultCode == ScyhAccountLib.RESULT_UNREGISTER) {
                    //确认退出登录
                    setResult(resultCode, getIntent());
                    AppManager.getAppManager().finishActivity(getInstance());
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Returns this activity for the listeners and inner callbacks that need an Activity or
     * Context.
     */
    @Override
    public Activity getInstance() {
        return LibUserCenterSub.this;
    }
}

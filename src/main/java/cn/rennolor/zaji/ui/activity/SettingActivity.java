package cn.rennolor.zaji.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import org.greenrobot.eventbus.EventBus;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.service.FloatingBallServer;
import cn.rennolor.zaji.ui.activity.lock.GestureUnlockAppActivity;
import cn.rennolor.zaji.ui.activity.user.HideLauncherSetCenterActivity;
import cn.rennolor.zaji.utils.EvenUtil;
import cn.rennolor.zaji.utils.lock.LockPatternUtils;
import cn.rennolor.zaji.utils.permission.RequestPermissions;
import cn.rennolor.zaji.utils.sp.SpSystemSetting;

/**
 * 系统设置页面：显示 SpSystemSetting 中的各项配置，修改即保存
 */
public class SettingActivity extends CommonActivity {
    private static final int REQUEST_CODE_SET_PATTERN = 12;
    /**
     * 与 SpSystemSetting.DATA_SYNC_TYPE_AUTO / HAND / AUTO_WIFI（0、1、2）同序
     */
    private static final int[] SYNC_TYPE_IDS = {R.id.rb_sync_auto, R.id.rb_sync_hand, R.id.rb_sync_wifi};

    private SpSystemSetting mSetting;
    private Switch sw_float_button;
    private Switch sw_launch_protect;
    private Switch sw_hide_launcher;
    private boolean isQuiet;//代码改变开关状态时不保存

    private interface OnSwitchListener {
        void onSwitch(boolean checked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar mToolBar = findViewById(R.id.toolBar);
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mSetting = SpSystemSetting.getInstance(getApplicationContext());

        RadioGroup rg_sync_type = findViewById(R.id.rg_sync_type);
        rg_sync_type.check(SYNC_TYPE_IDS[mSetting.dataSyncType()]);
        rg_sync_type.setOnCheckedChangeListener((group, checkedId) -> {
            for (int type = 0; type < SYNC_TYPE_IDS.length; type++) {
                if (SYNC_TYPE_IDS[type] == checkedId && type != mSetting.dataSyncType()) {
                    mSetting.putDataSyncType(type);
                    EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.UPDATE_SYNC_TYPE, type));
                }
            }
        });

        bindSwitch(R.id.sw_msg_notify, mSetting.isReceiveMsgNotify(), mSetting::putMsgNotify);
        bindSwitch(R.id.sw_drawer_full, mSetting.isDrawerFullScreen(), mSetting::putDrawerFullScreen);
        bindSwitch(R.id.sw_quick_voice_click, mSetting.isQuickVoiceClickContinue(), mSetting::putQuickVoiceClickModel);
        bindSwitch(R.id.sw_voice_speaker, mSetting.isVoicePlaySpeaker(), mSetting::putVoicePlaySpeaker);
        bindSwitch(R.id.sw_remind_app, mSetting.isRemindApp(), mSetting::putRemindApp);
        bindSwitch(R.id.sw_remind_vibrate, mSetting.isRemindVibrate(), mSetting::putRemindVibrate);
        bindSwitch(R.id.sw_remind_alarm, mSetting.isRemindAlarm(), mSetting::putRemindAlarm);
        bindSwitch(R.id.sw_remind_sms, mSetting.isRemindSms(), mSetting::putRemindSms);
        bindSwitch(R.id.sw_remind_email, mSetting.isRemindEmail(), mSetting::putRemindEmail);
        bindSwitch(R.id.sw_auto_gps, mSetting.isAutoGps(), mSetting::putAutoGps);
        bindSwitch(R.id.sw_auto_watermark, mSetting.isAutoWatermark(), mSetting::putAutoWatermark);
        bindSwitch(R.id.sw_speek_chinese, mSetting.isSpeekLanguageChinese(), mSetting::putSpeekLanguage);
        sw_float_button = bindSwitch(R.id.sw_float_button, mSetting.isShowFloatButtom(), this::switchFloatButton);
        sw_launch_protect = bindSwitch(R.id.sw_launch_protect, mSetting.isAppLaunchProtect(), this::switchLaunchProtect);
        sw_hide_launcher = bindSwitch(R.id.sw_hide_launcher, mSetting.isHideLauncher(), this::switchHideLauncher);
        showLauncherNumber();
        findViewById(R.id.btn_set_pattern).setOnClickListener(v -> setPattern());
    }

    private Switch bindSwitch(int id, boolean value, OnSwitchListener listener) {
        Switch sw = findViewById(id);
        sw.setChecked(value);
        sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isQuiet) {
                listener.onSwitch(isChecked);
            }
        });
        return sw;
    }

    private void setCheckedQuietly(Switch sw, boolean checked) {
        isQuiet = true;
        sw.setChecked(checked);
        isQuiet = false;
    }

    /**
     * 悬浮球：取得悬浮窗权限后开启服务
     */
    private void switchFloatButton(boolean checked) {
        Intent intent = new Intent(this, FloatingBallServer.class);
        if (!checked) {
            mSetting.putFloatButtom(false);
            stopService(intent);
            return;
        }
        setCheckedQuietly(sw_float_button, false);
        RequestPermissions.getInstance().floatingPermission(this, new RequestPermissions.OnFloatingLaunchListener() {
            @Override
            public void success() {
                mSetting.putFloatButtom(true);
                setCheckedQuietly(sw_float_button, true);
                startService(intent);
            }

            @Override
            public void failure() {
                ts("未获得悬浮窗权限");
            }
        });
    }

    /**
     * 启动保护：还没有手势密码时先设置
     */
    private void switchLaunchProtect(boolean checked) {
        mSetting.putAppLaunchModel(checked);
        if (checked && !new LockPatternUtils(getApplicationContext()).hasPassword()) {
            setPattern();
        }
    }

    private void setPattern() {
        Intent intent = new Intent(this, GestureUnlockAppActivity.class);
        intent.putExtra(GestureUnlockAppActivity.EXTRA_SET_PATTERN, true);
        startActivityForResult(intent, REQUEST_CODE_SET_PATTERN);
    }

    /**
     * 隐藏桌面图标：先设置拨号号码
     */
    private void switchHideLauncher(boolean checked) {
        if (checked) {
            setCheckedQuietly(sw_hide_launcher, false);
            startActivityForResult(new Intent(this, HideLauncherSetCenterActivity.class),
                    HideLauncherSetCenterActivity.REQUEST_CODE_HIDE_LAUNCHER);
        } else {
            mSetting.putHideLauncher(false);
            showLauncherNumber();
        }
    }

    private void showLauncherNumber() {
        String number = mSetting.getLauncherNumber();
        if (mSetting.isHideLauncher() && !TextUtils.isEmpty(number)) {
            sw_hide_launcher.setText(getString(R.string.setting_hide_launcher_number, number));
        } else {
            sw_hide_launcher.setText(R.string.setting_hide_launcher);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RequestPermissions.PERMISSION_LAUNCH_FLOATING_CODE:
                RequestPermissions.getInstance().applyResultDispose(requestCode, new int[]{resultCode}, this);
                break;
            case REQUEST_CODE_SET_PATTERN:
                if (!new LockPatternUtils(getApplicationContext()).hasPassword()) {
                    mSetting.putAppLaunchModel(false);
                    setCheckedQuietly(sw_launch_protect, false);
                }
                break;
            case HideLauncherSetCenterActivity.REQUEST_CODE_HIDE_LAUNCHER:
                if (resultCode == RESULT_OK && data != null) {
                    mSetting.putLauncherNumber(data.getStringExtra(SpSystemSetting.SP_KEY_LAUNCHER_APP_NUMBER));
                    mSetting.putHideLauncher(true);
                    setCheckedQuietly(sw_hide_launcher, true);
                    showLauncherNumber();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Activity getInstance() {
        return this;
    }
}

/*
 * Drives the settings screen under Robolectric and checks each switch against what SpSystemSetting
 * reads back. The cases covered are plain toggles, launch protection set through the gesture
 * screen, the hidden-launcher code, and the floating ball service with and without overlay
 * permission. Each test logs in, builds a fresh SettingActivity and keeps the store for it. A
 * child activity the screen starts is rebuilt from its captured intent, and its result is replayed
 * through returnResult, so the child must finish before that call. AppTestSupport.startServer runs
 * once before any test.
 */
package cn.rennolor.zaji.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.TextView;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.service.FloatingBallServer;
import cn.rennolor.zaji.ui.activity.SettingActivity;
import cn.rennolor.zaji.ui.activity.lock.GestureUnlockAppActivity;
import cn.rennolor.zaji.ui.activity.user.HideLauncherSetCenterActivity;
import cn.rennolor.zaji.ui.view.ViewManager;
import cn.rennolor.zaji.utils.EvenUtil;
import cn.rennolor.zaji.utils.lock.LockPatternUtils;
import cn.rennolor.zaji.utils.sp.SpSystemSetting;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Rebuilt before each test, so the switch states it shows come from the store, not from an
     * earlier test's clicks.
     */
    private SettingActivity settings;
    /**
     * Assertions read this store directly instead of trusting what the switches show.
     */
    private SpSystemSetting sp;

    /**
     * Keeps the data of each UPDATE_SYNC_TYPE event posted on the default EventBus and ignores
     * every other kind. A test can then check how many sync-type changes were announced and with
     * which value.
     */
    public static class SyncTypeListener {
        public final List<Object> types = new ArrayList<>();

        @Subscribe
        public void onEvent(EvenUtil even) {
            if (even.getEven() == EvenUtil.Even.UPDATE_SYNC_TYPE) {
                types.add(even.getData());
            }
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void openSettings() {
        AppTestSupport.login("set");
        // setup() runs create, start and resume, so the switches already show the stored values
        // when a test reads them.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        sp = SpSystemSetting.getInstance(settings);
    }

    /**
     * The generic findViewById result is returned as a CompoundButton, so an id naming any other
     * kind of view fails here with ClassCastException.
     */
    private CompoundButton view(int id) {
        return settings.findViewById(id);
    }

    /** Follows the activity the settings started, and returns it built from that intent. */
    private <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started activity can be followed
        // only once. If nothing was started, the null intent fails at getComponent.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the child from the captured intent keeps its extras and lets returnResult hand
        // the same intent back as the request.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void returnResult(Activity from) {
        // Replays the child's result code and data into the settings activity, as onActivityResult
        // would receive them. If the child never called setResult, the activity's default code,
        // RESULT_CANCELED, is passed.
        shadowOf(settings).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Cells are 1-based, so cell n is grid child n-1. For example, 1,2,3,6 taps children 0,1,2 and
     * 5, and then OK submits the drawn pattern.
     */
    private static void draw(GestureUnlockAppActivity unlock, int... cells) {
        GridLayout grid = unlock.findViewById(R.id.gl_gesture_pattern);
        for (int cell : cells) {
            grid.getChildAt(cell - 1).performClick();
        }
        unlock.findViewById(R.id.btn_gesture_ok).performClick();
    }

    @Test
    public void changedSettingsAreWhatTheStoreReadsBack() {
        SyncTypeListener listener = new SyncTypeListener();
        // The listener is removed in finally, so a failed assertion does not leave it registered
        // on the shared default bus for later tests.
        EventBus.getDefault().register(listener);
        try {
            // These are the defaults for a fresh user: notifications on and automatic sync.
            assertTrue(view(R.id.sw_msg_notify).isChecked());
            assertTrue(view(R.id.rb_sync_auto).isChecked());
            view(R.id.sw_voice_speaker).performClick();
            view(R.id.sw_msg_notify).performClick();
            view(R.id.rb_sync_hand).performClick();
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        assertTrue(sp.isVoicePlaySpeaker());
        assertFalse(sp.isReceiveMsgNotify());
        assertEquals(SpSystemSetting.DATA_SYNC_TYPE_HAND, sp.dataSyncType());
        // Exactly one sync-type event is expected. Choosing manual sync posts it once with
        // DATA_SYNC_TYPE_HAND, and neither of the other clicks posts that kind.
        assertEquals(List.of(SpSystemSetting.DATA_SYNC_TYPE_HAND), listener.types);

        // A second activity, built from scratch, must show the saved states, which proves they are
        // loaded from the store.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.sw_voice_speaker)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.rb_sync_hand)).isChecked());
    }

    @Test
    public void launchProtectionAsksForAPatternAndTheUnlockScreenPassesOnlyIt() {
        view(R.id.sw_launch_protect).performClick();
        GestureUnlockAppActivity set = started(GestureUnlockAppActivity.class);
        // A three-cell draw comes before the four-cell pattern, which is drawn twice. The screen
        // finishes only after the repeat, and the unlock check below rejects 1,2,3, so the stored
        // pattern is 1,2,3,6.
        draw(set, 1, 2, 3);
        draw(set, 1, 2, 3, 6);
        draw(set, 1, 2, 3, 6);
        assertTrue(set.isFinishing());
        returnResult(set);
        assertTrue(sp.isAppLaunchProtect());
        // The switch counts as on only when both the setting flag and a stored pattern exist.
        assertTrue(new LockPatternUtils(settings).hasPassword());

        // This intent, with the extra "Main" set to "only", opens the gesture screen as the unlock
        // check used here.
        Intent lock = new Intent(settings, GestureUnlockAppActivity.class).putExtra("Main", "only");
        GestureUnlockAppActivity unlock = Robolectric.buildActivity(GestureUnlockAppActivity.class, lock).setup().get();
        draw(unlock, 1, 2, 3);
        // Back does not leave the unlock screen. It stays open, and the tip shows the
        // wrong-gesture text after the rejected three-cell draw.
        unlock.onBackPressed();
        assertFalse(unlock.isFinishing());
        assertEquals(unlock.getString(R.string.gesture_wrong),
                ((TextView) unlock.findViewById(R.id.tv_gesture_tip)).getText().toString());
        // Only the stored pattern finishes the screen, and it does so with RESULT_OK.
        draw(unlock, 1, 2, 3, 6);
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }

    @Test
    public void protectionStaysOffWhenNoPatternIsSet() {
        view(R.id.sw_launch_protect).performClick();
        GestureUnlockAppActivity set = started(GestureUnlockAppActivity.class);
        // The two draws differ, so no pattern is confirmed. Backing out then returns without
        // success, and both the flag and the switch must stay off.
        draw(set, 1, 2, 3, 6);
        draw(set, 1, 2, 3, 9);
        set.onBackPressed();
        returnResult(set);
        assertFalse(sp.isAppLaunchProtect());
        assertFalse(view(R.id.sw_launch_protect).isChecked());
    }

    @Test
    public void hiddenLauncherCodeIsStored() {
        view(R.id.sw_hide_launcher).performClick();
        HideLauncherSetCenterActivity hide = started(HideLauncherSetCenterActivity.class);
        ((TextView) hide.findViewById(R.id.dal_et_number)).setText("123");
        hide.findViewById(R.id.dal_btn_submit).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ((TextView) hide.findViewById(R.id.dal_et_number)).setText("1234");
        hide.findViewById(R.id.dal_btn_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes some time after the dialog is confirmed, so the test waits before
        // passing its result back.
        AppTestSupport.waitFor(hide::isFinishing);
        returnResult(hide);
        assertEquals("1234", sp.getLauncherNumber());
        assertTrue(sp.isHideLauncher());
        assertTrue(view(R.id.sw_hide_launcher).isChecked());
        // Besides being checked, the switch label includes the stored code.
        assertTrue(view(R.id.sw_hide_launcher).getText().toString().contains("1234"));
    }

    @Test
    public void floatSwitchStartsAndStopsTheBall() {
        ShadowSettings.setCanDrawOverlays(true);
        view(R.id.sw_float_button).performClick();
        // Service starts are recorded on the application's shadow, not the activity's.
        Intent start = shadowOf(ZajiApplication.getInstance()).getNextStartedService();
        assertEquals(FloatingBallServer.class.getName(), start.getComponent().getClassName());
        assertTrue(sp.isShowFloatButtom());
        // Robolectric only records the start request. The service is therefore built and its
        // onStartCommand run by hand, so that the ball is actually shown.
        ServiceController<FloatingBallServer> service = Robolectric.buildService(FloatingBallServer.class, start)
                .create().startCommand(0, 1);
        ViewManager ball = ViewManager.getInstance(settings);
        assertTrue(ball.isStart);

        // The second click requests a stop and clears the flag at once. The ball goes only when
        // the service is destroyed.
        view(R.id.sw_float_button).performClick();
        Intent stop = shadowOf(ZajiApplication.getInstance()).getNextStoppedService();
        assertEquals(FloatingBallServer.class.getName(), stop.getComponent().getClassName());
        assertFalse(sp.isShowFloatButtom());
        service.destroy();
        assertFalse(ball.isStart);
    }

    @Test
    public void deniedOverlayPermissionReachesTheDeniedCallback() {
        ShadowSettings.setCanDrawOverlays(false);
        // Without overlay permission, the switch first shows a dialog, and its positive button
        // leads to the system permission screen.
        view(R.id.sw_float_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The permission intent may be started after the click returns. peekNextStartedActivity
        // waits for it without consuming it, so the next line can still take it.
        AppTestSupport.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent ask = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        // A cancelled result with no data, while canDrawOverlays is still false, is handled as a
        // refusal.
        shadowOf(settings).receiveResult(ask, Activity.RESULT_CANCELED, null);
        // The refusal path shows this toast, leaves the switch and flag off, and starts no
        // service.
        assertEquals("未获得悬浮窗权限", ShadowToast.getTextOfLatestToast());
        assertFalse(view(R.id.sw_float_button).isChecked());
        assertFalse(sp.isShowFloatButtom());
        assertNull(shadowOf(ZajiApplication.getInstance()).getNextStartedService());
    }
}

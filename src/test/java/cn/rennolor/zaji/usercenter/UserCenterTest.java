/*
 * Drives the Me tab of MainActivity and the account library's profile, pay, modify, phone and more
 * screens against the shared server that AppTestSupport starts. Every test is logged in as a new
 * account. Robolectric only records the activities the app starts. The helpers therefore pop those
 * intents, build the matching screen by hand and pass results back with receiveResult, which keeps
 * the app's chain of screens intact. @Before runs the first start in order: main screen,
 * agreement, back to main, login with registration, back to main, then a wait for the VIP and app
 * records. AppTestSupport.waitFor is used wherever a screen depends on a server reply or a posted
 * task.
 */
package cn.rennolor.zaji.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import cn.rennolor.scyh_account.R;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.cropper.CropImageActivity;
import cn.rennolor.scyh_account.floatingeditor.Editor_FloatActivity;
import cn.rennolor.scyh_account.ui.LibAccountModify;
import cn.rennolor.scyh_account.ui.LibAgreements;
import cn.rennolor.scyh_account.ui.LibLogin;
import cn.rennolor.scyh_account.ui.LibUserCenterMore;
import cn.rennolor.scyh_account.ui.LibPay;
import cn.rennolor.scyh_account.ui.LibResetPhone;
import cn.rennolor.scyh_account.ui.LibUserCenterSub;
import cn.rennolor.scyh_account.utils.LibSpCache;
import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.ui.activity.MainActivity;
import cn.rennolor.zaji.ui.activity.SettingActivity;
import cn.rennolor.zaji.ui.activity.share.MyCommentFragment;
import cn.rennolor.zaji.ui.activity.share.MyLikeFragment;
import cn.rennolor.zaji.ui.activity.share.MyShareFragment;
import com.zhihu.matisse.ui.MatisseActivity;

/** The Me tab of the main screen and the account library's profile screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * One password for every account; the login checks type it again after the session is dropped
     * or the account removed.
     */
    private static final String PASSWORD = "secret1";
    private Application app;
    /**
     * Set per test from System.nanoTime, so each test registers a name no earlier test has used on
     * the class-wide server.
     */
    private String account;
    private MainActivity main;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    /** The first start: accept the agreement, register a new account on the login screen. */
    @Before
    public void startLoggedIn() {
        app = ZajiApplication.getInstance();
        account = "me" + System.nanoTime();
        main = startMain();
        // The first start queues the agreement screen; once its result reaches main, main queues
        // the login screen.
        LibAgreements agreement = follow(LibAgreements.class);
        agreement.findViewById(R.id.lib_agreement_accept).performClick();
        back(main, agreement);
        LibLogin login = follow(LibLogin.class);
        ((EditText) login.findViewById(R.id.lib_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.lib_login_password)).setText(PASSWORD);
        // Registers rather than logs in, since the name is new; back then waits for the login
        // screen to finish and passes its result to main.
        login.findViewById(R.id.lib_login_register).performClick();
        back(main, login);
        // Tests read both records without waiting, so they must have come back from the server
        // before any test runs.
        AppTestSupport.waitFor(() -> ScyhAccountLib.getInstance().getVip() != null && ScyhAccountLib.getInstance().getApp() != null);
    }

    /**
     * The main screen, kept out of a window: the Me tab's app bar listener resizes the avatar on
     * every layout, which asks for the next layout, so idling a windowed looper would never end.
     */
    private static MainActivity startMain() {
        // setup() would also run postCreate and make the activity visible; this chain stops at
        // resume, so the screen never gets a window.
        return Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void back(Activity to, Activity screen) {
        // Android delivers a result only once its activity finishes, so the hand-back waits for
        // that first.
        AppTestSupport.waitFor(screen::isFinishing);
        // The screen was built from the very intent recorded when it was started, so receiveResult
        // can match it to its request and call onActivityResult on the receiver with the recorded
        // code and data.
        shadowOf(to).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The condition holds at once, so the call serves only what waitFor does around its check,
        // giving the receiver's follow-up work its turn.
        AppTestSupport.waitFor(() -> true);
    }

    /** Shows the Me tab from the bottom menu, made afresh. */
    private void meTab() {
        BottomNavigationView nav = main.findViewById(cn.rennolor.zaji.R.id.nav_view);
        nav.setSelectedItemId(cn.rennolor.zaji.R.id.navigation_home);
        // Switching to home and waiting for the nickname view to leave the hierarchy ensures the
        // Me page is gone, so selecting it again builds a new one that reads the account as it is
        // now.
        AppTestSupport.waitFor(() -> main.findViewById(cn.rennolor.zaji.R.id.nickname) == null);
        nav.setSelectedItemId(cn.rennolor.zaji.R.id.navigation_user_center);
        AppTestSupport.waitFor(() -> main.findViewById(cn.rennolor.zaji.R.id.nickname) != null);
    }

    /** Opens the profile from the Me tab's avatar. */
    private LibUserCenterSub openProfile() {
        meTab();
        main.findViewById(cn.rennolor.zaji.R.id.iv_avatar).performClick();
        return follow(LibUserCenterSub.class);
    }

    /** Builds the latest activity of the given class that the app started. */
    private <T extends Activity> T follow(Class<T> type) {
        Intent intent;
        do {
            // Pops started intents one at a time and drops those naming another class; an empty
            // queue fails with the class name in the message.
            intent = shadowOf(app).getNextStartedActivity();
            assertTrue("not started: " + type.getSimpleName(), intent != null);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The page the Me tab shows in its fragment area. */
    private Fragment area() {
        Fragment host = main.getSupportFragmentManager().findFragmentById(cn.rennolor.zaji.R.id.nav_host_fragment);
        // Three levels: the navigation host, the tab it shows as primary navigation fragment, and
        // that tab's own child in R.id.fragment; a missing level ends in a NullPointerException.
        Fragment tab = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return tab.getChildFragmentManager().findFragmentById(cn.rennolor.zaji.R.id.fragment);
    }

    /** A tap after the 500 ms that the app's click listeners wait between taps. */
    private static void tap(View view) {
        try {
            // 510 ms leaves a 10 ms margin over the 500 ms wait; an interrupt becomes an
            // AssertionError, so callers need no throws clause.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View find(View view, String text) {
        // Depth-first in child order, the view itself before its children, matching by substring;
        // buttons and edit fields count as TextViews. Returns the first hit, or null.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void meTabShowsTheAccountItsSharesAndSettings() {
        meTab();
        // Before any nickname is set, the tab shows the registered account name.
        assertEquals(account, text(main, cn.rennolor.zaji.R.id.nickname));
        // The shares page comes first; the comment and like buttons swap the page through fragment
        // transactions, hence the waits.
        assertTrue(area() instanceof MyShareFragment);
        main.findViewById(cn.rennolor.zaji.R.id.my_comment).performClick();
        AppTestSupport.waitFor(() -> area() instanceof MyCommentFragment);
        main.findViewById(cn.rennolor.zaji.R.id.my_like).performClick();
        AppTestSupport.waitFor(() -> area() instanceof MyLikeFragment);
        main.findViewById(cn.rennolor.zaji.R.id.action_settings).performClick();
        follow(SettingActivity.class);
    }

    @Test
    public void backingOutOfTheProfileLeavesTheMainScreen() {
        LibUserCenterSub profile = openProfile();
        // Back press alone does not reach main; back then hands the profile's result over, and
        // main must stay open.
        profile.onBackPressed();
        back(main, profile);
        assertFalse(main.isFinishing());
    }

    @Test
    public void genderAndEmailAreStoredOnTheServerAndShown() {
        LibUserCenterSub profile = openProfile();
        // Gender starts unknown; one click on the switch sets sex 1, shown as male, and the wait
        // covers the server round trip.
        assertEquals(app.getString(R.string.lib_unknown), text(profile, R.id.user_tv_gender));
        profile.findViewById(R.id.user_sb_gender).performClick();
        AppTestSupport.waitFor(() -> ScyhAccountLib.getInstance().getLoingAccount().getSex() == 1);
        assertEquals(app.getString(R.string.lib_male), text(profile, R.id.user_tv_gender));

        // tap rather than performClick, because the gender click just before may fall inside the
        // 500 ms wait.
        tap(profile.findViewById(R.id.rl_usercenter_email));
        Editor_FloatActivity editor = follow(Editor_FloatActivity.class);
        ((EditText) editor.findViewById(R.id.et_write)).setText("me@example.com");
        editor.findViewById(R.id.tv_send).performClick();
        AppTestSupport.waitFor(() -> "me@example.com".equals(text(profile, R.id.user_tv_email)));

        // a new session reads the account back from the server
        LibSpCache.getInstance(app).clear();
        // Built directly, since clearing the cache starts no screen; submit logs the existing
        // account in again.
        LibLogin login = Robolectric.buildActivity(LibLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.lib_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.lib_login_password)).setText(PASSWORD);
        login.findViewById(R.id.lib_login_submit).performClick();
        AppTestSupport.waitFor(() -> ScyhAccountLib.getInstance().isLogin());
        LibUserCenterSub again = openProfile();
        assertEquals(app.getString(R.string.lib_male), text(again, R.id.user_tv_gender));
        assertEquals("me@example.com", text(again, R.id.user_tv_email));
    }

    /** Chooses a red picture as the avatar on the profile: picker, cropper, upload, kept copy. */
    private void chooseAvatar(LibUserCenterSub profile) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A 60 by 40 red PNG in the public pictures directory gives the picker an image whose
        // listed name contains face.png.
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "face.png"))) {
            Bitmap face = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            face.eraseColor(Color.RED);
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted up front so the avatar tap goes straight to the picker instead of a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(profile.findViewById(R.id.login_rounded_view));

        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        // Taps the entry showing the file name, then the button labelled 确定, so the picker's
        // result intent carries the chosen picture.
        find(picker.getWindow().getDecorView(), "face.png").performClick();
        find(picker.getWindow().getDecorView(), "确定").performClick();
        // The picker's result makes the profile start the cropper for a result, which is popped
        // next.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Confirms the crop with its default frame; its result leads to the upload and the kept
        // copy.
        cropper.findViewById(R.id.lib_crop_ok).performClick();
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The kept copy is named by the login account id under files/avator, and its existence
        // marks the whole chain as done.
        AppTestSupport.waitFor(new File(app.getFilesDir(), "avator/" + ScyhAccountLib.getInstance().getLoginAccountId())::exists);
    }

    @Test
    public void avatarIsCroppedUploadedAndServed() throws Exception {
        chooseAvatar(openProfile());
        String id = ScyhAccountLib.getInstance().getLoginAccountId();
        // The cached avatar entry for the account name is the account id, the same key that ends
        // the portrait URL below.
        assertEquals(id, LibSpCache.getInstance(app).getAvator(account));
        Bitmap served;
        try (InputStream in = new URL(ScyhAccountLib.getPortraitPathStart() + id).openStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        // The 60 by 40 source comes back square, so it was cropped before upload, and its centre
        // pixel stays red.
        assertEquals(served.getWidth(), served.getHeight());
        assertEquals(Color.RED, served.getPixel(served.getWidth() / 2, served.getHeight() / 2));
        // the profile shows the kept copy, the Me tab the served one
        assertEquals(Color.RED, centre(openProfile().findViewById(R.id.login_rounded_view)));
        meTab();
        ImageView avatar = main.findViewById(cn.rennolor.zaji.R.id.iv_avatar);
        // loaded at the view's size; the bundled placeholder is 64 px
        AppTestSupport.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == avatar.getLayoutParams().width);
    }

    private static int centre(ImageView view) {
        // Expects a BitmapDrawable; integer halves read a 64 px square at (32, 32).
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void purchaseEndsUnpaidAndTheAccountStaysWithoutVip() {
        LibUserCenterSub profile = openProfile();
        assertEquals(app.getString(R.string.lib_upgrade_to_membership), text(profile, R.id.tv_usercenter_vip));
        tap(profile.findViewById(R.id.rl_open_vip));
        IntentForResult open = shadowOf(profile).getNextStartedActivityForResult();
        LibPay pay = Robolectric.buildActivity(LibPay.class, open.intent).setup().get();
        ListView products = pay.findViewById(R.id.lv_products);
        // The product list is filled from a server reply, so the adapter appears later; the server
        // offers two products.
        AppTestSupport.waitFor(() -> products.getAdapter() != null);
        assertEquals(2, products.getAdapter().getCount());
        assertTrue(find(pay.findViewById(R.id.flowlayout), "云同步12个月") != null);

        // With the agreement box unticked, submit is refused with a toast.
        tap(pay.findViewById(R.id.btn_pay_submit));
        assertEquals(app.getString(R.string.lib_please_read_and_agree_first), ShadowToast.getTextOfLatestToast());
        // After a plain click ticks the box, a second submit reaches payment, which fails while
        // the pay screen stays open.
        pay.findViewById(R.id.scb_setting_remind_alarm).performClick();
        tap(pay.findViewById(R.id.btn_pay_submit));
        AppTestSupport.waitFor(() -> app.getString(R.string.lib_payment_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());

        // Slot 0 records onValidVip and slot 1 that either callback arrived; an array because the
        // anonymous class can only capture effectively final locals.
        boolean[] vip = {false, false};
        ScyhAccountLib.getInstance().vipCheck(new ScyhAccountLib.IVipCheckCallback() {
            @Override
            public void onValidVip() {
                vip[0] = vip[1] = true;
            }

            @Override
            public void onNotVip() {
                vip[1] = true;
            }
        });
        AppTestSupport.waitFor(() -> vip[1]);
        assertFalse(vip[0]);
        assertEquals(0, ScyhAccountLib.getInstance().getVip().getVip());
    }

    @Test
    public void nicknameAndSignAreEditedAndShown() {
        LibUserCenterSub profile = openProfile();
        tap(profile.findViewById(R.id.rl_usercenter_modify));
        IntentForResult open = shadowOf(profile).getNextStartedActivityForResult();
        LibAccountModify modify = Robolectric.buildActivity(LibAccountModify.class, open.intent).setup().get();
        ((EditText) modify.findViewById(R.id.lib_modify_nickname)).setText("小明");
        ((EditText) modify.findViewById(R.id.lib_modify_sign)).setText("今天也要记");
        modify.findViewById(R.id.lib_modify_submit).performClick();
        AppTestSupport.waitFor(modify::isFinishing);
        // Only the result code is passed back, so the profile must reread the nickname and sign by
        // itself.
        shadowOf(profile).receiveResult(open.intent, shadowOf(modify).getResultCode(), null);
        assertEquals("小明", text(profile, R.id.user_tv_nick_name));
        assertEquals("今天也要记", text(profile, R.id.user_tv_signature));
        meTab();
        assertEquals("小明", text(main, cn.rennolor.zaji.R.id.nickname));
        assertEquals("今天也要记", text(main, cn.rennolor.zaji.R.id.sign));
    }

    /** Changes the phone on the profile's 更换手机号 screen and hands its result back; returns the new phone. */
    private static String changePhone(LibUserCenterSub profile) {
        tap(profile.findViewById(R.id.rl_usercenter_phone));
        LibResetPhone reset = Robolectric.buildActivity(LibResetPhone.class, shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        // nanoTime digits keep phones apart across tests: 123456789012 % 100000000 = 56789012
        // gives 13956789012.
        String phone = "139" + System.nanoTime() % 100_000_000;
        ((EditText) reset.findViewById(R.id.lib_reset_phone)).setText(phone);
        reset.findViewById(R.id.lib_reset_phone_submit).performClick();
        AppTestSupport.handBack(profile, reset);
        return phone;
    }

    @Test
    public void aNewPhoneIsTheLoginOfTheNextStart() {
        String phone = changePhone(openProfile());
        // A second startMain acts as the next start; the login screen it queues must finish on its
        // own, logged in with the new phone.
        startMain();
        LibLogin login = follow(LibLogin.class);
        AppTestSupport.waitFor(login::isFinishing);
        assertEquals(phone, ScyhAccountLib.getInstance().getLoingAccount().getPhone());
    }

    @Test
    public void afterAPhoneChangeTheProfileShowsTheNewPhoneAndKeepsTheAvatar() throws Exception {
        LibUserCenterSub profile = openProfile();
        chooseAvatar(profile);
        String phone = changePhone(profile);
        assertEquals(phone, text(profile, R.id.user_tv_phone));
        // A new profile still shows the red avatar kept before the phone change.
        assertEquals(Color.RED, centre(openProfile().findViewById(R.id.login_rounded_view)));
    }

    /** Opens "more" on the profile, taps the button and hands its result back to the profile. */
    private LibUserCenterSub more(int button) {
        LibUserCenterSub profile = openProfile();
        // The more screen is opened for a result and finished by its button; the profile then
        // finishes too, which is checked before it is returned.
        tap(profile.findViewById(R.id.ly_usercenter_iv_set_more));
        IntentForResult open = shadowOf(profile).getNextStartedActivityForResult();
        LibUserCenterMore more = Robolectric.buildActivity(LibUserCenterMore.class, open.intent).setup().get();
        more.findViewById(button).performClick();
        AppTestSupport.waitFor(more::isFinishing);
        shadowOf(profile).receiveResult(open.intent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        assertTrue(profile.isFinishing());
        return profile;
    }

    @Test
    public void logoutClosesTheMainScreenAndTheNextStartAsksForLogin() {
        // The profile's result, passed on by back, closes the main screen on logout.
        back(main, more(R.id.lib_more_logout));
        assertTrue(main.isFinishing());
        // On the next start the login screen stays open, since no account is logged in.
        startMain();
        LibLogin login = follow(LibLogin.class);
        AppTestSupport.waitFor(() -> true);
        assertFalse(login.isFinishing());
        assertFalse(ScyhAccountLib.getInstance().isLogin());
    }

    @Test
    public void unregisterRemovesTheAccountFromTheServer() {
        LibUserCenterSub profile = more(R.id.lib_more_unregister);
        // Unregister reports RESULT_UNREGISTER, and unlike logout the main screen stays open.
        assertEquals(ScyhAccountLib.RESULT_UNREGISTER, shadowOf(profile).getResultCode());
        back(main, profile);
        assertFalse(main.isFinishing());
        assertFalse(ScyhAccountLib.getInstance().isLogin());
        // Logging in with the removed account's name and password must fail with the server's
        // 账号不存在 toast.
        LibLogin login = Robolectric.buildActivity(LibLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.lib_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.lib_login_password)).setText(PASSWORD);
        login.findViewById(R.id.lib_login_submit).performClick();
        AppTestSupport.waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ScyhAccountLib.getInstance().isLogin());
    }
}

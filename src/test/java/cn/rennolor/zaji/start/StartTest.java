/*
 * Checks the app's start-up flow under Robolectric against the local test server. MainActivity
 * starts the agreement screen and then the login screen for results, and the helpers open each
 * started screen, click its buttons and hand the finished result back with receiveResult.
 * startLoggedIn chains these steps into a registered, logged-in main screen, which most tests
 * start from. The tests cover the home tiles, the sync service started after login, backing out of
 * started screens, the exit dialog, declining the agreement, a wrong password, a stored login on a
 * later start, and a location fix.
 */
package cn.rennolor.zaji.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.rennolor.scyh_account.ui.LibAgreements;
import cn.rennolor.scyh_account.ui.LibLogin;
import cn.rennolor.scyh_account.utils.LibSpCache;
import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.service.DataSynchronousService;
import cn.rennolor.zaji.ui.activity.MainActivity;
import cn.rennolor.zaji.utils.permission.RequestPermissions;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    /** Opens the screen that the main screen started for a result and checks it is of that class. */
    private static <T extends Activity> T next(MainActivity main, Class<T> type) {
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // buildActivity builds type whatever the intent names, so this check ties the opened
        // screen to what MainActivity actually started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result back to the main screen. */
    private static void back(MainActivity main, Activity screen) {
        // The result code and intent are read only after the screen is finishing, when they are
        // final.
        AppTestSupport.waitFor(screen::isFinishing);
        // Delivers the result to MainActivity's onActivityResult under the request code that
        // started this intent.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppTestSupport.waitFor(() -> true);
    }

    /**
     * button is the agreement screen's accept or refuse view, and the returned main screen has
     * already handled that result.
     */
    private static MainActivity startAndAnswerAgreement(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LibAgreements agreement = next(main, LibAgreements.class);
        agreement.findViewById(button).performClick();
        back(main, agreement);
        return main;
    }

    /**
     * The login screen is only filled in here; the caller presses register or submit.
     */
    private static LibLogin typeOnLogin(MainActivity main, String account, String password) {
        LibLogin login = next(main, LibLogin.class);
        ((EditText) login.findViewById(cn.rennolor.scyh_account.R.id.lib_login_account)).setText(account);
        ((EditText) login.findViewById(cn.rennolor.scyh_account.R.id.lib_login_password)).setText(password);
        return login;
    }

    /** First start as a user meets it: accept the agreement, register a new account and log in. */
    private static MainActivity startLoggedIn() {
        MainActivity main = startAndAnswerAgreement(cn.rennolor.scyh_account.R.id.lib_agreement_accept);
        // nanoTime gives each call a different account name.
        LibLogin login = typeOnLogin(main, "start" + System.nanoTime(), "secret1");
        login.findViewById(cn.rennolor.scyh_account.R.id.lib_login_register).performClick();
        back(main, login);
        return main;
    }

    @Test
    public void firstStartAcceptLoginShowsHomeTilesAndStartsSync() {
        MainActivity main = startLoggedIn();
        assertFalse(main.isFinishing());
        // Polls for the first tile instead of expecting it as soon as the login result is
        // delivered.
        AppTestSupport.waitFor(() -> main.findViewById(R.id.rl_sxj) != null);
        for (int id : new int[]{R.id.rl_sxj, R.id.rl_diary, R.id.rl_jh, R.id.rl_sz, R.id.rl_jz}) {
            // isShown checks each of the five tiles and all its ancestors for visibility.
            assertTrue(main.findViewById(id).isShown());
        }
        // The first child of the rl_sxj tile is the text view holding its title.
        assertEquals("随心记", ((TextView) ((android.view.ViewGroup) main.findViewById(R.id.rl_sxj)).getChildAt(0)).getText().toString());

        // The next started service must be DataSynchronousService, and building it from that
        // intent and delivering one start command must not throw.
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DataSynchronousService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildService(DataSynchronousService.class, sync).create().startCommand(0, 1);
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        MainActivity main = startLoggedIn();
        // Granted before the clicks; aGrantedDiaryPermissionIsAnswered shows that without them the
        // diary tile asks for permissions.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppTestSupport.waitFor(() -> main.findViewById(R.id.rl_sxj) != null);
        String[][] tiles = {
                {"rl_sxj", "cn.rennolor.zaji.ui.activity.NoteActivity"},
                {"rl_diary", "cn.rennolor.zaji.module.markdown.EditorActivity"},
                {"rl_jh", "cn.rennolor.zaji.ui.activity.plan.PlanActivity"},
                {"rl_jz", "cn.rennolor.zaji.ui.activity.account.AccountActivity"},
        };
        for (String[] tile : tiles) {
            // Ids are looked up by name, so the table can hold names that also label a failed
            // assertion.
            main.findViewById(main.getResources().getIdentifier(tile[0], "id", main.getPackageName())).performClick();
            AppTestSupport.waitFor(() -> true);
            // getNextStartedActivity consumes one intent per call, so each click is checked
            // against its own start.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(tile[0], started);
            assertEquals(tile[1], started.getComponent().getClassName());
        }
    }

    /** Cancels the screen that the main screen started last for a result, as its back key does. */
    private static void backOutOf(MainActivity main) {
        AppTestSupport.waitFor(() -> true);
        // Answers the last screen started for a result with RESULT_CANCELED and no data, without
        // building that screen.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AppTestSupport.waitFor(() -> true);
    }

    @Test
    public void backingOutOfTheDiaryEditorOrTheLocationSettingsLeavesTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // GPS is switched off before start; the latest dialog after the diary round trip is the
        // one the test then treats as the GPS prompt.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = startLoggedIn();
        // The media permissions are granted, so the diary click starts a screen for a result that
        // backOutOf can cancel.
        shadowOf(app).grantPermissions(RequestPermissions.mediaPermissions);
        AppTestSupport.waitFor(() -> main.findViewById(R.id.rl_diary) != null);
        main.findViewById(R.id.rl_diary).performClick();
        backOutOf(main);
        assertFalse(main.isFinishing());

        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button starts another screen for a result, and after it is cancelled
        // MainActivity must still be open.
        gps.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        backOutOf(main);
        assertFalse(main.isFinishing());
    }

    @Test
    public void aGrantedDiaryPermissionIsAnswered() {
        MainActivity main = startLoggedIn();
        AppTestSupport.waitFor(() -> main.findViewById(R.id.rl_diary) != null);
        main.findViewById(R.id.rl_diary).performClick();
        // With no permissions granted, the diary click requests them, and the test answers that
        // request directly with two grants, which must bring the success toast.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laterStartWithStoredLoginGoesStraightOn() {
        startLoggedIn();
        // The first run left a stored login, so the login screen started now must finish with no
        // input, after which nothing further is started for a result.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        back(again, next(again, LibLogin.class));
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }

    @Test
    public void decliningTheAgreementCloses() {
        // Refusing must finish MainActivity without starting another screen for a result.
        MainActivity main = startAndAnswerAgreement(cn.rennolor.scyh_account.R.id.lib_agreement_refuse);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void wrongPasswordDoesNotReachHome() {
        String account = "wrong" + System.nanoTime();
        AppTestSupport.registerAndLogin(account, "secret1");
        // The account exists on the server, but the cached login is cleared so MainActivity asks
        // for credentials again.
        LibSpCache.getInstance(RuntimeEnvironment.getApplication()).clear();
        MainActivity main = startAndAnswerAgreement(cn.rennolor.scyh_account.R.id.lib_agreement_accept);
        LibLogin login = typeOnLogin(main, account, "not-the-password");
        login.findViewById(cn.rennolor.scyh_account.R.id.lib_login_submit).performClick();
        // Waits for the server's answer to arrive as a toast, after which the login screen must
        // still be open.
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(login.isFinishing());
        // Backing out of login hands its result to MainActivity, which must then finish.
        login.onBackPressed();
        back(main, login);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAsksInTheExitDialogThenExits() {
        MainActivity main = startLoggedIn();
        // Back must open the exit dialog rather than finish, and its ad container must be empty.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertEquals(0, ((android.view.ViewGroup) dialog.findViewById(cn.rennolor.module_ad.R.id.adContainer)).getChildCount());
        // The positive button both closes the dialog and finishes MainActivity.
        dialog.findViewById(cn.rennolor.module_ad.R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void locationFillsShareGps() {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission is granted before MainActivity is built, and the simulated fix must
        // reach getShareGps and the preferences.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        AppTestSupport.waitFor(() -> main.getShareGps() != null);
        assertEquals(23.13, main.getShareGps().getLat_(), 1e-9);
        assertEquals(113.26, main.getShareGps().getLon_(), 1e-9);
        // The latitude is saved as a float, so the float 23.13f is compared exactly.
        assertEquals(23.13f, app.getSharedPreferences("zaji_sp", 0).getFloat("Lat", 0), 0);
    }
}

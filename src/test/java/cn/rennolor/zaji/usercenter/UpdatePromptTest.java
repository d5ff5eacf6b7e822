/*
 * Checks the account library's update prompt against a StandInServer whose store lists a release
 * of cn.rennolor.zaji with versionCode 2. The server runs for the whole class, and its address
 * goes into the ServerAddress property so every request URL the app resolves is sent to it.
 * Afterwards the shared server from AppTestSupport is started again. Each test marks the agreement
 * as accepted and calls initLib again to act as a later start. It then pops the started intents
 * from the application's shadow to find the LibUpdate screen, which it drives by hand.
 */
package cn.rennolor.zaji.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.widget.CheckBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.newmoneyfun.traffic.client.ServerAddress;
import cn.rennolor.scyh_account.R;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.ui.LibUpdate;
import cn.rennolor.scyh_account.utils.LibSpCache;
import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.ui.activity.MainActivity;
import standin.server.StandInServer;

/** The update prompt, against a server that has a newer release of the app. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private static StandInServer server;

    @BeforeClass
    public static void serverWithRelease() throws Exception {
        File dir = Files.createTempDirectory("release").toFile();
        Files.write(new File(dir, "store.json").toPath(), ("{\"clock\":0,\"tables\":{\"releases\":"
                + "{\"cn.rennolor.zaji\":{\"versionCode\":2,\"versionName\":\"2.0\"}}}}").getBytes(StandardCharsets.UTF_8));
        // Port 0 leaves the choice of port to the server, and server.port() gives the port it
        // took, which goes into the address.
        server = new StandInServer(0, dir);
        server.start();
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void sharedServer() throws Exception {
        server.stop();
        AppTestSupport.startServer();
    }

    /** A later start of the app, after the agreement was accepted on the first. */
    private static void nextStart() {
        ZajiApplication app = ZajiApplication.getInstance();
        // Same application, app id and main screen name as the first start; only the library's
        // start-up runs again, this time with the accepted agreement stored.
        ScyhAccountLib.initLib(app, app.setAppId(), false, app.setMainActivityFullName());
    }

    private static Intent nextStarted() {
        // Each call takes one recorded intent off the application's queue and returns null when
        // none is left, so checking also consumes.
        return shadowOf(ZajiApplication.getInstance()).getNextStartedActivity();
    }

    @Test
    public void aNewerReleaseIsOfferedUntilTheUserIgnoresIt() {
        ZajiApplication app = ZajiApplication.getInstance();
        // The app record arriving marks the first start's requests as done, so the null check
        // below is not made too early.
        AppTestSupport.waitFor(() -> LibSpCache.getInstance(app).getApp() != null);
        assertNull(nextStarted()); // the first start, before the agreement, sends nothing
        LibSpCache.getInstance(app).saveAccept(true);
        nextStart();
        // A one-slot array lets the lambda keep the intent it pops, since a captured local must be
        // effectively final.
        Intent[] started = {null};
        AppTestSupport.waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(LibUpdate.class.getName(), started[0].getComponent().getClassName());
        LibUpdate update = Robolectric.buildActivity(LibUpdate.class, started[0]).setup().get();

        // Each click here follows a 510 ms pause, keeping it more than 500 ms after the previous
        // one, the spacing UserCenterTest's tap helper allows for.
        sleep();
        update.findViewById(R.id.to_update).performClick();
        // No activity handles a market URI yet, so the first tap only shows the library's no-app
        // toast.
        assertEquals(app.getString(R.string.str_lib_no_app_m), ShadowToast.getTextOfLatestToast());
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("store.app", "store.app.Details"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("store.app", "store.app.Details"), market);
        sleep();
        update.findViewById(R.id.to_update).performClick();
        assertEquals(Uri.parse("market://details?id=cn.rennolor.zaji"), shadowOf(update).getNextStartedActivity().getData());

        sleep();
        update.findViewById(R.id.ignore).performClick();
        // Ticking no_more_reminders before ty is what turns the stored reminder flag off.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.no_more_reminders)).setChecked(true);
        sleep();
        dialog.findViewById(R.id.ty).performClick();
        assertFalse(LibSpCache.getInstance(app).getReminderUpdate());
        assertEquals(app.setMainActivityFullName(), shadowOf(update).getNextStartedActivity().getAction());
        assertTrue(update.isFinishing());

        // With reminders off, a further start must not queue the prompt again.
        nextStart();
        AppTestSupport.waitFor(() -> LibSpCache.getInstance(app).getApp() != null);
        assertNull(nextStarted());
    }

    @Test
    public void leavingThePromptBringsBackTheRunningMainScreen() {
        ZajiApplication app = ZajiApplication.getInstance();
        LibSpCache.getInstance(app).saveAccept(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        nextStart();
        Intent[] started = {null};
        // Intents are popped until one is for LibUpdate, so anything else queued by the start is
        // consumed on the way.
        AppTestSupport.waitFor(() -> (started[0] = nextStarted()) != null && LibUpdate.class.getName().equals(started[0].getComponent().getClassName()));
        LibUpdate update = Robolectric.buildActivity(LibUpdate.class, started[0]).setup().get();
        // Back must not start a second main screen: the intent resolves to MainActivity and
        // carries FLAG_ACTIVITY_REORDER_TO_FRONT, so the running one is brought forward and only
        // the prompt finishes.
        update.onBackPressed();
        Intent back = shadowOf(update).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        assertTrue(update.isFinishing());
        assertFalse(main.isFinishing());
    }

    private static void sleep() {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

package cn.rennolor.zaji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.newmoneyfun.traffic.client.ServerAddress;
import cn.rennolor.scyh_account.R;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.ui.LibAgreements;
import cn.rennolor.scyh_account.ui.LibLogin;
import cn.rennolor.scyh_account.utils.LibSpCache;
import cn.rennolor.zaji.common.db.task.IDbApiCallback;
import cn.rennolor.zaji.service.DataSynchronousService;
import cn.rennolor.zaji.ui.activity.MainActivity;
import cn.rennolor.zaji.ui.activity.NoteActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Shared by the tests: the stand-in server on a loopback port (the "zaji.server" setting points the
 * app's addresses at it), waiting for background work, and logging in through the login screen.
 */
public final class AppTestSupport {
    private static StandInServer server;
    /** A small picture (6 x 4 PNG) for the screens that take one. */
    public static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAYAAAAECAIAAAAiZtkUAAAAEUlEQVR42mM4YWODhhjIFQIAgageATbHXicAAAAASUVORK5CYII=");

    private AppTestSupport() {
    }

    /** Starts the stand-in server once per test run; call from @BeforeClass, before the app starts. */
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer(0);
            server.start();
        }
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + server.port());
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A database callback that keeps its result in ref; an error fails the test. */
    public static <T> IDbApiCallback<T> into(AtomicReference<T> ref) {
        return new IDbApiCallback<T>() {
            @Override
            public void onSuccess(T result) {
                ref.set(result);
            }

            @Override
            public void onFaild(String message) {
                throw new AssertionError(message);
            }
        };
    }

    /** Waits for the result that a callback made by into(ref) keeps. */
    public static <T> T await(AtomicReference<T> ref) {
        waitFor(() -> ref.get() != null);
        return ref.get();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    public static void handBack(Activity starter, Activity screen) {
        waitFor(screen::isFinishing);
        shadowOf(starter).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Starts the main screen as the stored user does: the agreement on a first start, then the login screen's automatic login. */
    public static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        if (LibAgreements.class.getName().equals(next.getComponent().getClassName())) {
            LibAgreements agreement = Robolectric.buildActivity(LibAgreements.class, next).setup().get();
            agreement.findViewById(R.id.lib_agreement_accept).performClick();
            handBack(main, agreement);
            next = shadowOf(main).getNextStartedActivityForResult().intent;
        }
        handBack(main, Robolectric.buildActivity(LibLogin.class, next).setup().get());
        return main;
    }

    /** The quick-note screen as the app starts it (Robolectric binds services only to a binder it is given). */
    public static ActivityController<NoteActivity> openNotes() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataSynchronousService.class),
                Robolectric.buildService(DataSynchronousService.class).create().get().onBind(null));
        return Robolectric.buildActivity(NoteActivity.class).setup();
    }

    /** Registers a new account named from the prefix and logs it in, as MainActivity then sets the cache up; its name. */
    public static String login(String prefix) {
        String account = prefix + System.nanoTime();
        registerAndLogin(account, "secret1");
        ZajiApplication.getInstance().setCacheUtil();
        return account;
    }

    /** Registers the account and logs in on the login screen, as a user does. */
    public static void registerAndLogin(String account, String password) {
        // a user who is logged in logs out first (as the account centre's 退出登录 does), so the login
        // screen does not log the stored account in again meanwhile
        LibSpCache.getInstance(RuntimeEnvironment.getApplication()).clear();
        LibLogin login = Robolectric.buildActivity(LibLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.lib_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.lib_login_password)).setText(password);
        login.findViewById(R.id.lib_login_register).performClick();
        waitFor(() -> login.isFinishing());
        waitFor(() -> ScyhAccountLib.getInstance().isLogin());
    }
}

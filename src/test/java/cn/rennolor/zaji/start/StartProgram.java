/*
 * Runs the app under Robolectric the way a new user first meets it and prints the texts each
 * screen shows. MainActivity starts the agreement screen for a result, the test accepts it and
 * hands the result back, and then the login screen follows, where a new account name is typed and
 * registered. next() builds each started screen from the intent MainActivity used, answer() waits
 * for that screen to finish and delivers its result to MainActivity, and print() walks the visible
 * view tree. The test asserts nothing: the printed output is its record.
 */
package cn.rennolor.zaji.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.rennolor.scyh_account.R;
import cn.rennolor.scyh_account.ui.LibAgreements;
import cn.rennolor.scyh_account.ui.LibLogin;
import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the stand-in server on loopback, then the program under Robolectric
 * from ZajiApplication and MainActivity, as a new user meets it (agreement, then login with a new
 * account), printing the texts each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    /** Before the application is created, so that the requests it sends while it starts reach the server. */
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LibAgreements agreement = next(main, LibAgreements.class);
        agreement.findViewById(R.id.lib_agreement_accept).performClick();
        answer(main, agreement);
        // getNextStartedActivityForResult consumes one started intent per call, so the calls to
        // next must follow the order in which MainActivity starts screens.
        LibLogin login = next(main, LibLogin.class);
        ((EditText) login.findViewById(R.id.lib_login_account)).setText("demo" + System.currentTimeMillis());
        ((EditText) login.findViewById(R.id.lib_login_password)).setText("demo123");
        // The account name carries the current milliseconds, so repeated runs register different
        // names.
        login.findViewById(R.id.lib_login_register).performClick();
        answer(main, login);
        print("MainActivity", main.getWindow().getDecorView());
    }

    private static <T extends Activity> T next(MainActivity main, Class<T> type) {
        // buildActivity builds type from this intent whatever class the intent names.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        print(type.getSimpleName(), screen.getWindow().getDecorView());
        return screen;
    }

    private static void answer(MainActivity main, Activity screen) {
        // Polls until the screen has called finish, so its result code and intent are final before
        // they are passed on.
        AppTestSupport.waitFor(screen::isFinishing);
        // receiveResult calls MainActivity's onActivityResult for the request that started this
        // intent.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppTestSupport.waitFor(() -> true);
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their non-empty texts are printed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Robolectric tests for journal pages: Home's 手帐 tile opening the page list, the VIP dialog's
 * unlock callbacks, making a page through the collage screen and the picture picker, and deleting
 * a page from its detail screen. Robolectric records started activities without launching them, so
 * the helpers click a view, take the Intent that was started and build the next activity from it.
 * Stored results are checked by reading EntityShuoZhang and EntityNoteFile rows straight from the
 * DAO session. Results that are not in place right after a click are polled with
 * AppTestSupport.waitFor.
 */
package cn.rennolor.zaji.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.module_ad.vip.VipDialog;
import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.db.entity.EntityShuoZhang;
import cn.rennolor.zaji.ui.activity.MainActivity;
import cn.rennolor.zaji.ui.activity.shouzhang.FreeCollageActivity;
import cn.rennolor.zaji.ui.activity.shouzhang.SZAdapter;
import cn.rennolor.zaji.ui.activity.shouzhang.SZDetailActivity;
import cn.rennolor.zaji.ui.activity.shouzhang.ShowSZActivity;
import cn.rennolor.zaji.ui.fragment.home.MainAdapter;

import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/** Journal pages (手帐): the gate in front of them, the list, making a page, its detail and delete. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {
    /**
     * Runs once for the whole class, before the per-test login below.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Runs before every test, so each test starts logged in under the name "journal".
     */
    @Before
    public void login() {
        AppTestSupport.login("journal");
    }

    /**
     * Depth-first search of the view tree for the first view of the given type whose text starts
     * with the prefix. The cast to TextView comes only after the type check passes, so V has to be
     * a TextView subtype (Button and CompoundButton both are). It returns null on a miss, and the
     * callers click the result directly, so a missing label ends in a NullPointerException.
     */
    private static <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && ((TextView) root).getText().toString().startsWith(text)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** From the list's add button: a title and a picture picked in the picker, then save. */
    private static void makePage(ShowSZActivity list, String title, String picture) throws Exception {
        // Writes the PNG bytes into the public Pictures directory under the given name, which is
        // the label the picker's checkbox is later found by.
        File image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), picture);
        // The Pictures directory may not exist yet in the test file system, and FileOutputStream
        // fails without it.
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(AppTestSupport.PNG);
        }
        list.findViewById(R.id.add).performClick();
        // The add button only records a start request, so the collage screen is built by hand from
        // that Intent.
        Intent open = shadowOf(list).getNextStartedActivity();
        FreeCollageActivity collage = Robolectric.buildActivity(FreeCollageActivity.class, open).setup().get();
        ((EditText) collage.findViewById(R.id.et_title)).setText(title);
        collage.findViewById(R.id.btn_pick).performClick();
        // The request Intent is kept because receiveResult below must be given the same Intent to
        // match the pending request.
        Intent pick = shadowOf(collage).getNextStartedActivityForResult().intent;
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick).setup().get();
        // Ticks the picker entry whose text starts with the file name, then confirms with the 确定
        // button.
        find(picker.getWindow().getDecorView(), CompoundButton.class, picture).performClick();
        find(picker.getWindow().getDecorView(), Button.class, "确定").performClick();
        // Delivers the picker's own result Intent to the collage as RESULT_OK, which is how the
        // chosen picture reaches it.
        shadowOf(collage).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        collage.findViewById(R.id.btn_save).performClick();
        // Save finishes the collage screen, so finishing is the signal that the page has been
        // written.
        AppTestSupport.waitFor(collage::isFinishing);
    }

    /**
     * All EntityNoteFile rows whose Note_id_ equals the page id; an empty list means none are
     * left.
     */
    private static List<EntityNoteFile> filesOf(String pageId) {
        return ZajiApplication.getDaoSession().getEntityNoteFileDao().queryBuilder()
                .where(EntityNoteFileDao.Properties.Note_id_.eq(pageId)).list();
    }

    /** Starts the app as a user does: the agreement (first start only), the stored login, then Home. */
    private static MainActivity startApp() {
        MainActivity main = AppTestSupport.startMain();
        // Home is ready once the rl_sz tile exists.
        AppTestSupport.waitFor(() -> main.findViewById(R.id.rl_sz) != null);
        // Screens started during startup are dropped, so the next getNextStartedActivity returns
        // only what a tap starts.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }


    /** Taps Home's 手帐 tile and opens the screen it started. */
    private static ShowSZActivity tapJournalTile(MainActivity main) {
        main.findViewById(R.id.rl_sz).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The tap must start ShowSZActivity, and the assertNull after it fails if the same tap
        // started a second screen.
        assertEquals(ShowSZActivity.class.getName(), open.getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
        return Robolectric.buildActivity(ShowSZActivity.class, open).setup().get();
    }

    @Test
    public void homesTileOpensTheJournalOncePerTapWithoutTheDialog() {
        MainActivity main = startApp();
        tapJournalTile(main);
        // A second tap on the same Home must again start exactly one screen.
        tapJournalTile(main);
        // The gate's before() runs doReally and reports it handled, so AD() (the VipDialog) is not reached.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theVipDialogsAdAndPurchaseUnlockNothing() {
        MainActivity main = startApp();
        // A one-element array lets the anonymous listener write a flag that the test reads
        // afterwards.
        boolean[] unlocked = {false};
        // Built as HomeFragment builds it; its two unlock callbacks open the journal.
        VipDialog vipDialog = new VipDialog(main, new VipDialog.OnVIPClickListener() {
            @Override public void onClick() { }
            @Override public void notShowAdCallBack() { unlocked[0] = true; }
            @Override public void onAdFinished() { unlocked[0] = true; }
        });
        // "看广告" asks the ad stand-in, which has no ad to show, so nothing unlocks.
        vipDialog.show();
        View buyOne = vipDialog.findViewById(cn.rennolor.module_ad.R.id.buy_one);
        // Waits for buy_one to show before closing with negtive, so the close happens on a fully
        // shown dialog.
        AppTestSupport.waitFor(() -> buyOne.getVisibility() == View.VISIBLE);
        vipDialog.findViewById(cn.rennolor.module_ad.R.id.negtive).performClick();
        assertFalse(unlocked[0]);

        // "购买一次": the prices come from the account server, the signed order goes to Alipay, whose stand-in answers unpaid.
        vipDialog.show();
        buyOne.performClick();
        // A failed payment is seen only through the 支付失败 toast, which the test polls for.
        AppTestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unlocked[0]);
        // After the failed payment the dialog stays open and neither unlock callback has fired.
        assertTrue(vipDialog.isShowing());
    }

    @Test
    public void aPageMadeInTheCollageShowsInTheListAndOnHomesBanner() throws Exception {
        ShowSZActivity list = tapJournalTile(startApp());
        makePage(list, "春游", "spring.png");
        SZAdapter adapter = (SZAdapter) ((RecyclerView) list.findViewById(R.id.list)).getAdapter();
        // Exactly one page appears in the list's adapter once the save is read back.
        AppTestSupport.waitFor(() -> adapter.getData().size() == 1);
        EntityShuoZhang page = adapter.getData().get(0);
        assertEquals("春游", page.getTitle());
        List<EntityNoteFile> files = filesOf(page.getId_());
        assertEquals(1, files.size());
        assertEquals(files.get(0).getUrl_local_(), page.getUrl_local_());
        assertTrue(new File(page.getUrl_local_()).isFile());

        // Home's banner lists the uploaded pictures: once the upload is done, the next start shows it.
        AppTestSupport.waitFor(() -> filesOf(page.getId_()).get(0).getUrl_remore_() != null);
        // startApp builds a fresh MainActivity, whose adapter reads the banner pictures at start.
        MainAdapter home = (MainAdapter) ((RecyclerView) startApp().findViewById(R.id.list)).getAdapter();
        AppTestSupport.waitFor(() -> home.getSzUrl() != null);
        // The banner holds exactly one entry, and it is the page's local path.
        assertEquals(Collections.singletonList(page.getUrl_local_()), home.getSzUrl());
    }

    @Test
    public void twoNewPagesAreOnHomesBannerWithoutLeavingHome() throws Exception {
        MainActivity main = startApp();
        ShowSZActivity list = tapJournalTile(main);
        makePage(list, "春游", "spring.png");
        makePage(list, "秋游", "autumn.png");
        // Uses the MainActivity from before the pages were made, so the check passes only if Home
        // updates its banner while it stays open.
        MainAdapter home = (MainAdapter) ((RecyclerView) main.findViewById(R.id.list)).getAdapter();
        AppTestSupport.waitFor(() -> home.getSzUrl() != null && home.getSzUrl().size() == 2);
    }

    @Test
    public void theCollageNeedsATitleAndAPicture() {
        FreeCollageActivity collage = Robolectric.buildActivity(FreeCollageActivity.class).setup().get();
        // Saving with an empty title is refused first, before the picture is checked.
        collage.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) collage.findViewById(R.id.et_title)).setText("无图");
        // With a title but no picture, the second toast appears.
        collage.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(collage.isFinishing());
        // Neither refusal stored an EntityShuoZhang row.
        assertEquals(0, ZajiApplication.getDaoSession().getEntityShuoZhangDao().count());
    }

    @Test
    public void deletingAPageRemovesItAndItsFiles() throws Exception {
        // The list is built directly, not through Home's tile.
        ShowSZActivity list = Robolectric.buildActivity(ShowSZActivity.class).setup().get();
        makePage(list, "旧页", "old.png");
        RecyclerView rcv = list.findViewById(R.id.list);
        SZAdapter adapter = (SZAdapter) rcv.getAdapter();
        // Waits for the row view to be laid out, since a click needs an attached child view.
        AppTestSupport.waitFor(() -> rcv.getChildCount() == 1);
        // The id is read now because the adapter's data is empty after the delete.
        String pageId = adapter.getData().get(0).getId_();
        rcv.getChildAt(0).performClick();
        // The detail screen is built from the Intent the row click started.
        SZDetailActivity detail = Robolectric.buildActivity(SZDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("旧页", ((androidx.appcompat.widget.Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
        // Delete asks for confirmation first, and the positive button confirms it.
        detail.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(detail::isFinishing);
        // The page row is gone, its file rows are gone, and the list's data empties as well.
        assertEquals(0, ZajiApplication.getDaoSession().getEntityShuoZhangDao().count());
        assertTrue(filesOf(pageId).isEmpty());
        AppTestSupport.waitFor(() -> adapter.getData().isEmpty());
    }
}

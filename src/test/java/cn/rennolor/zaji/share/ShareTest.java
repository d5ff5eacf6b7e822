/*
 * Runs the share features end to end against the test server. Notes are created, synced by running
 * DataSynchronousService by hand, and shared from their card menu at a simulated GPS fix. Other
 * logged-in users then read them on the main screen's share tab, on the people-nearby
 * ShareActivity and on the three tabs of MyShareActivity. Each helper waits for the asynchronous
 * step it starts (sync status, share flag, list refresh or row binding) before returning, so
 * helpers are chained in the order a user would act. The server is started once for the class, and
 * tests keep apart by the places they share at.
 */
package cn.rennolor.zaji.share;

import static cn.rennolor.zaji.AppTestSupport.await;
import static cn.rennolor.zaji.AppTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.net.NetTraffic;
import cn.rennolor.zaji.module.create.IZajiCreateInterfaceImpl;
import cn.rennolor.zaji.service.DataSynchronousService;
import cn.rennolor.zaji.ui.activity.MainActivity;
import cn.rennolor.zaji.ui.activity.NoteActivity;
import cn.rennolor.zaji.ui.activity.share.MyCommentFragment;
import cn.rennolor.zaji.ui.activity.share.MyLikeFragment;
import cn.rennolor.zaji.ui.activity.share.MyShareActivity;
import cn.rennolor.zaji.ui.activity.share.MyShareFragment;
import cn.rennolor.zaji.ui.activity.share.ShareActivity;
import cn.rennolor.zaji.ui.wedgit.CustomSwipeRefreshLayout;
import cn.rennolor.zaji.utils.AppConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Sharing a note from its card, the share tab of the main screen (shares near the place, likes,
 * comments), the people-nearby list's pages, and my shares, likes and comments with closing and
 * deleting a share.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    // each test shares at its own place, so that the shares of the others are not near it
    private static final double GZ_LAT = 23.13;
    /**
     * Each pair is a latitude and a longitude in decimal degrees, the order in which Location and
     * BeanGps take them.
     */
    private static final double GZ_LON = 113.26;
    private static final double SH_LAT = 31.23;
    private static final double SH_LON = 121.47;
    private static final double BJ_LAT = 39.90;
    private static final double BJ_LON = 116.40;
    private static final double CD_LAT = 30.67;
    private static final double CD_LON = 104.06;

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    /** The device's location fix (the app may read it). */
    private static void fix(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        // Fine-location permission is granted before the fix is simulated, and simulateLocation
        // delivers the fix to the listeners of the GPS provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The quick-note screen as the app starts it, with a location fix at the place. */
    private static NoteActivity notesAt(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        // Permission is granted before the screen is opened, so a location request made while it
        // starts is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NoteActivity notes = AppTestSupport.openNotes().get();
        fix(lat, lon);
        // Waits until the screen's share position carries exactly this latitude, so a fix left
        // from an earlier step is not taken for the new one.
        AppTestSupport.waitFor(() -> notes.getShareGps() != null && notes.getShareGps().getLat_() == lat);
        return notes;
    }


    /** The main screen as the logged-in user starts it (agreement accepted), with a fix at the place. */
    private static MainActivity mainAt(double lat, double lon) {
        MainActivity main = AppTestSupport.startMain();
        fix(lat, lon);
        // As in notesAt, the wait compares the latitude exactly, so an older fix does not satisfy
        // it.
        AppTestSupport.waitFor(() -> main.getShareGps() != null && main.getShareGps().getLat_() == lat);
        return main;
    }

    /** Taps the share tab; its list once the first page has arrived. */
    private static RecyclerView shareTab(MainActivity main) {
        // Tapping the navigation item creates the tab's list. The first wait is for that view to
        // exist, and the second is for the latest dialog to close, which marks the first page as
        // loaded.
        main.findViewById(R.id.navigation_share).performClick();
        AppTestSupport.waitFor(() -> main.findViewById(R.id.parent) != null);
        AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return main.findViewById(R.id.parent);
    }

    /** A text note of the logged-in user, synced to the server. */
    private static String syncedNote(String text) {
        AtomicReference<BaseBeanNote> saved = new AtomicReference<>();
        // createMessage reports the saved note through the callback given here, and its id is read
        // once await returns it.
        new IZajiCreateInterfaceImpl().createMessage(into(saved), text);
        String id = await(saved).getId_();
        sync();
        // A note counts as synced only when its stored row reads LOCAL_REMOTE_SYNC after the
        // service run.
        AppTestSupport.waitFor(() -> note(id).getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
        return id;
    }

    private static void sync() {
        // create() followed by startCommand(0, 1) runs one sync pass directly, as a first start
        // with no flags would.
        Robolectric.buildService(DataSynchronousService.class).create().startCommand(0, 1);
    }

    private static EntityNote note(String id) {
        // Loads by primary key from the app's database session; the row's current sync and share
        // fields are read fresh on each call.
        return ZajiApplication.getDaoSession().getEntityNoteDao().load(id);
    }

    /** Taps share in the note card's menu. */
    private static void tapShare(NoteActivity notes, String id) {
        RecyclerView list = notes.findViewById(R.id.recyclerview_main);
        JishiRecyclerViewAdapter cards = (JishiRecyclerViewAdapter) list.getAdapter();
        // The card must be in the adapter before the scan below, which walks positions from 0
        // until the id matches.
        AppTestSupport.waitFor(() -> cards.getItemDataById(id) != null);
        int position = 0;
        while (!id.equals(cards.getItemData(position).getId_())) {
            position++;
        }
        // The right-hand area of the card opens its popup menu, and the share icon in that menu is
        // tapped next.
        row(list, position).findViewById(R.id.ly_cardview_item_rgt).performClick();
        // The application's shadow records the latest popup window shown, which here is the card's
        // menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.iv_cicle_share).performClick();
    }

    /** A synced note shared from the place through its card's menu; the quick-note screen stays open. */
    private static NoteActivity sharedNote(String id, double lat, double lon) {
        NoteActivity notes = notesAt(lat, lon);
        tapShare(notes, id);
        JishiRecyclerViewAdapter cards = (JishiRecyclerViewAdapter) ((RecyclerView) notes.findViewById(R.id.recyclerview_main)).getAdapter();
        // the card is marked on the main thread after the database write, so wait for both
        AppTestSupport.waitFor(() -> note(id).getExt_flag_share_() == 1 && cards.getItemDataById(id).getExt_flag_share_() == 1);
        return notes;
    }

    /** The people-nearby screen for a place, once its first page has arrived. */
    private static ShareActivity centre(double lat, double lon) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("gps", new BeanGps(lat, lon, ""));
        // The place comes from the gps extra, not from a device fix, so no location permission or
        // simulation is needed here.
        ShareActivity centre = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        CustomSwipeRefreshLayout refresh = centre.findViewById(R.id.refresh);
        // The refresh spinner turning off marks the first page as loaded.
        AppTestSupport.waitFor(() -> !refresh.isRefreshing());
        return centre;
    }

    private static RecyclerView list(ShareActivity centre) {
        return centre.findViewById(R.id.parent);
    }

    private static View row(RecyclerView list, int position) {
        // A row's holder exists only once it is laid out, so this waits for binding. After a list
        // change, the same position can hold a new holder, which is why tests call row again
        // instead of keeping a view.
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aSharedNoteAppearsInAnotherUsersShareTabNearbyAndNotFarAway() {
        // The name returned by login is the one a share row shows as its nickname.
        String sharer = AppTestSupport.login("sharer");
        String id = syncedNote("今天的晚霞很好看");
        NoteActivity notes = sharedNote(id, GZ_LAT, GZ_LON);
        // Tapping share on a card that is already shared does not share it again; it shows the
        // toast checked next.
        tapShare(notes, id);
        assertEquals("已共享", ShadowToast.getTextOfLatestToast());

        AppTestSupport.login("viewer");
        // A shift of 0.001 degree of latitude is about 111 metres, which the row shows as
        // "111.0米".
        RecyclerView near = shareTab(mainAt(GZ_LAT + 0.001, GZ_LON));
        assertEquals(1, count(near));
        View row = row(near, 0);
        assertEquals(sharer, text(row, R.id.nickname));
        assertEquals("今天的晚霞很好看", text(row, R.id.coll_tv_content));
        assertEquals("111.0米", text(row, R.id.distance));

        // A full degree further north, about 111 km away, the share tab lists nothing.
        assertEquals(0, count(shareTab(mainAt(GZ_LAT + 1, GZ_LON))));
    }

    @Test
    public void likeUnlikeAndCommentChangeTheRowInTheShareTab() {
        AppTestSupport.login("poster");
        sharedNote(syncedNote("公园里的荷花开了"), SH_LAT, SH_LON);
        String viewer = AppTestSupport.login("fan");
        RecyclerView list = shareTab(mainAt(SH_LAT, SH_LON));

        // Like toggles. The first tap sets the count to 1 and the filled icon, btn_fav_p, and the
        // second tap brings the count back to 0.
        row(list, 0).findViewById(R.id.like).performClick();
        AppTestSupport.waitFor(() -> text(row(list, 0), R.id.like_count).equals("1"));
        assertEquals(R.mipmap.btn_fav_p, shadowOf(((ImageView) row(list, 0).findViewById(R.id.like)).getDrawable()).getCreatedFromResId());
        row(list, 0).findViewById(R.id.like).performClick();
        AppTestSupport.waitFor(() -> text(row(list, 0), R.id.like_count).equals("0"));

        // The comment button opens a popup, and its send button posts the typed text.
        row(list, 0).findViewById(R.id.comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.ev_comment)).setText("真美");
        popup.getContentView().findViewById(R.id.send).performClick();
        AppTestSupport.waitFor(() -> text(row(list, 0), R.id.comment_count).equals("1"));
        // The row holds its own list of comments, and the first entry shows the commenter's name
        // and the text.
        View comment = row(row(list, 0).findViewById(R.id.comment_list), 0);
        assertEquals(viewer, text(comment, R.id.user_name));
        assertEquals("真美", text(comment, R.id.content));
    }

    @Test
    public void theCentreShowsTenAPageAndTheRestWhenScrolledToTheEnd() {
        AppTestSupport.login("busy");
        AtomicInteger shared = new AtomicInteger();
        // Eleven notes, one more than a page of ten, are shared at one place straight through
        // NetTraffic instead of the card menu. A failure callback or a checked exception from
        // shareNote becomes an AssertionError.
        for (int i = 0; i < 11; i++) {
            String id = syncedNote("第" + i + "条");
            try {
                new NetTraffic().shareNote(id, new BeanGps(CD_LAT, CD_LON, ""), new NetTrafficImpl.ITrafficCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        shared.incrementAndGet();
                    }

                    @Override
                    public void onFailure(String message) {
                        throw new AssertionError(message);
                    }
                });
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        // The counter rises once per success callback, so reaching 11 means every share call has
        // answered.
        AppTestSupport.waitFor(() -> shared.get() == 11);

        RecyclerView list = list(centre(CD_LAT, CD_LON));
        // The first page holds ten rows. Scrolling to position 9, the last loaded row, brings the
        // next page with the eleventh.
        assertEquals(10, count(list));
        list.scrollToPosition(9);
        AppTestSupport.waitFor(() -> count(list) == 11);
    }

    /** My shares, opened from the avatar on the people-nearby screen. */
    private static MyShareActivity myShares(ShareActivity centre) {
        // The avatar on the people-nearby screen opens MyShareActivity, which is rebuilt here from
        // the captured intent.
        centre.findViewById(R.id.iv_avatar).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals(MyShareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyShareActivity.class, intent).setup().get();
    }

    /** The list of one of my shares' tabs, once it has loaded. */
    private static RecyclerView tab(MyShareActivity mine, Class<? extends Fragment> type) {
        // Looks for the fragment by class among those held by the activity's fragment manager,
        // waits for its refresh to stop, and fails if that tab is absent.
        for (Fragment fragment : mine.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                SwipeRefreshLayout refresh = fragment.requireView().findViewById(R.id.srl);
                AppTestSupport.waitFor(() -> !refresh.isRefreshing());
                return fragment.requireView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void myLikesCommentsAndSharesAndClosingAndDeletingThere() {
        AppTestSupport.login("owner");
        String id = syncedNote("周末去爬山");
        NoteActivity notes = sharedNote(id, BJ_LAT, BJ_LON);
        ShareActivity centre = centre(BJ_LAT, BJ_LON);
        assertEquals(1, count(list(centre)));
        // The owner likes and comments on their own share, so that it also appears in the likes
        // and comments tabs.
        row(list(centre), 0).findViewById(R.id.like).performClick();
        AppTestSupport.waitFor(() -> text(row(list(centre), 0), R.id.like_count).equals("1"));
        row(list(centre), 0).findViewById(R.id.comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.ev_comment)).setText("一起去");
        popup.getContentView().findViewById(R.id.send).performClick();
        AppTestSupport.waitFor(() -> text(row(list(centre), 0), R.id.comment_count).equals("1"));

        MyShareActivity myShares = myShares(centre);
        assertEquals("周末去爬山", text(row(tab(myShares, MyLikeFragment.class), 0), R.id.coll_tv_content));
        assertEquals("周末去爬山", text(row(tab(myShares, MyCommentFragment.class), 0), R.id.coll_tv_content));
        RecyclerView mine = tab(myShares, MyShareFragment.class);

        // Close toggles. The first tap hides the share from the nearby list, both in the open
        // centre and in a freshly built one, and the second tap shows it again.
        row(mine, 0).findViewById(R.id.close).performClick();
        AppTestSupport.waitFor(() -> count(list(centre)) == 0);
        assertEquals(0, count(list(centre(BJ_LAT, BJ_LON))));

        row(mine, 0).findViewById(R.id.close).performClick();
        AppTestSupport.waitFor(() -> count(list(centre)) == 1);
        assertEquals(1, count(list(centre(BJ_LAT, BJ_LON))));

        // Delete removes the share from my shares and from nearby. It also clears the share flag
        // on the card in the quick-note screen, which is still open.
        row(mine, 0).findViewById(R.id.delete).performClick();
        AppTestSupport.waitFor(() -> count(mine) == 0);
        assertEquals(0, count(list(centre)));
        assertEquals(0, count(list(centre(BJ_LAT, BJ_LON))));
        RecyclerView cards = notes.findViewById(R.id.recyclerview_main);
        assertEquals(0, ((JishiRecyclerViewAdapter) cards.getAdapter()).getItemDataById(id).getExt_flag_share_());
    }

    @Test
    public void aDeletedShareLeavesTheNoteUnsharedAfterASyncAndItCanBeSharedAgain() {
        AppTestSupport.login("again");
        String id = syncedNote("老街小吃");
        sharedNote(id, BJ_LAT, BJ_LON);
        // The note is synced again after sharing. The deletion therefore acts on an up-to-date
        // note, and the next sync is what must bring back a zero share flag.
        sync();
        AppTestSupport.waitFor(() -> note(id).getSync_() == AppConfig.DataStatusSynch.LOCAL_REMOTE_SYNC.getValue());
        RecyclerView mine = tab(myShares(centre(BJ_LAT, BJ_LON)), MyShareFragment.class);
        row(mine, 0).findViewById(R.id.delete).performClick();
        AppTestSupport.waitFor(() -> count(mine) == 0);
        sync();
        AppTestSupport.waitFor(() -> note(id).getExt_flag_share_() == 0);
        // sharedNote waits for the flag to return to 1, so this fails if the note cannot be shared
        // a second time.
        sharedNote(id, BJ_LAT, BJ_LON);
    }
}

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
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.module_ad.vip.IIfRequestAd;
import cn.rennolor.module_ad.vip.InterceptorProxyAd;
import cn.rennolor.module_ad.vip.VipDialog;
import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.dao.EntityNoteFileDao;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.db.entity.EntityShuoZhang;
import cn.rennolor.zaji.ui.activity.shouzhang.FreeCollageActivity;
import cn.rennolor.zaji.ui.activity.shouzhang.SZAdapter;
import cn.rennolor.zaji.ui.activity.shouzhang.SZDetailActivity;
import cn.rennolor.zaji.ui.activity.shouzhang.ShowSZActivity;
import cn.rennolor.zaji.ui.fragment.home.HomeViewModel;

import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/** Journal pages (手帐): the gate in front of them, the list, making a page, its detail and delete. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAYAAAAECAIAAAAiZtkUAAAAEUlEQVR42mM4YWODhhjIFQIAgageATbHXicAAAAASUVORK5CYII=", 0);

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void login() {
        AppTestSupport.registerAndLogin("journal" + System.nanoTime(), "secret1");
        ZajiApplication.getInstance().setCacheUtil();
    }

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
    private static ShowSZActivity makePage(String title, String picture) throws Exception {
        File image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), picture);
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(PNG);
        }
        ShowSZActivity list = Robolectric.buildActivity(ShowSZActivity.class).setup().get();
        list.findViewById(R.id.add).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        FreeCollageActivity collage = Robolectric.buildActivity(FreeCollageActivity.class, open).setup().get();
        ((EditText) collage.findViewById(R.id.et_title)).setText(title);
        collage.findViewById(R.id.btn_pick).performClick();
        Intent pick = shadowOf(collage).getNextStartedActivityForResult().intent;
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick).setup().get();
        find(picker.getWindow().getDecorView(), CompoundButton.class, picture).performClick();
        find(picker.getWindow().getDecorView(), Button.class, "确定").performClick();
        shadowOf(collage).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        collage.findViewById(R.id.btn_save).performClick();
        AppTestSupport.waitFor(collage::isFinishing);
        return list;
    }

    private static List<EntityNoteFile> filesOf(String pageId) {
        return ZajiApplication.getDaoSession().getEntityNoteFileDao().queryBuilder()
                .where(EntityNoteFileDao.Properties.Note_id_.eq(pageId)).list();
    }

    @Test
    public void theTileOpensTheJournalOnceAndItsDialogUnlocksNothing() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] unlocked = {false};
        VipDialog vipDialog = new VipDialog(home, new VipDialog.OnVIPClickListener() {
            @Override public void onClick() { }
            @Override public void notShowAdCallBack() { unlocked[0] = true; }
            @Override public void onAdFinished() { unlocked[0] = true; }
        });
        // HomeFragment's 手帐 tile: doReally opens the journal; AD() shows the dialog once isLoadA is set.
        boolean[] isLoadA = {false};
        IIfRequestAd tile = (IIfRequestAd) InterceptorProxyAd.bind(new IIfRequestAd() {
            @Override public void doReally(Activity activity) {
                activity.startActivity(new Intent(activity, ShowSZActivity.class));
            }
            @Override public void AD() {
                if (isLoadA[0]) vipDialog.show();
                else home.startActivity(new Intent(home, ShowSZActivity.class));
            }
        });
        tile.doReally(home);
        assertEquals(ShowSZActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(vipDialog.isShowing());

        // The dialog: "看广告" asks the ad stand-in, which has no ad to show, so nothing unlocks.
        vipDialog.show();
        View buyOne = vipDialog.findViewById(cn.rennolor.module_ad.R.id.buy_one);
        AppTestSupport.waitFor(() -> buyOne.getVisibility() == View.VISIBLE);
        View watchAd = vipDialog.findViewById(cn.rennolor.module_ad.R.id.negtive);
        watchAd.performClick();
        assertFalse(unlocked[0]);

        // "购买一次": the signed order goes to Alipay, whose stand-in answers unpaid.
        vipDialog.show();
        buyOne.performClick();
        AppTestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unlocked[0]);
        assertTrue(vipDialog.isShowing());
    }

    @Test
    public void aPageMadeInTheCollageShowsInTheListAndOnHomesBanner() throws Exception {
        ShowSZActivity list = makePage("春游", "spring.png");
        RecyclerView rcv = list.findViewById(R.id.list);
        SZAdapter adapter = (SZAdapter) rcv.getAdapter();
        AppTestSupport.waitFor(() -> adapter.getData().size() == 1);
        EntityShuoZhang page = adapter.getData().get(0);
        assertEquals("春游", page.getTitle());
        List<EntityNoteFile> files = filesOf(page.getId_());
        assertEquals(1, files.size());
        assertEquals(files.get(0).getUrl_local_(), page.getUrl_local_());
        assertTrue(new File(page.getUrl_local_()).isFile());
        // Home's journal banner: once the picture is uploaded, HomeViewModel lists it.
        AppTestSupport.waitFor(() -> filesOf(page.getId_()).get(0).getUrl_remore_() != null);
        HomeViewModel home = new ViewModelProvider(list, HomeViewModel.LiveDataVMFactory.INSTANCE).get(HomeViewModel.class);
        home.loadData();
        AppTestSupport.waitFor(() -> home.getMutableLiveData().getValue() != null);
        assertEquals(Collections.singletonList(page.getUrl_local_()), home.getMutableLiveData().getValue());
    }

    @Test
    public void theCollageNeedsATitleAndAPicture() {
        FreeCollageActivity collage = Robolectric.buildActivity(FreeCollageActivity.class).setup().get();
        collage.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) collage.findViewById(R.id.et_title)).setText("无图");
        collage.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(collage.isFinishing());
        assertEquals(0, ZajiApplication.getDaoSession().getEntityShuoZhangDao().count());
    }

    @Test
    public void deletingAPageRemovesItAndItsFiles() throws Exception {
        ShowSZActivity list = makePage("旧页", "old.png");
        RecyclerView rcv = list.findViewById(R.id.list);
        SZAdapter adapter = (SZAdapter) rcv.getAdapter();
        AppTestSupport.waitFor(() -> rcv.getChildCount() == 1);
        String pageId = adapter.getData().get(0).getId_();
        rcv.getChildAt(0).performClick();
        SZDetailActivity detail = Robolectric.buildActivity(SZDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("旧页", ((androidx.appcompat.widget.Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
        detail.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(detail::isFinishing);
        assertEquals(0, ZajiApplication.getDaoSession().getEntityShuoZhangDao().count());
        assertTrue(filesOf(pageId).isEmpty());
        AppTestSupport.waitFor(() -> adapter.getData().isEmpty());
    }
}

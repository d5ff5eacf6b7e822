package cn.rennolor.zaji.quick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.dao.EntityNoteDao;
import cn.rennolor.zaji.service.DataSynchronousService;
import cn.rennolor.zaji.ui.activity.NoteActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quick-note screen: its list, the kinds of note made on it, the card menu and the filters. */
@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void login() {
        AppTestSupport.registerAndLogin("quick" + System.nanoTime(), "secret1");
        ZajiApplication.getInstance().setCacheUtil();
    }

    /** Starts the screen as the app does; Robolectric binds services only to a binder it is given. */
    private static NoteActivity open() {
        DataSynchronousService sync = Robolectric.buildService(DataSynchronousService.class).create().get();
        Application app = ZajiApplication.getInstance();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DataSynchronousService.class), sync.onBind(null));
        return Robolectric.buildActivity(NoteActivity.class).setup().get();
    }

    private static long samples() {
        return ZajiApplication.getDaoSession().getEntityNoteDao().queryBuilder()
                .where(EntityNoteDao.Properties.Account_id_.eq("DeFault")).count();
    }

    @Test
    public void anEmptyAccountShowsTheSamples() {
        AppTestSupport.waitFor(() -> samples() == 4);
        NoteActivity note = open();
        RecyclerView list = note.findViewById(R.id.recyclerview_main);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
    }
}

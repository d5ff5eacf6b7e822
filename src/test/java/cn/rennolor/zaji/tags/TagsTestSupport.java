/*
 * Helpers shared by the tag and group tests. onServer runs one server request, applies its reply
 * to the local database through DbCache.syncAfterOperate, and blocks until that has finished, so
 * callers see the server's change stored locally. syncedNote builds a note the way the quick
 * editor does, then sends it to the server in a "sync" request through onServer. inRow lays a list
 * out at a fixed size before looking up a view inside a row.
 */
package cn.rennolor.zaji.tags;

import static cn.rennolor.zaji.AppTestSupport.into;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.newmoneyfun.traffic.client.ServerAddress;
import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.db.DbCache;
import cn.rennolor.zaji.common.db.entity.EntityNote;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.common.model.traffic.sync.SyncPostModel;
import cn.rennolor.zaji.module.create.IZajiCreateInterfaceImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** Logged-in setup for the tag and group screens: server changes applied as the app applies them, synced notes, list rows. */
final class TagsTestSupport {
    /**
     * Lets a lambda start any request that reports through a SyncPostModel callback.
     */
    interface ServerCall {
        void run(NetTrafficImpl.ITrafficCallback<SyncPostModel> callback) throws Exception;
    }

    private TagsTestSupport() {
    }

    /** Sends one change to the server and applies its reply with DbCache.syncAfterOperate, as the screens do. */
    static SyncPostModel onServer(ServerCall call) throws Exception {
        AtomicReference<SyncPostModel> reply = new AtomicReference<>();
        AtomicReference<Boolean> applied = new AtomicReference<>();
        call.run(new NetTrafficImpl.ITrafficCallback<SyncPostModel>() {
            @Override
            public void onSuccess(SyncPostModel model) {
                reply.set(model);
                // The reply is applied locally before the wait below ends, so it is stored by the
                // time onServer returns.
                DbCache.getInstance().syncAfterOperate(into(applied), model);
            }

            @Override
            public void onFailure(String message) {
                // A refused request fails the test with the server's message, thrown on whichever
                // thread calls back.
                throw new AssertionError(message);
            }
        });
        AppTestSupport.waitFor(() -> applied.get() != null);
        return reply.get();
    }

    /** A text note made as the quick editor makes it, then synced to the server (the state the card menus require). */
    static String syncedNote(String text) throws Exception {
        AtomicReference<BaseBeanNote> saved = new AtomicReference<>();
        // createMessage saves the note asynchronously, hence the wait for the saved bean.
        new IZajiCreateInterfaceImpl().createMessage(into(saved), text);
        AppTestSupport.waitFor(() -> saved.get() != null);
        EntityNote note = ZajiApplication.getDaoSession().getEntityNoteDao().load(saved.get().getId_());
        SyncPostModel model = new SyncPostModel();
        model.setAccountId(ScyhAccountLib.getInstance().getLoginAccountId());
        model.setNotes(Collections.singletonList(note));
        // Posts the note to the apiV1 path of the server address taken from the system property.
        // The raw JSON reply is parsed into a SyncPostModel and handed to onServer's callback, so
        // it is applied like any other change.
        onServer(cb -> ScyhAccountLib.getInstance().post(System.getProperty(ServerAddress.PROPERTY) + "/api/zaji/apiV1",
                "sync", (JSONObject) JSON.toJSON(model), new NetTrafficImpl.ITrafficCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        cb.onSuccess(JSON.parseObject(result, SyncPostModel.class));
                    }

                    @Override
                    public void onFailure(String message) {
                        cb.onFailure(message);
                    }
                }));
        return note.getId_();
    }

    /** The row view at the position, after laying the list out. */
    @SuppressWarnings("unchecked")
    static <V extends View> V inRow(RecyclerView list, int position, int id) {
        // Measuring and laying out at 1080 by 1920 makes the layout manager attach rows. A
        // position outside the attached rows yields a null row and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        // Returns the row itself when the id is the row's own, and otherwise a view inside it. The
        // cast to V is unchecked.
        return (V) (row.getId() == id ? row : row.findViewById(id));
    }

}

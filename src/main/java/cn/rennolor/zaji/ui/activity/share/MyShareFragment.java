/*
 * Shows the logged-in account's own shared vlogs in a swipe-to-refresh list with paging, and lets
 * each row have its status toggled or be deleted through NetTraffic calls. MyShareViewModel does
 * the fetching: the refresh and load-more listeners call its getData, and two LiveData observers
 * either feed the adapter or report an error. The ViewModel's isLoadMore flag decides whether a
 * page replaces the rows or is appended. Each row action shows the wait dialog, closes it in its
 * success, failure and catch paths, then rewrites the adapter row at the click position and posts
 * an EvenUtil event on EventBus. Helpers for liking, toggling the soft keyboard and a bottom
 * comment popup update rows the same way.
 */
package cn.rennolor.zaji.ui.activity.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.model.share.TVComment;
import cn.rennolor.zaji.common.model.share.TVLikes;
import cn.rennolor.zaji.common.model.share.VVlog;
import cn.rennolor.zaji.common.net.NetTraffic;
import cn.rennolor.zaji.ui.dialog.CustomWaitDialog;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.EvenUtil;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MyShareFragment extends Fragment {
    private MyShareViewModel myShareViewModel;
    MyShareAdapter myShareAdapter;
    private View root;
    private NetTraffic netTraffic;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it; it
     * serves only to defer the keyboard toggle.
     */
    private final Handler handler = new Handler();
    CustomWaitDialog customWaitDialog;
    /**
     * Id of the current account's like entry, as found by the latest scan in doLike; the un-like
     * success callback reads this field to pick the entry to remove.
     */
    private String likeId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netTraffic = new NetTraffic();
        // The ViewModel is scoped to this fragment and outlives view re-creation, but init
        // replaces its backing list with a new empty one each time onCreate runs.
        myShareViewModel = ViewModelProviders.of(this).get(MyShareViewModel.class);
        myShareViewModel.init();
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching; root is kept as the anchor for the comment popup.
        root = inflater.inflate(R.layout.fragment_my_share, container, false);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        customWaitDialog = new CustomWaitDialog(getActivity());
        RecyclerView recyclerView = view.findViewById(R.id.list);
        // Keeps up to 200 off-screen row views bound instead of recycling them, trading memory for
        // smoother scrolling back.
        recyclerView.setItemViewCacheSize(200);
        // The cast assumes the layout gives the RecyclerView a LinearLayoutManager; when none is
        // set the result is null and prefetch tuning is skipped.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager != null) {
            layoutManager.setInitialPrefetchItemCount(6);
        }
        // The adapter starts on the ViewModel's list, which init made empty; rows arrive later
        // through the ldListVVlog observer.
        myShareAdapter = new MyShareAdapter(myShareViewModel.getShareBeans(), getActivity());
        myShareAdapter.setEnableLoadMore(true);
        // Reaching the end of the list asks for the next page: the ViewModel increments its page
        // and sets isLoadMore, so the observer appends.
        myShareAdapter.setOnLoadMoreListener(() -> {
            myShareViewModel.getData(true);
        }, recyclerView);
        recyclerView.setAdapter(myShareAdapter);
        myShareAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            // The item and the position are captured at click time, and the async callbacks below
            // still use them after the request returns.
            final VVlog vVlog = (VVlog) adapter.getItem(position);
            switch (v.getId()) {
                case R.id.close: {
                    if (vVlog != null) {
                        try {
                            customWaitDialog.message("提交中...");
                            customWaitDialog.appear();
                            // Status 1 is sent with true and becomes 0 on success, followed by
                            // SHOW_SHARE carrying the whole vlog; any other status is sent with
                            // false, becomes 1 and posts CLOSE_SHARE with only the note id. The
                            // local item changes only after the server accepts.
                            if (vVlog.getStatus_() == 1) {
                                netTraffic.vlog_open_or_not(vVlog.getId_(),
                                        true,
                                        new NetTrafficImpl.ITrafficCallback<String>() {
                                            @Override
                                            public void onSuccess(String result) {
                                                customWaitDialog.vanish();
                                                vVlog.setStatus_(0);
                                                myShareAdapter.setData(position, vVlog);
                                                EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.SHOW_SHARE,
                                                        vVlog));
                                            }

                                            @Override
                                            public void onFailure(String err) {
                                                customWaitDialog.vanish();
                                                AppUtils.toast(err);
                                            }
                                        });
                            } else {
                                netTraffic.vlog_open_or_not(vVlog.getId_(),
                                        false,
                                        new NetTrafficImpl.ITrafficCallback<String>() {
                                            @Override
                                            public void onSuccess(String result) {
                                                customWaitDialog.vanish();
                                                vVlog.setStatus_(1);
                                                EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.CLOSE_SHARE,
                                                        vVlog.getNote_id_()));
                                                myShareAdapter.setData(position, vVlog);
                                            }

                                            @Override
                                            public void onFailure(String err) {
                                                customWaitDialog.vanish();
                                                AppUtils.toast(err);
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            customWaitDialog.vanish();
                            AppUtils.toast(e.toString());
                        }
                    }
                    break;
                }
                case R.id.delete: {
                    customWaitDialog.message("提交中...");
                    customWaitDialog.appear();
                    if (vVlog != null) {
                        try {
                            netTraffic.vlog_remove(vVlog.getId_(),
                                    new NetTrafficImpl.ITrafficCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            customWaitDialog.vanish();
                                            // Hides the clicked delete view, removes the row at
                                            // the click-time position, and DELETE_SHARE passes the
                                            // note id to other subscribers.
                                            v.setVisibility(View.GONE);
                                            myShareAdapter.remove(position);
                                            EventBus.getDefault().post(new EvenUtil(EvenUtil.Even.DELETE_SHARE,
                                                    vVlog.getNote_id_()));
                                        }

                                        @Override
                                        public void onFailure(String err) {
                                            customWaitDialog.vanish();
                                            AppUtils.toast(err);
                                        }
                                    });
                        } catch (Exception e) {
                            customWaitDialog.vanish();
                            AppUtils.toast(e.toString());
                        }
                    }
                    break;
                }
            }

        });

        refreshLayout = view.findViewById(R.id.srl);
        // Pull-to-refresh restarts from page 0 with isLoadMore false, so the observer replaces all
        // rows.
        refreshLayout.setOnRefreshListener(() -> myShareViewModel.getData(false));
        // The spinner is shown for the first load and turned off by whichever observer fires.
        refreshLayout.setRefreshing(true);
        // An error already held by the ViewModel belongs to an earlier view and is not shown again.
        final Object[] staleAction = {myShareViewModel.action.getValue()};
        myShareViewModel.getData(false);

        myShareViewModel.ldListVVlog.observe(getViewLifecycleOwner(), data -> {
            if (data != null) {
                // isLoadMore belongs to the most recent getData call: a load-more page is
                // appended, while a refresh result replaces everything.
                if (myShareViewModel.isLoadMore) {
                    myShareAdapter.addData(data);
                } else {
                    myShareAdapter.setNewData(data);
                }
            }
            // Ten rows count as a full page. Exactly 10 leaves load-more open, while fewer rows
            // (say 7) or a null result ends paging, so an empty refresh also shows the end state.
            if (data != null && data.size() == 10) {
                myShareAdapter.loadMoreComplete();
            } else {
                myShareAdapter.loadMoreEnd();
            }
            refreshLayout.setRefreshing(false);
        });

        myShareViewModel.action.observe(getViewLifecycleOwner(), actionString -> {
            Object stale = staleAction[0];
            staleAction[0] = null;
            // Only a delivery that is the very same String object as the captured one is skipped.
            // The slot is cleared first, so any later error is shown, even one with equal text. A
            // null value is never skipped.
            if (actionString != null && actionString == stale)
                return;
            AppUtils.toast(actionString);
            refreshLayout.setRefreshing(false);
            // Marks the pending load-more as failed; a failed load-more has already stepped the
            // ViewModel's page back, so the next attempt asks for the same page again.
            myShareAdapter.loadMoreFail();
        });
    }

    /**
     * Toggles the current account's like on a vlog. The like list is searched for an entry whose
     * observer id equals the logged-in account id: if one is found it is un-liked by its id,
     * otherwise a new like is created. Both success paths re-read the item at position from the
     * adapter, change the count by one, adjust the list and rewrite the row.
     */
    private void doLike(int position, VVlog vvlog) {
        if (vvlog != null) {
            customWaitDialog.message("提交中...");
            customWaitDialog.appear();
            boolean isCurrentLogin = false;
            // The first matching entry wins, and its id is kept in likeId for the un-like
            // callback.
            for (TVLikes tvLikes : vvlog.getLike_list_()) {
                if (tvLikes.getObserver_id_().equals(ScyhAccountLib.getInstance().getLoginAccountId())) {
                    isCurrentLogin = true;
                    likeId = tvLikes.getId_();
                    break;
                }
            }
            if (isCurrentLogin) {
                try {
                    netTraffic.vlog_un_like(likeId, new NetTrafficImpl.ITrafficCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            VVlog vlog = myShareAdapter.getItem(position);
                            if (vlog != null) {
                                vlog.setLikes_(vlog.getLikes_() - 1);
                                List<TVLikes> tvLikes = vlog.getLike_list_();
                                // Removes only the first like carrying the saved id, then writes
                                // back the list and the lowered count; for example, 5 likes
                                // including the user's become 4.
                                for (int i = 0; i < tvLikes.size(); i++) {
                                    if (tvLikes.get(i).getId_().equals(likeId)) {
                                        tvLikes.remove(i);
                                        break;
                                    }
                                }
                                vlog.setLike_list_(tvLikes);
                                myShareAdapter.setData(position, vlog);
                            }
                            customWaitDialog.vanish();
                        }

                        @Override
                        public void onFailure(String err) {
                            customWaitDialog.vanish();
                            AppUtils.toast(err);
                        }
                    });
                } catch (Exception e) {
                    customWaitDialog.vanish();
                    AppUtils.toast(e.toString());
                }
            } else {
                try {
                    netTraffic.vlogLike(ScyhAccountLib.getInstance().getLoginAccountId(),
                            vvlog.getId_(),
                            new NetTrafficImpl.ITrafficCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // The response is parsed as the new like record and appended,
                                    // so a later call finds it and un-likes instead.
                                    TVLikes tvLikes = JSON.parseObject(result, TVLikes.class);
                                    VVlog vlog = myShareAdapter.getItem(position);
                                    if (vlog != null) {
                                        vlog.setLikes_(vlog.getLikes_() + 1);
                                        List<TVLikes> likeList = vlog.getLike_list_();
                                        likeList.add(tvLikes);
                                        vlog.setLike_list_(likeList);
                                        myShareAdapter.setData(position, vlog);
                                    }
                                    customWaitDialog.vanish();
                                }

                                @Override
                                public void onFailure(String err) {
                                    customWaitDialog.vanish();
                                    AppUtils.toast(err);
                                }
                            });
                } catch (Exception e) {
                    customWaitDialog.vanish();
                    AppUtils.toast(e.toString());
                }
            }
        }
    }

    private void popupInputMethodWindow() {
        Context context = getContext();
        // The context is read now, but the toggle runs as a message posted with zero delay, after
        // the work already queued on the handler's thread.
        handler.postDelayed(() -> {
            InputMethodManager imm = null;
            if (context != null) {
                imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (imm != null) {
                // toggleSoftInput shows the keyboard when hidden and hides it when shown;
                // HIDE_NOT_ALWAYS as hide flag hides it only if it was not explicitly shown.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * Opens a full-width comment box at the bottom of root. Sending posts the text with the vlog
     * id and its author's account id, and on success appends the returned comment to this same
     * vvlog object, not a fresh adapter item, before rewriting the row at position.
     */
    private void showPopWindow(int position, VVlog vvlog) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_comment, null);
        // The last argument makes the window focusable so its EditText can receive key input.
        PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside touch lets a tap outside the window close
        // it.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOutsideTouchable(true);
        final EditText et = view.findViewById(R.id.ev_comment);
        View button = view.findViewById(R.id.send);
        button.setOnClickListener(v -> {
            String comment = et.getText().toString();
            // Empty text does nothing and leaves the window open; whitespace-only text is still
            // sent.
            if (!comment.isEmpty()) {
                try {
                    customWaitDialog.message("提交中...");
                    customWaitDialog.appear();
                    netTraffic.vlog_comment(ScyhAccountLib.getInstance().getLoginAccountId(),
                            comment,
                            vvlog.getId_(),
                            vvlog.getAccount_id_(),
                            new NetTrafficImpl.ITrafficCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    customWaitDialog.vanish();
                                    TVComment newComment = JSON.parseObject(result, TVComment.class);
                                    // A response that parses to null leaves the row unchanged, but
                                    // the window still closes.
                                    if (newComment != null) {
                                        List<TVComment> comments = vvlog.getComment_list_();
                                        comments.add(newComment);
                                        vvlog.setComments_(vvlog.getComments_() + 1);
                                        vvlog.setComment_list_(comments);

                                        myShareAdapter.setData(position, vvlog);
                                    }
                                    // The window closes on the success, failure and exception
                                    // paths, each guarded by isShowing in case an outside tap
                                    // already dismissed it.
                                    if (window.isShowing()) {
                                        window.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(String err) {
                                    customWaitDialog.vanish();
                                    AppUtils.toast(err);
                                    if (window.isShowing()) {
                                        window.dismiss();
                                    }
                                }
                            });
                } catch (Exception e) {
                    customWaitDialog.vanish();
                    AppUtils.toast(e.toString());
                    if (window.isShowing()) {
                        window.dismiss();
                    }
                }
            }
        });
        window.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}

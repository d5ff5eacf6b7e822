/*
 * Shows a paged, pull-to-refresh feed of posts shared near the location passed in the launching
 * intent, and lets the user like or comment on a post, or open its photo, screen capture or
 * location. onCreate sets up the toolbar, avatar, app bar, list adapter and refresh control, then
 * loads the first page through getShareData. getShareData puts each page into the adapter and
 * starts file downloads. Each finished download comes back as an EventBus event to
 * notifyItemChanged, which rebinds that row. The fields page and haveMore are shared by the
 * load-more listener, the refresh listener and getShareData's callbacks. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package cn.rennolor.zaji.ui.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.db.entity.EntityNoteFile;
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;
import cn.rennolor.zaji.common.model.share.TVComment;
import cn.rennolor.zaji.common.model.share.TVLikes;
import cn.rennolor.zaji.common.model.share.VVlog;
import cn.rennolor.zaji.common.net.NetTraffic;
import cn.rennolor.zaji.common.oss.SingleOSSClient;
import cn.rennolor.zaji.ui.activity.CommonActivity;
import cn.rennolor.zaji.ui.activity.show.Activity_Location_Show;
import cn.rennolor.zaji.ui.activity.show.Activity_photo_viewPage;
import cn.rennolor.zaji.ui.dialog.CustomWaitDialog;
import cn.rennolor.zaji.ui.wedgit.CustomProgressDrawable;
import cn.rennolor.zaji.ui.wedgit.CustomSwipeRefreshLayout;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.EvenUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareActivity extends CommonActivity {
    private static final String TAG = "ShareActivity";
    /**
     * Zero-based page index sent with each fetch. A refresh resets it to 0, load-more increments
     * it, and a failed load-more steps it back.
     */
    private int page;
    /**
     * True only after a successful fetch returns exactly 10 posts. The load-more listener reads it
     * to decide whether to ask for another page.
     */
    private boolean haveMore;
    private CustomSwipeRefreshLayout refresh;
    /**
     * Starts as the adapter's backing list. Each successful fetch then reassigns it to just that
     * fetched page, so it does not hold the whole feed; the adapter's getData() does.
     */
    private List<VVlog> shareBeans;
    ShareParentAdapter shareParentAdapter;
    private ImageView userAvatar;
    private final Handler handler = new Handler();
    /**
     * Drawable of the header background image. playNiceAnimator starts it after each successful
     * fetch, but only if it is Animatable.
     */
    private Drawable drawable;
    public CustomWaitDialog customWaitDialog;
    private NetTraffic netTraffic;
    /**
     * Location read from the "gps" intent extra. If it is null, or its latitude and longitude sum
     * to zero, every fetch stops early with a toast.
     */
    private BeanGps beanGps;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Registered before any request so that download-completion events reach
        // notifyItemChanged; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setToolBar();
        beanGps = getIntent().getParcelableExtra("gps");
        netTraffic = new NetTraffic();

        ImageView iv = findViewById(R.id.iv_bg);
        drawable = iv.getDrawable();
        // The wait dialog stays up until the first fetch's callback, or the location check, hides
        // it.
        customWaitDialog = new CustomWaitDialog(this);
        customWaitDialog.message("加载中...");
        customWaitDialog.appear();

        userAvatar = findViewById(R.id.iv_avatar);
        // The avatar URL is the portrait path prefix joined to the logged-in account id. With the
        // disk cache off, it is fetched again rather than read from a stored copy.
        String url = ScyhAccountLib.getPortraitPathStart() + ScyhAccountLib.getInstance().getLoginAccountId();
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(8))
                .error(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(this)
                .load(url)
                .apply(options)
                .into(userAvatar);

        userAvatar.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, MyShareActivity.class);
            startActivity(intent);
        });

        final AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        // Pull-to-refresh is enabled only while the app bar is fully expanded, at offset 0. The
        // avatar's alpha is 1 - |offset| / totalScrollRange; an offset of -150 in a range of 300
        // gives 0.5. Below 0.1 the avatar is disabled so a nearly hidden avatar cannot be tapped.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            refresh.setEnabled(verticalOffset == 0);
            float alpha = 1 - Math.abs((1f * verticalOffset / appBarLayout.getTotalScrollRange()));
            userAvatar.setAlpha(alpha);
            userAvatar.setEnabled(!(alpha < 0.1));
        });


        RecyclerView parent = findViewById(R.id.parent);

        shareBeans = new ArrayList<>();


        // Keeps up to 200 rows that have scrolled off screen so they need no rebind when scrolled
        // back, and prefetches 6 rows ahead.
        parent.setItemViewCacheSize(200);
        ((LinearLayoutManager) parent.getLayoutManager()).setInitialPrefetchItemCount(6);


        shareParentAdapter = new ShareParentAdapter(shareBeans, this);

        // Child clicks are dispatched by view id. Comment opens the keyboard and the comment
        // popup, like toggles the user's like, photo opens the first file's local path, and
        // markdown opens the screen capture's local path. Location builds a BeanGps from the
        // post's address and coordinates and sends it under the "Gps" extra.
        shareParentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            VVlog tvVlog = (VVlog) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.comment:
                    popupInputMethodWindow();
                    showPopWindow(position, tvVlog);
                    break;
                case R.id.like:
                    doLike(position, tvVlog);
                    break;
                case R.id.photo_src:
                    if (tvVlog != null) {
                        List<EntityNoteFile> file_list_ = tvVlog.getFile_list_();
                        if (file_list_ != null && !file_list_.isEmpty()) {
                            startActivity(Activity_photo_viewPage.newIntent(
                                    ShareActivity.this, file_list_.get(0).getUrl_local_()));
                        }
                    }
                    break;
                case R.id.markdown_src:
                    if (tvVlog != null && tvVlog.getScreenCat() != null)
                        startActivity(Activity_photo_viewPage.newIntent(
                                ShareActivity.this, tvVlog.getScreenCat().getUrl_local_()));
                    break;
                case R.id.location_src:
                    if (tvVlog != null) {
                        Intent intent = new Intent(ShareActivity.this, Activity_Location_Show.class);
                        BeanGps temp = new BeanGps();
                        temp.setAddr_(tvVlog.getAddress_());
                        temp.setLat_(tvVlog.getLatitude_());
                        temp.setLon_(tvVlog.getLongtitude_());
                        intent.putExtra("Gps", temp);
                        startActivity(intent);//无返回
                    }
                    break;
            }
        });

        shareParentAdapter.setEnableLoadMore(true);
        // The page counter advances only while haveMore is true. Otherwise the footer is marked as
        // ended so it stops asking for more.
        shareParentAdapter.setOnLoadMoreListener(() -> {
            Log.d("onLoadMoreRequested", "加载更多");
            if (haveMore) {
                page++;
                getShareData(false);
            } else {
                shareParentAdapter.loadMoreEnd();
            }
        }, parent);
        parent.setAdapter(shareParentAdapter);

        refresh = findViewById(R.id.refresh);
        // The spinner shows during the first load. That load uses page 0 with newData false, so it
        // is appended to the empty list at offset 0.
        refresh.setRefreshing(true);
        getShareData(false);
        CustomProgressDrawable progressDrawable = new CustomProgressDrawable(this, refresh);
        progressDrawable.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.moments_refresh_icon));
        refresh.setProgressView(progressDrawable);
        refresh.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.transparent));

        // A refresh resets the page to 0 and replaces the adapter's data instead of appending.
        // haveMore is then set again from the result.
        refresh.setOnRefreshListener(() -> {
            page = 0;
            getShareData(true);
        });
    }


    /**
     * Id of the current user's like, found by the latest doLike scan and read later inside the
     * unlike callback.
     */
    private String likeId = null;

    /**
     * Toggles the user's like. It scans the post's like list for an entry whose observer id equals
     * the logged-in account id: if one is found, that like is removed on the server, otherwise a
     * new like is created. The like list must be non-null because it is iterated directly. The
     * wait dialog covers the request and is hidden on every outcome.
     */
    private void doLike(int position, VVlog note) {
        if (note != null) {
            customWaitDialog.message("提交中...");
            customWaitDialog.appear();
            boolean liked = false;
            for (TVLikes tvLikes : note.getLike_list_()) {
                if (tvLikes.getObserver_id_().equals(ScyhAccountLib.getInstance().getLoginAccountId())) {
                    liked = true;
                    likeId = tvLikes.getId_();
                    break;
                }
            }
            if (liked) {
                try {
                    netTraffic.vlog_un_like(likeId, new NetTrafficImpl.ITrafficCallback<String>() {
                        @Override
                        public void onSuccess(String dataStr) {
                            // The item is fetched again by position, so the count and list change
                            // on whatever row the adapter now holds there. The "like" payload lets
                            // the adapter rebind only the like part of the row.
                            VVlog item = shareParentAdapter.getItem(position);
                            if (item != null) {
                                item.setLikes_(item.getLikes_() - 1);
                                List<TVLikes> tvLikes = item.getLike_list_();
                                for (int i = 0; i < tvLikes.size(); i++) {
                                    if (tvLikes.get(i).getId_().equals(likeId)) {
                                        tvLikes.remove(i);
                                        break;
                                    }
                                }
                                item.setLike_list_(tvLikes);
                                shareParentAdapter.notifyItemChanged(position, "like");
                            }
                            customWaitDialog.vanish();
                        }

                        @Override
                        public void onFailure(String dataStr) {
                            customWaitDialog.vanish();
                            AppUtils.toast(dataStr);
                        }
                    });
                } catch (Exception e) {
                    // Covers a throw while the request is being set up, before any callback runs.
                    customWaitDialog.vanish();
                    AppUtils.toast(e.toString());
                }

            } else {
                try {
                    netTraffic.vlogLike(ScyhAccountLib.getInstance().getLoginAccountId(), note.getId_(), new NetTrafficImpl.ITrafficCallback<String>() {
                        @Override
                        public void onSuccess(String dataStr) {
                            // The server returns the new like as JSON. It is appended to the row's
                            // list so a later doLike on this row finds it and unlikes.
                            TVLikes tvLikes = JSON.parseObject(dataStr, TVLikes.class);
                            VVlog item = shareParentAdapter.getItem(position);
                            if (item != null) {
                                item.setLikes_(item.getLikes_() + 1);
                                List<TVLikes> likeList = item.getLike_list_();
                                likeList.add(tvLikes);
                                item.setLike_list_(likeList);
                                shareParentAdapter.notifyItemChanged(position, "like");
                            }
                            customWaitDialog.vanish();
                        }

                        @Override
                        public void onFailure(String dataStr) {
                            customWaitDialog.vanish();
                            AppUtils.toast(dataStr);
                        }
                    });
                } catch (Exception e) {
                    customWaitDialog.vanish();
                    AppUtils.toast(e.toString());
                }
            }
        }
    }

    private void setToolBar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("附近的人");
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * newData true replaces the adapter's data, as on refresh; false appends, as on the first load
     * and on load-more. The server page comes from the page field.
     */
    private void getShareData(boolean newData) {

        // A latitude and longitude that sum to zero count as no location: 0,0 is rejected, and so
        // is 10,-10. In that case load-more ends, the dialog and spinner stop, and a toast shows.
        if ((beanGps == null) || ((beanGps.getLat_() + beanGps.getLon_()) == 0)) {
            haveMore = false;
            shareParentAdapter.loadMoreEnd();
            customWaitDialog.vanish();
            refresh.setRefreshing(false);
            AppUtils.toast("位置信息无效");
            return;
        }
        try {
            netTraffic.getShareNote(page, beanGps.getLat_(), beanGps.getLon_(), new NetTrafficImpl.ITrafficCallback<String>() {

                @Override
                public void onSuccess(String dataStr) {

                    playNiceAnimator();
                    // Replaced by the fetched page alone. A parse result of null skips the
                    // downloads and adapter update, and then counts as the last page.
                    shareBeans = JSON.parseArray(dataStr, VVlog.class);
                    if (shareBeans != null) {

                        // Every item's file list must be non-null. Each file starts a download
                        // from its remote to its local path, passing whether it is the item's last
                        // file and the item's row position in the adapter.
                        int offset = newData ? 0 : shareParentAdapter.getData().size();
                        // With 20 rows already shown and a load-more page, post i = 3 reports row
                        // 23. On a refresh the offset is 0 because the data is replaced.
                        for (int i = 0; i < shareBeans.size(); i++) {
                            List<EntityNoteFile> file_list_ = shareBeans.get(i).getFile_list_();
                            for (int j = 0; j < file_list_.size(); j++) {
                                EntityNoteFile item = file_list_.get(j);
                                SingleOSSClient.getInstance().downLoadObj(item.getUrl_remore_(), item.getUrl_local_(), j == file_list_.size() - 1, offset + i);
                            }
                        }
                        if (newData) {
                            shareParentAdapter.setNewData(shareBeans);
                        } else {
                            shareParentAdapter.addData(shareBeans);
                        }
                    }
                    // a full page of 10 means more may follow
                    if (shareBeans != null && shareBeans.size() == 10) {
                        haveMore = true;
                        // loadMoreComplete keeps the footer able to trigger the next load-more,
                        // whereas loadMoreEnd shows that nothing more will come.
                        shareParentAdapter.loadMoreComplete();
                    } else {
                        haveMore = false;
                        shareParentAdapter.loadMoreEnd();
                    }
                    customWaitDialog.vanish();
                    refresh.setRefreshing(false);
                }

                @Override
                public void onFailure(String dataStr) {
                    // A failed load-more steps back a page so the retry footer asks for it again;
                    // any other failed load stops further load-more until a refresh succeeds.
                    if (!newData && page > 0)
                        page--;
                    else
                        haveMore = false;
                    shareParentAdapter.loadMoreFail();
                    customWaitDialog.vanish();
                    refresh.setRefreshing(false);
                    AppUtils.toast(dataStr);
                }
            });
        } catch (Exception e) {
            // Same rollback as onFailure for a throw during request setup, except that the error
            // is logged instead of shown as a toast.
            if (!newData && page > 0)
                page--;
            else
                haveMore = false;
            shareParentAdapter.loadMoreFail();
            customWaitDialog.vanish();
            refresh.setRefreshing(false);
            Log.d(TAG, "getShareData: " + e);
            e.printStackTrace();
        }
    }


    /**
     * Starts the header background's animation when the drawable supports it; otherwise it does
     * nothing.
     */
    private void playNiceAnimator() {
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }


    /**
     * EventBus delivers these events on the main thread. A download-complete event carries the row
     * position passed to downLoadObj in getShareData, and that row is rebound. Close and delete
     * events carry a note id, and the first row with that id is removed. A show event carries a
     * post, which is appended to the end of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyItemChanged(EvenUtil evenUtil) {

        if (evenUtil.getEven() == EvenUtil.Even.ON_FILE_DOWNLOAD_OK) {
            int position = (int) evenUtil.getData();
            shareParentAdapter.notifyItemChanged(position);

        } else if (evenUtil.getEven() == EvenUtil.Even.CLOSE_SHARE || evenUtil.getEven() == EvenUtil.Even.DELETE_SHARE) {
            String noteId = (String) evenUtil.getData();
            if (noteId != null) {
                List<VVlog> data = shareParentAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getNote_id_().equals(noteId)) {
                        shareParentAdapter.remove(i);
                        break;
                    }
                }
            }
        } else if (evenUtil.getEven() == EvenUtil.Even.SHOW_SHARE) {
            VVlog item = (VVlog) evenUtil.getData();
            if (item != null)
                shareParentAdapter.addData(item);
        }
    }


    @Override
    public Activity getInstance() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        //返回true才会显示menu
        return true;
    }

    /**
     * Opens a focusable comment popup at the bottom of the root view. Empty text does nothing and
     * leaves the popup open. On success the new comment gets the logged-in user's nickname, is
     * appended to the clicked post's list, raises its count, and rebinds the row with the
     * "comment" payload. The popup closes after success or failure.
     */
    private void showPopWindow(int position, VVlog vlog) {
        View popWindow = LayoutInflater.from(this).inflate(R.layout.popwindow_comment, null);
        PopupWindow popupWindow = new PopupWindow(popWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setOutsideTouchable(true);
        EditText editText = popWindow.findViewById(R.id.ev_comment);
        View send = popWindow.findViewById(R.id.send);
        send.setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (!text.isEmpty()) {
                try {
                    customWaitDialog.appear();

                    netTraffic.vlog_comment(ScyhAccountLib.getInstance().getLoginAccountId(), text, vlog.getId_(), vlog.getAccount_id_(), new NetTrafficImpl.ITrafficCallback<String>() {
                        @Override
                        public void onSuccess(String dataStr) {
                            customWaitDialog.vanish();
                            TVComment tvComment = JSON.parseObject(dataStr, TVComment.class);
                            if (tvComment != null) {
                                tvComment.setNick_name_(ScyhAccountLib.getInstance().getLoingAccount().getNickname());

                                List<TVComment> comment_list_ = vlog.getComment_list_();
                                comment_list_.add(tvComment);
                                vlog.setComments_(vlog.getComments_() + 1);
                                vlog.setComment_list_(comment_list_);
                                shareParentAdapter.notifyItemChanged(position, "comment");
                            }
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(String dataStr) {
                            customWaitDialog.vanish();
                            Log.e(TAG, "vlog_comment: " + dataStr);
                            AppUtils.toast(dataStr);
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }
                    });
                } catch (Exception e) {
                    customWaitDialog.vanish();
                    Log.e(TAG, "vlog_comment: " + e.toString());
                    AppUtils.toast(e.toString());
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }

            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posted with a delay of 0, so it runs after the click handler returns and after showPopWindow
     * has shown the popup. toggleSoftInput shows the keyboard if it is hidden and hides it if it
     * is showing.
     */
    private void popupInputMethodWindow() {
        handler.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

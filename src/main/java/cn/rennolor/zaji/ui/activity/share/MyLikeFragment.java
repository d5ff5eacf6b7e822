/*
 * Shows the signed-in account's liked vlogs in a RecyclerView with pull-to-refresh and load-more.
 * The list, page counter and network calls are kept in the fragment itself instead of a ViewModel.
 * Refresh and load-more gestures both go to getData, whose callbacks write straight into the
 * adapter and refresh spinner. For that reason onViewCreated must set those fields before any
 * request is made.
 */
package cn.rennolor.zaji.ui.activity.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.model.share.VVlog;
import cn.rennolor.zaji.common.net.NetTraffic;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class MyLikeFragment extends Fragment {
    private ShareParentAdapter shareParentAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created once per fragment instance and handed to the adapter as its starting data.
     */
    private List<VVlog> shareBeans;
    /**
     * Zero-based index of the page last requested.
     */
    private int page = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareBeans = new ArrayList<>();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_share, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView shareRecView = view.findViewById(R.id.list);
        shareRecView.setItemViewCacheSize(200);
        // The cast requires the layout to attach a LinearLayoutManager to the list.
        LinearLayoutManager lm = (LinearLayoutManager) shareRecView.getLayoutManager();
        lm.setInitialPrefetchItemCount(6);

        shareParentAdapter = new ShareParentAdapter(shareBeans, getActivity());
        shareParentAdapter.setEnableLoadMore(true);
        shareParentAdapter.setOnLoadMoreListener(() -> {
            getData(true, true);
        }, shareRecView);
        shareRecView.setAdapter(shareParentAdapter);
        refreshLayout = view.findViewById(R.id.srl);
        refreshLayout.setOnRefreshListener(() -> {
            getData(false, true);
        });
        // The spinner is shown before the first request so the initial load looks like a
        // pull-to-refresh; onSuccess and onFailure both hide it.
        refreshLayout.setRefreshing(true);
        getData(false, true);
    }

    /**
     * Requests one page of liked vlogs; needRetry true marks a first attempt and false marks the
     * single retry. The page is advanced only on the first attempt and rolled back only after the
     * retry fails. From page 2, load-more requests 3, a failure retries 3, and a second failure
     * returns page to 2.
     */
    private void getData(boolean isLoadMore, boolean needRetry) {
        String accountId = ScyhAccountLib.getInstance().getLoginAccountId();
        try {
            if (isLoadMore) {
                // a retry asks for the same page again
                if (needRetry)
                    page++;
            } else {
                page = 0;
            }
            NetTraffic netTraffic = new NetTraffic();
            netTraffic.vlog_get_like_by_me(page, accountId, new NetTrafficImpl.ITrafficCallback<String>() {
                @Override
                public void onSuccess(String t) {
                    List<VVlog> vVlogs = JSON.parseArray(t, VVlog.class);
                    // A response that parses to null is treated as an empty page, which then ends
                    // load-more because it holds fewer than 10 items.
                    if (vVlogs == null)
                        vVlogs = new ArrayList<>();
                    if (isLoadMore) {
                        shareParentAdapter.addData(vVlogs);
                    } else {
                        shareParentAdapter.setNewData(vVlogs);
                    }
                    // a full page (10 items) means more may follow
                    if (vVlogs != null && vVlogs.size() == 10)
                        shareParentAdapter.loadMoreComplete();
                    else
                        shareParentAdapter.loadMoreEnd();
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(String msg) {
                    // The spinner stop and loadMoreFail also run on the first failure, before the
                    // retry's result is known. A retry that then succeeds still calls addData or
                    // setNewData.
                    refreshLayout.setRefreshing(false);
                    shareParentAdapter.loadMoreFail();
                    if (needRetry)
                        getData(isLoadMore, false);
                    else if (isLoadMore)
                        page--;
                }
            });
        } catch (Exception ex) {
            // Exceptions thrown while starting the request follow the same retry and rollback
            // rules as onFailure.
            refreshLayout.setRefreshing(false);
            shareParentAdapter.loadMoreFail();
            if (needRetry)
                getData(isLoadMore, false);
            else if (isLoadMore)
                page--;
        }
    }

}

/*
 * Shows the signed-in account's comment list from MyCommentViewModel in a RecyclerView with
 * pull-to-refresh and load-more. The ViewModel owns the paging state. It publishes each fetched
 * page through ldListVVlog and each failure message through action. The fragment only forwards
 * refresh and load-more gestures to getData and turns those two streams into adapter and spinner
 * updates. The ViewModel must be initialised in onCreate before onViewCreated hands its list to
 * the adapter.
 */
package cn.rennolor.zaji.ui.activity.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.rennolor.zaji.R;

public class MyCommentFragment extends Fragment {
    private ShareParentAdapter shareParentAdapter;
    private MyCommentViewModel myCommentViewModel;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this fragment, so it and its page counter outlive view
        // re-creation, but init() still replaces the list each time onCreate runs.
        myCommentViewModel = ViewModelProviders.of(this).get(MyCommentViewModel.class);
        myCommentViewModel.init();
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
        // The cast requires the layout to attach a LinearLayoutManager to the list. The prefetch
        // count only matters when this list is nested inside another scrolling RecyclerView.
        LinearLayoutManager lm = (LinearLayoutManager) shareRecView.getLayoutManager();
        lm.setInitialPrefetchItemCount(6);

        // The adapter starts with the ViewModel's list, and later pages reach it through addData
        // and setNewData in the observer below.
        shareParentAdapter = new ShareParentAdapter(myCommentViewModel.getShareBeans(), getActivity());
        shareParentAdapter.setEnableLoadMore(true);
        shareParentAdapter.setOnLoadMoreListener(() -> {
            myCommentViewModel.getData(true, true);
        }, shareRecView);
        shareRecView.setAdapter(shareParentAdapter);
        refreshLayout = view.findViewById(R.id.srl);
        refreshLayout.setOnRefreshListener(() -> {
            myCommentViewModel.getData(false, true);
        });
        refreshLayout.setRefreshing(true);
        // An error already held by the ViewModel belongs to an earlier view and is not shown again.
        final Object[] staleAction = {myCommentViewModel.action.getValue()};
        myCommentViewModel.getData(false, true);

        // Reads the ViewModel's isLoadMore flag to choose between appending and replacing. A null
        // list appends nothing on load-more but clears the data on refresh, and it ends load-more
        // because it is not a full page.
        myCommentViewModel.ldListVVlog.observe(getViewLifecycleOwner(), vVlogs -> {
            if (myCommentViewModel.isLoadMore) {
                if (vVlogs != null)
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
        });
        // LiveData replays its held value when observed, so the first delivery is compared by
        // identity with the value captured before the request. A new failure message is a
        // different String object and still reaches loadMoreFail. staleAction is cleared after
        // that first delivery, so every later value is handled.
        myCommentViewModel.action.observe(getViewLifecycleOwner(), s -> {
            Object stale = staleAction[0];
            staleAction[0] = null;
            if (s != null && s == stale)
                return;
            refreshLayout.setRefreshing(false);
            shareParentAdapter.loadMoreFail();
        });
    }

}

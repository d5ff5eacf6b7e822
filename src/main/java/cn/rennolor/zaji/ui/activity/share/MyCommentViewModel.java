/*
 * Fetches pages of the signed-in account's comments for MyCommentFragment and keeps the page
 * counter across view re-creation. getData requests one page and publishes the parsed result to
 * ldListVVlog. Alongside it, it sets the isLoadMore flag that observers read to choose between
 * append and replace. Failure messages go to action, with one retry when asked.
 */
package cn.rennolor.zaji.ui.activity.share;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.rennolor.scyh_account.ScyhAccountLib;
import cn.rennolor.scyh_account.net.NetTrafficImpl;
import cn.rennolor.zaji.common.model.share.VVlog;
import cn.rennolor.zaji.common.net.NetTraffic;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class MyCommentViewModel extends ViewModel {
    public final MutableLiveData<List<VVlog>> ldListVVlog = new MutableLiveData<>();
    /**
     * Zero-based page index: refresh resets it to 0, and each load-more advances it before the
     * request.
     */
    private int page = 0;
    private List<VVlog> shareBeans;
    public final MutableLiveData<String> action = new MutableLiveData<>();
    /**
     * Read by the observer of ldListVVlog. onSuccess sets it again so it matches the request whose
     * result is being published, even if a later call changed it.
     */
    public boolean isLoadMore;

    public void init() {
        shareBeans = new ArrayList<>();
    }

    public void getData(boolean isLoadMore, boolean needRetry) {
        this.isLoadMore = isLoadMore;
        String accountId = ScyhAccountLib.getInstance().getLoginAccountId();
        try {
            if (isLoadMore) {
                page++;
            } else {
                page = 0;
            }
            NetTraffic netTraffic = new NetTraffic();
            netTraffic.vlogGetCommentByMe(page, accountId, new NetTrafficImpl.ITrafficCallback<String>() {
                @Override
                public void onSuccess(String t) {
                    List<VVlog> vVlogs = JSON.parseArray(t, VVlog.class);
                    MyCommentViewModel.this.isLoadMore = isLoadMore;
                    ldListVVlog.setValue(vVlogs);
                }

                // Rolls back a load-more increment before retrying, so the retry's own increment
                // asks for the same page. From page 2, load-more requests 3, a failure returns to
                // 2, the retry requests 3 again, and a second failure leaves 2. Every failure,
                // including the one before a retry, is posted to action.
                @Override
                public void onFailure(String msg) {
                    action.setValue(msg);
                    if (isLoadMore)
                        page--;
                    if (needRetry)
                        getData(isLoadMore, false);
                }
            });

        } catch (Exception ex) {
            // Exceptions thrown while starting the request get the same rollback and retry as a
            // reported failure.
            action.setValue(ex.toString());
            if (isLoadMore)
                page--;
            if (needRetry)
                getData(isLoadMore, false);
        }
    }

    /**
     * The fragment hands this list to its adapter, so calling setShareBeans afterwards does not
     * change the list an existing adapter already holds.
     */
    List<VVlog> getShareBeans() {
        return shareBeans;
    }

    public void setShareBeans(List<VVlog> shareBeans) {
        this.shareBeans = shareBeans;
    }
}

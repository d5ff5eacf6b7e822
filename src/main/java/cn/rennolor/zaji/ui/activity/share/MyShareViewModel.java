/*
 * Loads pages of the logged-in account's vlogs for MyShareFragment. Each parsed page is published
 * through ldListVVlog, and any error text through action. isLoadMore tells the observer whether
 * the latest page should be appended or should replace the list.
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

public class MyShareViewModel extends ViewModel {
    public final MutableLiveData<List<VVlog>> ldListVVlog = new MutableLiveData<>();
    public final MutableLiveData<String> action = new MutableLiveData<>();

    public boolean isLoadMore;
    /**
     * Zero-based; load-more increments it before requesting, and refresh resets it to 0.
     */
    private int page = 0;

    private List<VVlog> shareBeans;

    public void init() {
        shareBeans = new ArrayList<>();
    }

    public void getData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        String userId = ScyhAccountLib.getInstance().getLoginAccountId();
        try {
            if (isLoadMore) {
                page += 1;
            } else {
                page = 0;
            }
            final int requestedPage = page;
            new NetTraffic().getMimeVlog(page, userId, new NetTrafficImpl.ITrafficCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    List<VVlog> vvlogs = JSON.parseArray(result, VVlog.class);

                    ldListVVlog.setValue(vvlogs);
                }

                @Override
                public void onFailure(String err) {
                    // A failed load-more steps back, for example from page 3 to 2, so a retry asks
                    // for page 3 again. If a refresh or a newer request has changed page in the
                    // meantime, it is left alone.
                    if (isLoadMore && page == requestedPage) {
                        page = requestedPage - 1;
                    }
                    action.setValue(err);
                }
            });
        } catch (Exception e) {
            action.setValue(e.toString());
        }

    }

    List<VVlog> getShareBeans() {
        return shareBeans;
    }

    public void setShareBeans(List<VVlog> shareBeans) {
        this.shareBeans = shareBeans;
    }
}

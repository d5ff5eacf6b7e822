/*
 * Base holder for note cards, which subclasses extend with their own views. bendData fills the
 * shared views from a BaseBeanNote: collapsible content, a friendly creation time, the title, and
 * the favourite, blog and remind badges plus the tag menu. It also wires the card's right area to
 * open a cyclemenuppv popup. Subclasses call super.bendData first and then bind their own views.
 */
package cn.rennolor.zaji.common.adapter.recycleview.items;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.BaseRecyclerHolder;
import cn.rennolor.zaji.common.adapter.recycleview.JishiRecyclerViewAdapter;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.ui.view.CollapsibleTextView;
import cn.rennolor.zaji.ui.view.cyclemenuppv;
import cn.rennolor.zaji.utils.TimeUtil;

import java.util.Date;

public abstract class Holder_Common_Abstract<T extends BaseBeanNote> extends BaseRecyclerHolder<T> {

    protected JishiRecyclerViewAdapter.OnItemClickCallback onItemClickCallback;

    Holder_Common_Abstract(Context context, View view, JishiRecyclerViewAdapter.OnItemClickCallback onItemClickCallback) {
        super(context, view);
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public <TX extends View> TX getView(int viewId) {
        return super.getViewImpl(viewId);
    }

    @Override
    public boolean bendData(T t) {

        bindContent(t.getContent_());
        // createat
        bindCreateAt(t.getCreateAt_());
        // 标题
        bindTitle(t.getTitle_());
        // 附加图片
        bindExtImages(t);
        // 气泡
        setOnClickListener(R.id.ly_cardview_item_rgt, v -> new cyclemenuppv((Activity) mContext, t, v1 -> onItemClickCallback.OnItemClickCallback(v1, getLayoutPosition())).showPopupWindow(getView(R.id.ly_cardview_item_rgt)));

        return false;
    }

    protected void bindContent(String content) {
        if (content != null && !content.isEmpty()) {
            // The null check lets layouts without coll_tv_content bind without failing, while
            // empty content hides the view.
            CollapsibleTextView tv = getView(R.id.coll_tv_content);
            if (tv != null) {
                tv.setFullString(content);
                tv.setVisibility(View.VISIBLE);
            }
        } else {
            setVisible(R.id.coll_tv_content, View.GONE);
        }
    }

    private void bindCreateAt(String createAt) {
        if (createAt != null && !createAt.isEmpty()) {
            setText(R.id.tv_cdv_item_createat, TimeUtil.getTimeFriendShow(createAt));
        } else {
            // Clearing the text stops a recycled card from showing the previous note's time.
            setText(R.id.tv_cdv_item_createat, "");
        }
    }

    private void bindTitle(String title) {
        if (title != null && !title.isEmpty()) {
            setText(R.id.tv_cdv_item_title, title);
            setVisible(R.id.tv_cdv_item_title, View.VISIBLE);
        } else {
            setText(R.id.tv_cdv_item_title, "");
            setVisible(R.id.tv_cdv_item_title, View.GONE);
        }
    }

    private void bindExtImages(T t) {
        // 收藏
        if (t.getFav() == 1) {
            setImageDrawableRes(R.id.iv_cardview_item_ext_fav, R.mipmap.btn_fav_p).setVisible(R.id.iv_cardview_item_ext_fav, true);
        } else {
            setVisible(R.id.iv_cardview_item_ext_fav, false);
        }
        // 标签
        if (t.getExt_tag() > 0) {
            showBottomMenuTags(true);
        } else {
            showBottomMenuTags(false);
        }
        // 博客
        if (t.getExt_flag_share_() == 1) {
            setVisible(R.id.iv_cardview_item_ext_blog, true);
        } else {
            setVisible(R.id.iv_cardview_item_ext_blog, false);
        }
        // 提醒
        if (!TextUtils.isEmpty(t.getRemind_())) {
            // The remind text is parsed as "yyyy-MM-dd HH:mm:ss". A time later than now shows the
            // task icon, and a past time shows the plain remind icon. Either way the icon is made
            // visible.
            if (TimeUtil.getDateFromString(t.getRemind_(), "yyyy-MM-dd HH:mm:ss").after(new Date())) {
                setImageDrawableRes(R.id.iv_cardview_item_ext_remind, R.mipmap.ext_icon_remind_task);
            } else {
                setImageDrawableRes(R.id.iv_cardview_item_ext_remind, R.mipmap.ext_icon_remind);
            }
            setVisible(R.id.iv_cardview_item_ext_remind, true);
        } else {
            setVisible(R.id.iv_cardview_item_ext_remind, false);
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onFavClick(View v) {
    }

}

/*
 * Binds the shared top section of a note detail page for every note type: group path, title, body
 * text, creation time, favourite mark, reminder and tag chips. Each value goes into a view found
 * by id. bendData runs the bind steps in a fixed order. It then wires the menu, tag, remind and
 * favourite icons, plus the menu container, to the one click callback given to the constructor.
 * Subclasses call super.bendData and then fill their own media views. The setters used here return
 * the holder, so calls chain.
 */
package cn.rennolor.zaji.common.adapter.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.adapter.recycleview.BaseRecyclerHolder;
import cn.rennolor.zaji.common.callback.OnClickCallback;
import cn.rennolor.zaji.common.model.note.bean.BaseBeanNote;
import cn.rennolor.zaji.ui.view.CollapsibleTextView;
import cn.rennolor.scyh_account.utils.XCFlowLayout;
import cn.rennolor.zaji.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 显示详情页顶部信息
 *
 * @param <T>
 */
public abstract class BaseDetailHolder<T extends BaseBeanNote> extends BaseRecyclerHolder<T> implements IDetailPageMenuCallback {

    /**
     * One listener shared by all five header click targets; it is stored at construction and
     * attached again on every bind.
     */
    private OnClickCallback mOnclickCallback;

    private boolean isUp = false;

    public BaseDetailHolder(Context context, View convertView, OnClickCallback onclickCallback) {
        super(context, convertView);
        this.mOnclickCallback = onclickCallback;
    }

    /**
     * Delegates to getViewImpl; the generic return type lets callers assign the result to any View
     * subtype without writing a cast.
     */
    @Override
    public <T1 extends View> T1 getView(int viewId) {
        return super.getViewImpl(viewId);
    }


    /**
     * 绑定数据
     */
    @Override
    public boolean bendData(T data) {
        // Each step reads the bean and writes only its own views, so a subclass can override one
        // step, as the Markdown holder does with bindContent, without touching the others.
        bindGroup(data);
        bindTitle(data);
        bindContent(data);
        bindCreateAt(data);
        bindFavour(data);
        bindRemind(data);
        bindTags(data);

        // Listeners are reattached on every bind, and the same callback instance receives clicks
        // from all five views.
        setOnClickListener(R.id.iv_detail_top_lft_menu, mOnclickCallback)
                .setOnClickListener(R.id.iv_detail_top_lft_tag, mOnclickCallback)
                .setOnClickListener(R.id.iv_detail_top_lft_remind, mOnclickCallback)
                .setOnClickListener(R.id.iv_detail_top_lft_fav, mOnclickCallback)
                .setOnClickListener(R.id.ly_detail_top_lft_menu, mOnclickCallback);
        // Returns false here; among the holders in this package only the video holder returns
        // true.
        return false;
    }



    /**
     * Reuses tag chips already in the flow layout. A chip whose text matches an entry in
     * getTags_() stays, and that entry is removed from a copy of the bean's list so it is not added twice.
     * Any other chip is removed. Whatever is left in the list gets a new chip below.
     */
    @Override
    public void bindTags(BaseBeanNote data) {
        // The count label shows getExt_tag() as plain text, so 3 becomes "3", and it is made
        // visible even when the value is 0.
        setText(R.id.tv_detail_top_tag_count, data.getExt_tag() + "");
        setVisible(R.id.tv_detail_top_tag_count, true);

        XCFlowLayout flowlayout = getView(R.id.flowlayout);
        // One params object with 5-pixel margins on each side is shared by every chip added in
        // this pass.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 5, 5);
        // Copying lets matched entries be removed without changing the bean's own list. A null
        // list stays null, so every existing chip counts as unmatched and is removed.
        List<String> tags = data.getTags_() != null ? new ArrayList<String>(data.getTags_()) : null;
        if (flowlayout.getChildCount() > 0) {
            // Walk backwards so removing a child does not skip the next one
            for (int i = flowlayout.getChildCount() - 1; i >= 0; i--) {
                // The cast requires every child of the flow layout to be a TextView; the chips
                // added below are.
                TextView child = (TextView) flowlayout.getChildAt(i);
                // A chip is kept only when its getText() value equals a String entry. remove()
                // drops just the first equal entry, so a tag listed twice keeps one chip and also
                // gets one new chip.
                boolean contains = tags != null && tags.contains(child.getText());
                if (contains) {
                    tags.remove(child.getText());
                } else {
                    flowlayout.removeView(child);
                }
            }
        }

        // New chips go after the kept ones in list order, so after a rebind the on-screen order
        // can differ from getTags_().
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                TextView tv = new TextView(mContext);
                tv.setText(tag);
                // setTextSize with a bare number uses sp units, so chips are 9 sp gray text on the
                // flow_layout_tvbackground drawable.
                tv.setTextSize(9);
                tv.setTextColor(Color.GRAY);
                tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.flow_layout_tvbackground));
                flowlayout.addView(tv, layoutParams);
            }
        }
    }

    /**
     * Left empty; bendData does not call it.
     */
    @Override
    public void bindGps(BaseBeanNote data) {
    }

    @Override
    public void bindGroup(BaseBeanNote data) {
        String path = data.getPath_();
        // A null or empty path shows "/" instead of a blank group label.
        setText(R.id.tv_detail_top_group, path != null && !path.isEmpty() ? path : "/");
    }

    @Override
    public void bindTitle(BaseBeanNote data) {
        String title_ = data.getTitle_();
        // A null or empty title both clears the text and hides the title view.
        if (title_ != null && !title_.isEmpty()) {
            setText(R.id.tv_detail_title, title_)
                    .setVisible(R.id.tv_detail_title, true);
        } else {
            setText(R.id.tv_detail_title, "")
                    .setVisible(R.id.tv_detail_title, false);
        }
    }

    @Override
    public void bindCreateAt(BaseBeanNote data) {
        String createAt_ = data.getCreateAt_();
        if (createAt_ != null && !createAt_.isEmpty()) {
            // Only a non-empty timestamp goes through TimeUtil.getTimeFriendShow; null or empty
            // clears the label.
            setText(R.id.tv_detail_createat, TimeUtil.getTimeFriendShow(createAt_));
        } else {
            setText(R.id.tv_detail_createat, "");
        }
    }

    @Override
    public void bindContent(BaseBeanNote data) {
        String content = data.getContent_();
        if (content != null && !content.isEmpty()) {
            // The view is looked up only when there is content, and a layout without it is skipped
            // silently. A null or empty body hides the view by passing View.GONE to setVisible.
            CollapsibleTextView coll_tv_ = (CollapsibleTextView) getView(R.id.coll_tv_detail_content);
            if (coll_tv_ != null) {
                coll_tv_.setVisibility(View.VISIBLE);
                coll_tv_.setFullString(content);
            }
        } else {
            setVisible(R.id.coll_tv_detail_content, View.GONE);
        }
    }


    @Override
    public void bindFavour(BaseBeanNote data) {
        // Only a value of exactly 1 shows the filled favourite icon; any other value hides the
        // icon.
        if (data.getFav() == 1) {
            setImageDrawableRes(R.id.iv_detail_top_lft_fav, R.mipmap.btn_fav_p)
                    .setVisible(R.id.iv_detail_top_lft_fav, true);

        } else {
            //默认不显示
            setVisible(R.id.iv_detail_top_lft_fav, false);
        }
    }


    @Override
    public void bindRemind(BaseBeanNote data) {

        // The reminder must parse with the pattern yyyy-MM-dd HH:mm:ss. A time strictly after now
        // shows the text in color_forceground with the task icon; any other time shows it gray
        // with the plain icon. If parsing returns null, neither branch runs, and the label and
        // icon keep what they showed before.
        if (data != null && !TextUtils.isEmpty(data.getRemind_())) {

            Date date = TimeUtil.getDateFromString(data.getRemind_(), "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                Date now = new Date();
                if (date.after(now)) {
                    setText(R.id.tv_detail_top_remind, data.getRemind_())
                            .setTextColor(R.id.tv_detail_top_remind, R.color.color_forceground);
                    setImageDrawableRes(R.id.iv_detail_top_lft_remind, R.mipmap.ext_icon_remind_task);
                } else {
                    setText(R.id.tv_detail_top_remind, data.getRemind_())
                            .setTextColor(R.id.tv_detail_top_remind, R.color.gray);
                    setImageDrawableRes(R.id.iv_detail_top_lft_remind, R.mipmap.ext_icon_remind);
                }
            }
        } else {
            setText(R.id.tv_detail_top_remind, "");
        }
    }

    /**
     * Sets the card-level favourite and tag icons; bendData does not call it. The tag icon shows
     * only when getExt_tag() is exactly 1, so a value of 2 hides it.
     */
    protected void bindExtImages(T data) {


            if (data.getFav() == 1) {
                setImageDrawableRes(R.id.iv_cardview_item_ext_fav, R.mipmap.btn_fav_p)
                        .setVisible(R.id.iv_cardview_item_ext_fav, true);

            } else {
                //默认不显示
                setVisible(R.id.iv_cardview_item_ext_fav, false);
            }


            if (data.getExt_tag() == 1) {
                setVisible(R.id.iv_cardview_item_ext_tag, true);
            } else {
                setVisible(R.id.iv_cardview_item_ext_tag, false);
            }

    }
}

/*
 * Row holder for text posts; instances come only from get, which inflates item_share_message for
 * the parent without attaching it.
 */
package cn.rennolor.zaji.ui.activity.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.view.CollapsibleTextView;

class ShareMessageViewHolder extends ShareBaseViewHolder {

    private ShareMessageViewHolder(View itemView) {
        super(itemView);
    }

    public static ShareMessageViewHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_message, parent, false);
        return new ShareMessageViewHolder(view);
    }

    /**
     * Non-empty text goes to the collapsible text view, which is then made visible. Null or empty
     * text hides it through the adapter library's setVisible. Both paths set visibility because
     * holders are recycled: a row that showed text before must be hidden again for a post with no
     * text.
     */
    protected void bindContent(String contentString) {
        if (null != contentString && !contentString.isEmpty()) {
            CollapsibleTextView contentTextView = getView(R.id.coll_tv_content);
            if (contentTextView != null) {
                contentTextView.setFullString(contentString);
                contentTextView.setVisibility(View.VISIBLE);
            }
        } else {
            setVisible(R.id.coll_tv_content, false);
        }
    }
}

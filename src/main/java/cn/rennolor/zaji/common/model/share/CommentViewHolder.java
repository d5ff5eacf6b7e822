/*
 * Row holder for one comment: get inflates the item_comment layout against the parent without
 * attaching it, and bind copies the commenter's nick name and the comment text into the row's two
 * TextViews.
 */
package cn.rennolor.zaji.common.model.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.R;

/**
 * 评论列表ViewHolder
 *
 */
class CommentViewHolder extends RecyclerView.ViewHolder {

    private CommentViewHolder(View v) {
        super(v);
    }

    public static CommentViewHolder get(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment,parent,false);
        return new CommentViewHolder(v);
    }

    /**
     * Looks up both views on every bind; the portrait and gender held on TVComment are not
     * displayed.
     */
    public void bind(TVComment tvComment) {
        String content = tvComment.getContent_();
        String nickName = tvComment.getNick_name_();
        ((TextView)(itemView.findViewById(R.id.user_name))).setText(nickName);
        ((TextView)(itemView.findViewById(R.id.content))).setText(content);
    }
}

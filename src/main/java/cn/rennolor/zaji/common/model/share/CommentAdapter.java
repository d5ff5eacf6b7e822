/*
 * Feeds a list of TVComment into a RecyclerView. getItemCount sizes the list, onCreateViewHolder
 * inflates a row through CommentViewHolder.get, and onBindViewHolder hands the comment at each
 * position to the holder's bind.
 */
package cn.rennolor.zaji.common.model.share;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 将评论适配到RecyclerView上
 *
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {
    private List<TVComment> commentList;

    public CommentAdapter(List<TVComment> commentList) {
        this.commentList = commentList;
    }

    /**
     * Leaves commentList null; getItemCount then reports 0, so no bind runs until a list is set.
     */
    public CommentAdapter() {
    }

    public List<TVComment> getCommentList() {
        return commentList;
    }

    /**
     * Only swaps the reference; the RecyclerView shows the new list once the adapter is notified.
     */
    public void setCommentList(List<TVComment> commentList) {
        this.commentList = commentList;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommentViewHolder.get(parent);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        holder.bind(commentList.get(position));

    }

    @Override
    public int getItemCount() {
        return commentList == null ? 0 : commentList.size();
    }
}

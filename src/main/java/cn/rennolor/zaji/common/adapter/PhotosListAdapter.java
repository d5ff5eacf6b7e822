/*
 * Shows photo URIs in a RecyclerView. In editor state it adds a trailing add slot and a remove
 * button on each photo. The constructor appends a null entry to the caller's list when that list
 * holds fewer than nine items, and bind turns that null into the add button. Add and remove taps
 * go to OnPhotoListCallback, which is left to change the list; remove reports getAdapterPosition
 * at the moment of the click.
 */
package cn.rennolor.zaji.common.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.R;

import java.util.List;

public class PhotosListAdapter extends RecyclerView.Adapter<PhotosListAdapter.PhotoShowHolder> {

    private List<Uri> mList;
    private Context ct;
    /**
     * Fixed at construction. It controls both the remove button wiring in the holder constructor
     * and the handling of the add slot in bind.
     */
    private boolean isEditorState = false;
    private OnPhotoListCallback callback;

    public interface OnPhotoListCallback{
        void add();
        void remove(int position);
    }
    public PhotosListAdapter(Context ct, List<Uri> mList, boolean isEditorState, OnPhotoListCallback onPhotoListCallback) {
        this.ct = ct;
        this.mList = mList;
        this.isEditorState = isEditorState;
        this.callback = onPhotoListCallback;
        // a null entry stands for the "add" slot
        if(mList.size() < 9) {
            mList.add(null);
        }
    }

    @Override
    public PhotoShowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ct).inflate(R.layout.item_photodetail, parent, false);
        return new PhotoShowHolder(view);
    }
    @Override
    public void onBindViewHolder(PhotoShowHolder holder, int position) {
        holder.bind(mList.get(position));
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only the list reference is replaced. No null add slot is appended and the RecyclerView is
     * not notified, so both are left to the caller.
     */
    public void updateData(List<Uri> list){
        mList = list;
    }

    class PhotoShowHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageButton removeView;
        private ImageButton addView;
        Uri mUri;
        private PhotoShowHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.resource_item);
            removeView = view.findViewById(R.id.photos_item_ib_remove);
            addView = view.findViewById(R.id.photos_item_ib_add);
            // The remove listener is set once per holder, not on each bind, and reads the position
            // at click time, so it still points to the right row after rows move. Outside editor
            // state the button keeps the visibility given in the layout.
            if(isEditorState){
                removeView.setVisibility(View.VISIBLE);
                removeView.setOnClickListener(view1 -> {
                    if( callback != null){
                        callback.remove(getAdapterPosition() );
                    }
                });
            }
        }

        private void bind(Uri uri) {
            this.mUri = uri;
            // A null uri outside editor state takes the else branch, where no visibility changes
            // and setImageURI receives null.
            if (uri == null && isEditorState) {
                addView.setVisibility(View.VISIBLE);
                addView.setOnClickListener(view -> {
                    if( callback != null){
                        callback.add();
                    }
                });
                imageView.setVisibility(View.GONE);
                removeView.setVisibility(View.GONE);
            } else {
                if (isEditorState) {
                    imageView.setVisibility(View.VISIBLE);
                    addView.setVisibility(View.GONE);
                    removeView.setVisibility(View.VISIBLE);
                }
                imageView.setImageURI(mUri);
            }
        }
    }

}

/*
 * Holds one row of a file list: get inflates the item_cdv_file layout for the parent, and bind
 * writes the attachment's type into the row's file_type text.
 */
package cn.rennolor.zaji.common.adapter.recycleview.files;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;

class FileViewHold extends RecyclerView.ViewHolder {
    public FileViewHold(View itemView) {
        super(itemView);
    }

    public static FileViewHold get(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cdv_file, parent, false);
        return new FileViewHold(view);
    }

    public void bind(NoteAttacheFile fileName) {
        ((TextView) (itemView.findViewById(R.id.file_type)))
                .setText(fileName.getType_());
    }
}

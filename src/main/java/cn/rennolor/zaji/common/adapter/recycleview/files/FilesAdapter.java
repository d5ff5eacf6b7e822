/*
 * Feeds a list of note attachments to a RecyclerView, creating each row through FileViewHold.get
 * and binding the attachment at a position into its row.
 */
package cn.rennolor.zaji.common.adapter.recycleview.files;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;

import java.util.List;

public class FilesAdapter extends RecyclerView.Adapter<FileViewHold> {
    private List<NoteAttacheFile> fileNames;

    @NonNull
    @Override
    public FileViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FileViewHold.get(parent);
    }

    public FilesAdapter(List<NoteAttacheFile> fileNames) {
        this.fileNames = fileNames;
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHold holder, int position) {
        holder.bind(fileNames.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any attachments exist;
        // onBindViewHolder is then never called.
        return fileNames == null ? 0 : fileNames.size();
    }
}

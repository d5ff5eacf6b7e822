/*
 * Lists the files whose paths arrive in the launching intent's "file" extra, showing each file's
 * name and size, above a text field for a description. onCreate calls initView, which sets up the
 * toolbar and the list and then runs initData. initData turns the paths into FileModel rows that
 * FileAdapter binds through FileHolder. The submit menu item calls saveAndFinish, which returns
 * the same path list and the typed description as an OK result.
 */
package cn.rennolor.zaji.ui.activity.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.common.model.user.FileModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Activity_File_show extends Preview_common_activity {

    //显示多个文件
    private RecyclerView mRecycler;
    //文件描述
    private EditText mEdit;
    //文件路径列表
    private List<String> mList = new ArrayList<>();

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_preview_file);
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        mEdit = findViewById(R.id.file_preview_describe);
        mRecycler = findViewById(R.id.file_recyclerView);
        mRecycler.setLayoutManager(new LinearLayoutManager(getInstance()));
        initData();


    }

    private void initData() {
        LayoutInflater.from(getInstance()).inflate(R.layout.item_file_preview, null, false);
        // The extra must hold a serializable List<String> of paths, and mList keeps it for
        // saveAndFinish to return.
        mList = (List<String>) getIntent().getSerializableExtra("file");
        List<FileModel> fileModelList = new ArrayList<>();
        for (String s : mList
        ) {
            File file = new File(s);
            // Paths that are missing or are directories get no row, but they stay in mList and are
            // still returned on save.
            if (file.exists() && file.isFile()) {
                FileModel model = new FileModel();
                //赋值
                model.setFileName(file.getName());
                // Integer division rounds down, so 1536 bytes shows as "1kb" and 1023 bytes as
                // "1023byte".
                if (file.length() >= 1024) {
                    model.setFileSize(file.length() / 1024 + "kb");
                } else {
                    model.setFileSize(file.length() + "byte");
                }
                fileModelList.add(model);
            }

        }
        mRecycler.setAdapter(new FileAdapter(fileModelList));

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.common_submit:
                saveAndFinish();
                break;
            default:
        }
        // The submit case still falls through to super, so the base class also sees every menu
        // selection.
        return super.onOptionsItemSelected(menuItem);
    }

    //保存并退出：返回文件路径列表("file")与描述("content")
    private void saveAndFinish() {
        intent = new Intent();
        // The list read from the extra goes back under the same "file" key, so the caller gets the
        // paths and the description ("content") together.
        intent.putExtra("file", (Serializable) mList);
        intent.putExtra("content", mEdit.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Binds the prebuilt FileModel rows in order; the row count is the number of existing regular
     * files, not the number of paths.
     */
    private class FileAdapter extends RecyclerView.Adapter<FileHolder> {
        private List<FileModel> list;

        private FileAdapter(List<FileModel> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FileHolder(LayoutInflater.from(getInstance()).inflate(R.layout.item_file_preview, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FileHolder holder, int position) {
            holder.mName.setText(list.get(position).getFileName());
            holder.mSize.setText(list.get(position).getFileSize());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Looks up the name and size views once per inflated row, so binding only sets their text.
     */
    private static class FileHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mSize;

        private FileHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.file_preview_name);
            mSize = itemView.findViewById(R.id.file_preview_size);
        }
    }


}

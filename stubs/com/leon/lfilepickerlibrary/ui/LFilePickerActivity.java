// Stand-in for LFilePicker (com.leon.lfilepickerlibrary) LFilePickerActivity: the file picker. It
// shows one folder of the device at a time (its sub-folders, then its files within the size
// limit, each with a check box), goes into a tapped folder and back up with 上一级, keeps to the
// most files allowed, and its 确定 button returns the chosen absolute paths under
// Constant.RESULT_INFO.
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.leon.lfilepickerlibrary.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A start path that is null or not a folder opens external storage instead. Names starting with a
 * dot are hidden, and a folder that cannot be listed shows as empty. Checked paths stay chosen
 * while moving between folders, so 确定 can return picks from several folders; the button is
 * disabled while nothing is chosen.
 */
public class LFilePickerActivity extends Activity {
    public static final String EXTRA_START_PATH = "start_path";
    public static final String EXTRA_IS_GREATER = "is_greater";
    public static final String EXTRA_MAX_NUM = "max_num";
    public static final String EXTRA_FILE_SIZE = "file_size";

    private final ArrayList<String> chosen = new ArrayList<>();
    private boolean isGreater;
    private int maxNum;
    private long fileSize;
    private File folder;
    private TextView pathView;
    private LinearLayout list;
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isGreater = intent.getBooleanExtra(EXTRA_IS_GREATER, true);
        maxNum = intent.getIntExtra(EXTRA_MAX_NUM, Integer.MAX_VALUE);
        fileSize = intent.getLongExtra(EXTRA_FILE_SIZE, 0);
        String start = intent.getStringExtra(EXTRA_START_PATH);
        folder = start != null && new File(start).isDirectory() ? new File(start) : Environment.getExternalStorageDirectory();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button up = new Button(this);
        up.setText("上一级");
        up.setOnClickListener(v -> {
            File parent = folder.getParentFile();
            if (parent != null && parent.canRead()) show(parent);
        });
        bar.addView(up);
        confirm = new Button(this);
        confirm.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putStringArrayListExtra(Constant.RESULT_INFO, new ArrayList<>(chosen));
            setResult(RESULT_OK, result);
            finish();
        });
        bar.addView(confirm);
        root.addView(bar);
        pathView = new TextView(this);
        root.addView(pathView);
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        show(folder);
    }

    private boolean offered(File file) {
        if (fileSize <= 0) return true;
        return isGreater ? file.length() > fileSize : file.length() <= fileSize;
    }

    private void show(File dir) {
        folder = dir;
        pathView.setText(dir.getAbsolutePath());
        list.removeAllViews();
        File[] children = dir.listFiles();
        if (children == null) children = new File[0];
        Arrays.sort(children, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        for (File f : children) {
            if (f.isDirectory() && !f.getName().startsWith(".")) {
                TextView entry = new TextView(this);
                entry.setText(f.getName() + "/");
                entry.setPadding(24, 24, 24, 24);
                entry.setOnClickListener(v -> show(f));
                list.addView(entry);
            }
        }
        for (File f : children) {
            if (f.isFile() && !f.getName().startsWith(".") && offered(f)) {
                CheckBox box = new CheckBox(this);
                box.setText(f.getName());
                box.setChecked(chosen.contains(f.getAbsolutePath()));
                box.setOnClickListener(v -> toggle(box, f.getAbsolutePath()));
                list.addView(box);
            }
        }
        updateConfirm();
    }

    private void toggle(CheckBox box, String path) {
        if (!box.isChecked()) {
            chosen.remove(path);
        } else if (chosen.size() >= maxNum) {
            box.setChecked(false);
            Toast.makeText(this, "最多只能选择" + maxNum + "个文件", Toast.LENGTH_SHORT).show();
        } else {
            chosen.add(path);
        }
        updateConfirm();
    }

    private void updateConfirm() {
        confirm.setText("确定(" + chosen.size() + ")");
        confirm.setEnabled(!chosen.isEmpty());
    }
}

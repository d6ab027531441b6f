/*
 * Lets the user browse storage and pick a path, starting at the folder in the "cur_path" extra or,
 * without it, the external storage root. Taps and the back button ask FileListAdapter for the new
 * path. That path is shown in the path text and decides whether OK is enabled. OK returns the
 * shown text as "save_path" with RESULT_OK. With a "file_suffix" extra, OK only accepts a
 * non-directory path ending in that suffix.
 */
package com.mobile.myeye.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.myeye.adapter.FileListAdapter;
import com.mobile.myeye.utils.StringUtils;
import com.xm.xmsmarthome.vota.R;

import java.io.File;

public class FileManagerActivity extends ListActivity {
    private String currentPath = null;
    private FileListAdapter fileAdapter = null;
    private TextView pathText = null;
    private String fileSuffix;
    private Button mBtnOk;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xm_ui_lib_filemanager);

		/* Initialization control. */
        pathText = (TextView) findViewById(R.id.xm_ui_lib_path);
        pathText.setText("" + Environment.getExternalStorageDirectory());

        mBtnOk = (Button) findViewById(R.id.xm_ui_lib_ok);
        // Must run after pathText and mBtnOk are looked up, since it writes to both, and before
        // setListAdapter, since it creates fileAdapter; it also replaces the storage root text set
        // above when "cur_path" is given.
        initFromIntent();

        setListAdapter(fileAdapter);
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        currentPath = intent.getStringExtra("cur_path");
        fileSuffix = intent.getStringExtra("file_suffix");
        if (currentPath == null) {
            currentPath = "" + Environment.getExternalStorageDirectory();
        }
        // With a suffix filter OK starts disabled, so the starting folder itself can't be returned
        // until a matching file is picked.
        mBtnOk.setEnabled(StringUtils.isEmptyOrNull(fileSuffix));
        pathText.setText(currentPath);
        fileAdapter = new FileListAdapter(this, currentPath);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        String path = fileAdapter.selectItem(position);
        if (!StringUtils.isEmptyOrNull(path)) {
            File file = new File(path);
            pathText.setText(path);
            // Example with suffix ".mp4": a file "clips/a.mp4" enables OK, while a folder
            // "clips/a.mp4" or a file "clips/a.jpg" disables it; an empty or null path from the
            // adapter leaves both text and button as they were.
            if (StringUtils.isEmptyOrNull(fileSuffix)
                    || (path.endsWith(fileSuffix) && !file.isDirectory())) {
                mBtnOk.setEnabled(true);
            } else {
                mBtnOk.setEnabled(false);
            }
        }
    }

    public void onBack(View v) {
        // Same enable rule as a tap, applied to the parent path the adapter returns.
        String path = fileAdapter.backToParent();
        if (!StringUtils.isEmptyOrNull(path)) {
            File file = new File(path);
            pathText.setText(path);
            if (StringUtils.isEmptyOrNull(fileSuffix)
                    || (path.endsWith(fileSuffix) && !file.isDirectory())) {
                mBtnOk.setEnabled(true);
            } else {
                mBtnOk.setEnabled(false);
            }
        }
    }

    public void onOk(View v) {
        Intent data = new Intent();
        // Sends the path text as a CharSequence, so the result is the last path shown, or the
        // start folder if nothing was chosen.
        data.putExtra("save_path", pathText.getText());
        setResult(RESULT_OK, data);
        finish();
    }

    public void onCancel(View v) {
        finish();
    }

}

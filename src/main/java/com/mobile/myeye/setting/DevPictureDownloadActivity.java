/*
 * Lists the names of the files in the capture folder, in descending name order, as a plain list
 * under a title bar whose first title button closes the screen.
 */
package com.mobile.myeye.setting;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lib.FunSDK;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.base.BaseActivity;
import com.xm.xmsmarthome.vota.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The album of the live view: the pictures taken from the cameras (MyEyeApplication.capturePath),
 * newest first.
 */
public class DevPictureDownloadActivity extends BaseActivity {

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message); // the same title bar over one list
        setTitleText(FunSDK.TS("Album"));
        setTitleButton(true, 0);
        List<String> names = new ArrayList<>();
        // listFiles gives null when the folder is absent or cannot be read; the list then stays
        // empty.
        File[] files = new File(MyEyeApplication.capturePath).listFiles();
        if (files != null) {
            Arrays.sort(files);
            // Arrays.sort orders the files by path name, so walking back from the end lists the
            // last name first: a, b, c shows as c, b, a.
            for (int i = files.length - 1; i >= 0; i--) {
                names.add(files[i].getName());
            }
        }
        ListView list = (ListView) findViewById(R.id.lv_message);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onIndexChanged(int viewId) {
        if (viewId == R.id.title_btn1) {
            finish();
        }
    }
}

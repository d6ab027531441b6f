/*
 * Shows the smart light settings menu as a grid of six icon-and-title cells and opens other
 * screens from it. initItemData pairs iconIds and itemTitles by index into maps under the keys
 * "img" and "text". initViews hands that list to a SimpleAdapter that fills R.id.img and R.id.text
 * of each cell, so initItemData must run first. Only two cells react when tapped, and the title
 * button closes the screen.
 */
package com.smarthome.module.scenelamp.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.setting.DevSettingActivity;
import com.smarthome.util.StatusBarHelper;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 *  智能灯的设置的界面
 * */

public class SmartLightSettingsActivity extends BaseActivity {

    private SimpleAdapter adapter;

    // 数据
    private List<HashMap<String, Object>> itemList; // gridView的数据源

    /**
     * Order matters: index i pairs with itemTitles[i] and with the position tested in
     * itemClickListener, so reordering one array without the others mislabels cells or opens the
     * wrong screen.
     */
    private int[] iconIds = {R.drawable.smartlight_control_timing, // 定时
            R.drawable.smartlight_control_cooperation, // 联动
            R.drawable.smartlight_control_setting, // 设置
            R.drawable.smartlight_control_history, // 历史
            R.drawable.smartlight_control_selectteam, // 选择组
            R.drawable.smartlight_control_delete // 删除
    };

    /**
     * Translated through FunSDK.TS when the activity object is constructed, not when the grid is
     * built.
     */
    private String[] itemTitles = {FunSDK.TS("timeTask"), FunSDK.TS("Intelligent linkage"), FunSDK.TS("Settings"),
            FunSDK.TS("History"), FunSDK.TS("Select group"), FunSDK.TS("general_delete")};// 每个item的标题

    private ImageView showIcon;

    private GridView mGridView;// gridview

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // 设置Activity的布局文件
        setContentView(R.layout.activity_smartlight_settings); // Activity 布局xml
        // 设置标题栏
        setTitleText(FunSDK.TS("Smart_Light")); // 设置Activity名称
        setTitleButton(true, 0);

        // 初始化
        initItemData(); // 初始化数据
        initViews(); // 初始化页面
    }

    /**
     ** @name initItemData
     ** @description 初始化Item的数据
     **/
    private void initItemData() {
        itemList = new ArrayList<HashMap<String, Object>>(); // 用于动态加载GridView

        // Loops over itemTitles and indexes iconIds with the same i, so iconIds must be at least
        // as long; both hold six entries.
        for (int i = 0; i < itemTitles.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("img", iconIds[i]);
            map.put("text", itemTitles[i]);
            itemList.add(map);
        }

    }

    /**
     ** @name initViews
     ** @description 初始化页面
     **/
    private void initViews() {
        // 设置状态栏颜色
        int color = getResources().getColor(R.color.theme_blue);
        StatusBarHelper.applyStatusBarColor(this, color);
        // 其他初始化
        showIcon = (ImageView) findViewById(R.id.iv_show);
        showIcon.setOnClickListener(this);
        // 初始化GridView
        mGridView = (GridView) findViewById(R.id.img_gv);
        // The from-keys and to-ids match by position: "img" fills R.id.img and "text" fills
        // R.id.text.
        adapter = new SimpleAdapter(this, itemList, R.layout.smartlight_settings_item, new String[]{"img", "text"},
                new int[]{R.id.img, R.id.text});
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(itemClickListener);
    }
    // 点击Item后，点击的位置
    // parent : mGridView
    // view : item
    // position : item's position
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Cases follow the grid order: 0 is the timing cell and 2 the settings cell, while
            // positions 1, 3, 4 and 5 fall to default and do nothing.
            switch (position) {
                case 0: {
                    // 定时
                    Intent intent = new Intent(SmartLightSettingsActivity.this, TimingTaskListActivity.class);
                    SmartLightSettingsActivity.this.startActivity(intent);
                }
                break;
                case 2: {
                    // Intent --> 设置页面
                    Intent intent = new Intent(SmartLightSettingsActivity.this, DevSettingActivity.class);
                    SmartLightSettingsActivity.this.startActivity(intent);
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onIndexChanged(int id) {
        switch (id) {
            // Empty, so this id produces no action here even though initViews gives iv_show a
            // click listener.
            case R.id.iv_show: {
            }
            break;
            case R.id.title_btn1: {
                finish();
            }
            break;
            default:
                break;
        }

    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Handles no SDK results and always returns 0.
        return 0;
    }

}

/*
 * Shows a grid of twelve appliance types for a new infrared remote, of which only the air
 * conditioner leads further. initView pairs each icon with its translated label in maps that a
 * SimpleAdapter binds to the item layout. A tap on position 2 opens ChooseApplianceBrandActivity
 * with the extras received here plus that position as mType; every other position shows a "coming
 * soon" toast.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.smarthome.base.BaseActivity;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设备类型选择页
 */
public class ChooseApplianceTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private List<HashMap<String, Object>> typeItems = new ArrayList<>();
    @Bind(R.id.applicance_gv)
    public GridView mGridView;
    private int mModelType;
    private String mDevName;
    private String deviceSn;
    /**
     * Index i matches typeStr[i] in initView; both hold twelve entries, and onItemClick relies on
     * air_con sitting at index 2.
     */
    private int[] typeIcons = {R.drawable.remote_iptv_img, R.drawable.remote_tv_img, R.drawable.remote_air_con_img, R.drawable.remote_dvd_img,
            R.drawable.remote_sound_box_img, R.drawable.remote_projector_img, R.drawable.remote_fan_img, R.drawable.remote_box_img,
            R.drawable.remote_cleaner_img, R.drawable.remote_heater_img, R.drawable.remote_air_cleaner_img, R.drawable.remote_diy_img};
    private ArrayList<String> remNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText(FunSDK.TS("choose_appliance_type"));
        this.setTitleButton(true, 0);
        ButterKnife.bind(this);
        remNameList = getIntent().getStringArrayListExtra("mRemNameList");
        mDevName = getIntent().getStringExtra("devName");
        deviceSn = getIntent().getStringExtra("subSn");
        // -1 when the extra is absent; passed on unchanged.
        mModelType = getIntent().getIntExtra("modelType", -1);
        initView();
    }

    private void initView() {
        String[] typeStr = {FunSDK.TS("iptv"), FunSDK.TS("tv"), FunSDK.TS("air_con"), FunSDK.TS("dvd"),
                FunSDK.TS("sound_box"), FunSDK.TS("projector"), FunSDK.TS("fan"), FunSDK.TS("box"),
                FunSDK.TS("cleaner"), FunSDK.TS("heater"), FunSDK.TS("air_cleaner"), FunSDK.TS("diy")};
        for (int i = 0; i < typeStr.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("img", typeIcons[i]);
            map.put("text", typeStr[i]);
            typeItems.add(map);
        }
        // The keys "img" and "text" route each map's icon resource to item_remote_iv and its label
        // to item_remote_tv, pairing by order in the two arrays.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, typeItems,
                R.layout.item_appliance_type, new String[]{"img", "text"},
                new int[]{R.id.item_remote_iv, R.id.item_remote_tv});
        mGridView.setAdapter(simpleAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions follow grid order, so 2 is the air_con entry. Positions 0, 1 and 3 to 11 only
        // toast; with twelve items no other position occurs.
        switch (position) {
            case 2://选择空调
                openBrandPage(position);
                break;
            case 0://其他
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                Toast.makeText(ChooseApplianceTypeActivity.this, FunSDK.TS("come_soon"), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void openBrandPage(int typePosition) {
        Intent intent = new Intent(ChooseApplianceTypeActivity.this, ChooseApplianceBrandActivity.class);
        intent.putStringArrayListExtra("mRemNameList", remNameList);
        // The brand screen forwards this value as mType, so the grid position itself identifies
        // the appliance type further on.
        intent.putExtra("mType", typePosition);
        intent.putExtra("devName", mDevName);
        intent.putExtra("subSn", deviceSn);
        intent.putExtra("modelType", mModelType);
        startActivity(intent);
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_btn1) {
            this.finish();
        }
    }


    /**
     * @return 获取当前页面的布局Id
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_applicance_type;
    }
}

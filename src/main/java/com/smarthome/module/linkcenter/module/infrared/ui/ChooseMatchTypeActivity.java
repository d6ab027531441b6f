/*
 * Shows a screen where the user picks how to match an appliance's remote. onCreate binds the views
 * first, then copies seven intent extras into fields, then draws the appliance picture and
 * attaches click handling; the later steps use the bound views, so that order is needed. The
 * exact-match button passes all seven values on unchanged, under the same keys, to
 * ExactlyMatchActivity, so this screen relays the caller's data. The other match button only shows
 * a not-yet-available message.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.base.BaseActivity;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;

public class ChooseMatchTypeActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.back_iv)
    ImageView mBack_iv;
    @Bind(R.id.infrared_match)
    Button mInfraredMatch;
    @Bind(R.id.exactly_match)
    Button mExactlyMatch;
    @Bind(R.id.device_iv)
    ImageView mDevice_iv;
    /**
     * Starts empty but is replaced in loadIntentExtras; getStringArrayListExtra yields null when
     * the extra is absent, and that value is what gets forwarded.
     */
    private ArrayList<String> remNameList = new ArrayList<>();
    private int mType;
    private String brandName;
    private int brandId;
    private String mDevName;
    private String subSn;
    private int mModelType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadIntentExtras();
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_match_type;
    }

    private void loadIntentExtras() {
        remNameList = getIntent().getStringArrayListExtra("mRemNameList");
        // Missing integer extras default to -1, which matches no case in setDeviceImage, so the
        // picture stays as the layout sets it.
        mType = getIntent().getIntExtra("mType", -1);
        brandName = getIntent().getStringExtra("mBrandName");
        brandId = getIntent().getIntExtra("mBrandId", -1);
        mDevName = getIntent().getStringExtra("devName");
        subSn = getIntent().getStringExtra("subSn");
        mModelType = getIntent().getIntExtra("modelType", -1);
    }

    private void initViews() {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layoutRoot);
        ViewUtils.initViewGroup(viewGroup);
        setDeviceImage(mType);
        mBack_iv.setOnClickListener(this);
        mExactlyMatch.setOnClickListener(this);
        mInfraredMatch.setOnClickListener(this);
    }

    /**
     * Maps the appliance type code to a picture; codes 5 and 10 share one image, and codes 7, 8 or
     * any other unlisted value leave mDevice_iv unchanged.
     */
    private void setDeviceImage(int deviceType) {
        switch (deviceType){
            case 1://电视
                mDevice_iv.setImageResource(R.drawable.bg_tv_img);
                break;
            case 2://空调
                mDevice_iv.setImageResource(R.drawable.bg_choose_match_type_aircon);
                break;
            case 3://风扇
                mDevice_iv.setImageResource(R.drawable.bg_fan_img);
                break;
            case 4://投影机
                mDevice_iv.setImageResource(R.drawable.bg_projector_img);
                break;
            case 5://网络机顶盒
                mDevice_iv.setImageResource(R.drawable.bg_iptv_img);
                break;
            case 6://DVD
                mDevice_iv.setImageResource(R.drawable.bg_dvd_img);
                break;
            case 9://音响
                mDevice_iv.setImageResource(R.drawable.bg_sound_box_img);
                break;
            case 10:
                mDevice_iv.setImageResource(R.drawable.bg_iptv_img);
                break;
            case 11:
                mDevice_iv.setImageResource(R.drawable.bg_box_img);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; these are the three views given this listener in
        // initViews.
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.exactly_match:
                // The keys written here must match the literal keys ExactlyMatchActivity reads in
                // its initViews; a renamed key on either side silently yields null or -1 there.
                Intent intent = new Intent(this, ExactlyMatchActivity.class);
                intent.putStringArrayListExtra("mRemNameList", remNameList);
                intent.putExtra("mType", mType);
                intent.putExtra("mBrandId", brandId);
                intent.putExtra("mBrandName", brandName);
                intent.putExtra("devName", mDevName);
                intent.putExtra("subSn", subSn);
                intent.putExtra("modelType", mModelType);
                startActivity(intent);
                break;
            case R.id.infrared_match:
                showToast(FunSDK.TS("come_soon"));
                break;
        }
    }
}

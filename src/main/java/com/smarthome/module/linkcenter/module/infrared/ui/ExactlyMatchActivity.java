/*
 * Runs the exact-match step for an infrared remote. It reads the appliance type, brand and target
 * details from the intent, creates an ExactlyMatchPresenter for the current device and starts
 * matching. The user can then send test codes, step to the next candidate and finish, and
 * finishing opens a rename dialog that saves the remote. updateMatchSteps, showInfraredCodeDialog
 * and gotoInfraredRemote are public entry points that show progress or leave the flow. Both exits
 * ask the application to finish earlier screens of the flow by class name before starting the next
 * screen.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.dialog.ConfirmDialog2;
import com.mobile.myeye.utils.TimeUtils;
import com.mobile.myeye.utils.StringUtils;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.base.BaseActivity;
import com.smarthome.module.linkcenter.module.infrared.presenter.ExactlyMatchPresenter;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;

public class ExactlyMatchActivity extends BaseActivity<ExactlyMatchPresenter> {
    @Bind(R.id.device_iv)
    ImageView mDevice_iv;
    @Bind(R.id.device_name_tv)
    TextView mDevice_Name_tv;
    @Bind(R.id.info_tv)
    TextView mMatchInfo_tv;
    @Bind(R.id.send_btn)
    Button mSender_btn;
    @Bind(R.id.next_btn)
    Button mNext_btn;
    @Bind(R.id.ok_btn)
    Button mOk_btn;
    /**
     * These fields hold copies of the intent extras. They are passed to the presenter when sending
     * or saving, and forwarded when this screen leaves the flow.
     */
    private int mType;
    private ArrayList<String> remNameList = new ArrayList<>();
    private String brandName;
    private String mDevName;
    private String subSn;
    private int brandId;
    private int mModelType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleButton(true,0);
        setTitleText(FunSDK.TS("choose_remote_type"));
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exactly_match;
    }

    private void initViews() {
        // Shows the starting state of 0/3 and 0/0 before any extras are read or matching begins.
        updateMatchSteps(0, 0, 0);

        mType = getIntent().getIntExtra("mType", -1);
        brandName = getIntent().getStringExtra("mBrandName");
        remNameList = getIntent().getStringArrayListExtra("mRemNameList");
        mDevName = getIntent().getStringExtra("devName");
        subSn = getIntent().getStringExtra("subSn");
        brandId = getIntent().getIntExtra("mBrandId", -1);
        mModelType = getIntent().getIntExtra("modelType", -1);

        // The presenter is created only here, after the extras are read, and every button handler
        // dereferences it. startExactMatch receives the type and brand just loaded.
        presenter = new ExactlyMatchPresenter(this, AppState.getInstance().currentDevId);
        mSender_btn.setOnClickListener(this);
        mOk_btn.setOnClickListener(this);
        mNext_btn.setOnClickListener(this);

        presenter.startExactMatch(mType, brandId);
        setDeviceInfo(mType);
    }

    /**
     * Builds the progress text from three counters and marks two pieces of it: the step as type
     * out of 3, and temp out of num. For example, (2, 5, 10) formats the match_steps text with 2,
     * 5 and 10 and passes "2/3" and "5/10" to highlightText with the color #00bfa5.
     */
    public void updateMatchSteps(int type, int temp, int num){
        String type1 = type + "/3";
        String temp_num = temp + "/" + num;
        String allInfo = String.format(FunSDK.TS("match_steps"), type, temp, num);
        mMatchInfo_tv.setText(StringUtils.highlightText(
                allInfo, Color.parseColor("#00bfa5"), type1, temp_num));
    }

    /**
     * Sets the remote picture and a caption made of the brand name followed by the translated
     * appliance word. Types 5, 6 and 10 use the same picture, and unlisted codes leave both views
     * as they were.
     */
    private void setDeviceInfo(int deviceType) {
        switch (deviceType){
            case 1://电视
                mDevice_iv.setImageResource(R.drawable.remote_tv_img);
                mDevice_Name_tv.setText(brandName + FunSDK.TS("tv"));
                break;
            case 2://空调
                mDevice_iv.setImageResource(R.drawable.remote_air_con_img);
                mDevice_Name_tv.setText(brandName + FunSDK.TS("air_con"));
                break;
            case 3://风扇
                mDevice_iv.setImageResource(R.drawable.remote_fan_img);
                mDevice_Name_tv.setText(brandName + FunSDK.TS("fan"));
                break;
            case 4://投影机
                mDevice_iv.setImageResource(R.drawable.remote_projector_img);
                mDevice_Name_tv.setText(brandName + FunSDK.TS("projector"));
                break;
            case 5://网络机顶盒
                mDevice_iv.setImageResource(R.drawable.remote_iptv_img);
                mDevice_Name_tv.setText(brandName + FunSDK.TS("iptv"));
                break;
            case 6://DVD
                mDevice_iv.setImageResource(R.drawable.remote_iptv_img);
                mDevice_Name_tv.setText(brandName + FunSDK.TS("dvd"));
                break;
            case 9://音响
                mDevice_iv.setImageResource(R.drawable.remote_sound_box_img);
                mDevice_Name_tv.setText(brandName + FunSDK.TS("sound_box"));
                break;
            case 10:
                mDevice_iv.setImageResource(R.drawable.remote_iptv_img);
                mDevice_Name_tv.setText(brandName + FunSDK.TS("iptv"));
                break;
            case 11:
                mDevice_iv.setImageResource(R.drawable.remote_box_img);
                mDevice_Name_tv.setText(brandName + FunSDK.TS("box"));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_btn1:
                finish();
                break;
            case R.id.send_btn://发送测试码
                presenter.sendTestCode(subSn, mModelType);
                break;
            case R.id.next_btn://下一条
                presenter.nextMatch();
                break;
            case R.id.ok_btn://完成测试
                // The rename dialog opens only when the presenter reports that testing is done;
                // otherwise this click has no effect here.
                if(presenter.checkTestDone()){
                    showRenameDialog();
                }
                break;
        }
    }

    /**
     * Opens a dialog for naming the matched remote. Touching outside it does not dismiss it; its
     * own cancel button or a successful save does.
     */
    public void showRenameDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(ExactlyMatchActivity.this).create();
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.dialog_rename_remote,
                null);
        dialog.setView(textEntryView);
        dialog.show();
        // The views used below are looked up through dialog.findViewById, so they come from the
        // content set here after show(), not from textEntryView.
        dialog.getWindow().setContentView(R.layout.dialog_rename_remote);
        ViewGroup viewGroup = (ViewGroup) dialog.findViewById(R.id.layoutRoot);
        ViewUtils.initViewGroup(viewGroup);
        dialog.findViewById(R.id.btnDigCancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (null != dialog && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
        final EditText editInput = (EditText) dialog.findViewById(R.id.editInputPass);
        // In this code, only this watcher attaches the OK handler, so OK gets a handler only after
        // the first edit. Each later edit replaces that handler with one that captures the text at
        // that moment.
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputName = editInput.getText().toString();
                // A name counted above 18 by TimeUtils.getStringLength gets an error, and the OK
                // handler is removed until an accepted name is entered again.
                if (TimeUtils.getStringLength(inputName) > 18) {
                    editInput.setError(FunSDK.TS("device_input_too_long"));
                    dialog.findViewById(R.id.btnDigOk).setOnClickListener(null);
                }else{
                    dialog.findViewById(R.id.btnDigOk).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {
                                    // A name that presenter.containsName finds in remNameList is
                                    // rejected: the input is cleared and a toast is shown, and the
                                    // dialog stays open.
                                    if(presenter.containsName(inputName, remNameList)){
                                        editInput.setText("");
                                        Toast.makeText(ExactlyMatchActivity.this,
                                                FunSDK.TS("remote_name_exists"), Toast.LENGTH_SHORT).show();
                                    }else{
                                        //保存匹配结果
                                        presenter.saveRemote(inputName, subSn, mModelType);
                                        // Clearing the input and dismissing the dialog happen only
                                        // on this accepted path, after saveRemote has been called.
                                        editInput.setText("");
                                        if (null != dialog && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }
                            });
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Asks for confirmation and passes no cancel handler. On confirm it asks the application to
     * finish the match-type and brand screens by simple class name. It then opens a new brand
     * chooser with the type, the remote names and the target details, but no brand, and finishes
     * this screen.
     */
    public void showInfraredCodeDialog(){
        ConfirmDialog2.showConfirm(this, FunSDK.TS("get_infra_code_f"),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExactlyMatchActivity.this,
                        ChooseApplianceBrandActivity.class);
                MyEyeApplication.getInstance().finishActivityByName(ChooseMatchTypeActivity.class.getSimpleName());
                MyEyeApplication.getInstance().finishActivityByName(ChooseApplianceBrandActivity.class.getSimpleName());
                intent.putStringArrayListExtra("mRemNameList", remNameList);
                intent.putExtra("mType", mType);
                intent.putExtra("devName", mDevName);
                intent.putExtra("subSn", subSn);
                intent.putExtra("modelType", mModelType);
                startActivity(intent);
                finish();
            }
        }, null);
    }

    /**
     * Asks the application to finish the type, brand and match-type screens and any
     * InfraredRemoteActivity by simple class name. It then opens a new InfraredRemoteActivity for
     * the same target and finishes this screen.
     */
    public void gotoInfraredRemote(){
        Intent intent = new Intent(ExactlyMatchActivity.this, InfraredRemoteActivity.class);
        MyEyeApplication.getInstance().finishActivityByName(ChooseMatchTypeActivity.class.getSimpleName());
        MyEyeApplication.getInstance().finishActivityByName(ChooseApplianceBrandActivity.class.getSimpleName());
        MyEyeApplication.getInstance().finishActivityByName(ChooseApplianceTypeActivity.class.getSimpleName());
        MyEyeApplication.getInstance().finishActivityByName(InfraredRemoteActivity.class.getSimpleName());
        intent.putExtra("devName", mDevName);
        intent.putExtra("subsn", subSn);
        intent.putExtra("modelType", mModelType);
        startActivity(intent);
        finish();
    }
}

/*
 * Links a settings screen to the device's "Camera.Param" and "Camera.ParamEx" configs. The
 * constructor uses the activity as a ConfigView and registers switches and spinners. requestConfig
 * sends one request per config. onConfigResult copies each successful reply into the view and into
 * AppState, and saveSettings writes the view's values back into those same beans. saveSettings
 * needs requestConfig to have run and a successful ParamEx reply to have arrived first, because
 * both beans must exist.
 */
package com.mobile.myeye.setting;

import android.app.Activity;

import com.lib.FunSDK;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.CameraParamExBean;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.entity.HandleConfigData;
import com.xm.xmsmarthome.vota.R;

public class CameraSettingController {

    private ConfigView view;

    private ConfigRequest paramRequest;
    private ConfigRequest paramExRequest;

    private CameraParamBean cameraParam;
    private CameraParamExBean cameraParamEx;


    public CameraSettingController(Activity act){
        // The activity must implement ConfigView, or this cast throws ClassCastException.
        view = (ConfigView) act;
        initViews();
    }

    public void requestConfig() {
        // A shared bean is created if none exists, so cameraParam is never null after this, even
        // if the Camera.Param reply later fails.
        if (AppState.getInstance().cameraParamBean == null) {
            AppState.getInstance().cameraParamBean = new CameraParamBean();
        }
        cameraParam = AppState.getInstance().cameraParamBean;

        // onConfigResult reads each reply from the obj field of these request objects, so the
        // fields must keep pointing at the sent requests until the results arrive.
        paramRequest = new ConfigRequest("Camera.Param",CameraParamBean.class);
        paramRequest.type = 2;
        view.getConfig(paramRequest);

        paramExRequest = new ConfigRequest("Camera.ParamEx",CameraParamExBean.class);
        paramExRequest.type = 2;
        view.getConfig(paramExRequest);
    }

    private void initViews(){
        // Each switch pairs its no and yes images with the values 0 and 1. Each spinner pairs its
        // labels with 0, 1 and 2. These are the numbers that setValue and getValue exchange below.
        view.initSwitch(R.id.camera_setting_blcmode_iv, R.drawable.checked_no, 0, R.drawable.checked_yes, 1);
        view.initSwitch(R.id.camera_setting_widedynamic_iv, R.drawable.checked_no, 0, R.drawable.checked_yes, 1);
        // 降噪
        view.initSpinner(R.id.camera_setting_nrlevel_sp, new String[]{FunSDK.TS("Close"), FunSDK.TS("Low"), FunSDK.TS("Advanced")}, new int[]{0, 1, 2});
        // 防抖
        view.initSwitch(R.id.function_setting_anti_shake_switch_iv, R.drawable.checked_no, 0, R.drawable.checked_yes, 1);

        view.initSpinner(R.id.function_setting_metering_sp, new String[]{FunSDK.TS("Fun_setting_Metering_AverageMetering"), FunSDK.TS("Fun_setting_Metering_CentralMetering"), FunSDK.TS("Fun_setting_Metering_SpotMetering")}, new int[]{0, 1, 2});


    }

    public void onConfigResult(int msgId, Object configName, boolean isSuccess) {
        // Results with msgId 1 are ignored completely.
        if (msgId != 1) {
            String funcName = (String) configName;
            if (funcName.equals("Camera.Param")) {
                if (!isSuccess) {
                    view.onConfigFailed(paramRequest);
                } else {
                    // If the reply object is null, the view and AppState keep their previous
                    // values.
                    cameraParam = (CameraParamBean)paramRequest.obj;
                    if (cameraParam != null) {
                        AppState.getInstance().cameraParamBean = cameraParam;
                        // 逆光
                        view.setValue(R.id.camera_setting_blcmode_iv, HandleConfigData.getIntFromHex(cameraParam.BLCMode));
                        // 降噪
                        view.setValue(R.id.camera_setting_nrlevel_sp, cameraParam.Day_nfLevel/2);
                    }
                }
            }
            else if (funcName.equals("Camera.ParamEx")) {
                if (isSuccess) {
                    cameraParamEx = (CameraParamExBean)paramExRequest.obj;
                    if (cameraParamEx != null) {
                        AppState.getInstance().cameraParamExBean = cameraParamEx;
                        // 宽动态
                        view.setValue(R.id.camera_setting_widedynamic_iv, cameraParamEx.BroadTrends.AutoGain);
                        // 防抖
                        view.setValue(R.id.function_setting_anti_shake_switch_iv, cameraParamEx.Dis);
                        // 畸变
                        view.setValue(R.id.function_setting_distortion_switch_iv, cameraParamEx.Ldc);
                        // 测光模式
                        view.setValue(R.id.function_setting_metering_sp, cameraParamEx.AeMeansure);


                    }
                } else {
                    view.onConfigFailed(paramExRequest);
                }
            }
        }
    }

    public int saveSettings(){
        // 宽动态
        cameraParamEx.BroadTrends.AutoGain = view.getValue(R.id.camera_setting_widedynamic_iv);

        // 逆光
        cameraParam.BLCMode = HandleConfigData.getHexFromInt(view.getValue(R.id.camera_setting_blcmode_iv));
        // 降噪
        cameraParam.Day_nfLevel = view.getValue(R.id.camera_setting_nrlevel_sp) * 2;
        // 夜间降噪等级与日间一致
        cameraParam.Night_nfLevel = cameraParam.Day_nfLevel;

        // 防抖
        cameraParamEx.Dis = view.getValue(R.id.function_setting_anti_shake_switch_iv);

        // 畸变
        cameraParamEx.Ldc = view.getValue(R.id.function_setting_distortion_switch_iv);

        // 测光模式
        cameraParamEx.AeMeansure = view.getValue(R.id.function_setting_metering_sp);

        // Always returns 0.
        return  0;
    }


}

// Stand-in for the device SDK's error codes (the ones this stand-in answers with), each linked to its message.
package com.lib;

import com.xm.xmsmarthome.vota.R;

public class EFUN_ERROR {
    @ErrorLink
    public static final int EE_PARAM_ERROR = -99999;
    @ErrorLink(resId = R.string.EE_ADD_DEVICE_EXSIT_ERROR)
    public static final int EE_ADD_DEVICE_EXIST = -99992;
    @ErrorLink(resId = R.string.EE_NOT_FOUND_CD)
    public static final int EE_NOT_FOUND = -99990;
    @ErrorLink(resId = R.string.EE_DVR_PASSWORD_NOT_VALID)
    public static final int EE_DVR_PASSWORD_NOT_VALID = -11301;
    @ErrorLink(resId = R.string.Device_not_online2)
    public static final int EE_DEV_NOT_ONLINE = -100000;
    @ErrorLink(resId = R.string.User_not_exist)
    public static final int EE_USER_NOT_EXIST = -200001;
    @ErrorLink(resId = R.string.EE_LOGIN_ERROR)
    public static final int EE_USER_PASSWORD_ERROR = -200002;
    @ErrorLink(resId = R.string.EE_NOT_FOUND_ALARM_INFO)
    public static final int EE_NOT_FOUND_ALARM_INFO = -201110;
}

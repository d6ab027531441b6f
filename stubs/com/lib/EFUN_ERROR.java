// Stand-in for the device SDK's error codes (the ones this stand-in answers with).
package com.lib;

public class EFUN_ERROR {
    @ErrorLink
    public static final int EE_PARAM_ERROR = -99999;
    @ErrorLink
    public static final int EE_ADD_DEVICE_EXIST = -99992;
    @ErrorLink
    public static final int EE_NOT_FOUND = -99990;
    @ErrorLink
    public static final int EE_DEV_NOT_ONLINE = -100000;
    @ErrorLink
    public static final int EE_DVR_PASSWORD_NOT_VALID = -11301;
    @ErrorLink
    public static final int EE_USER_NOT_EXIST = -200001;
    @ErrorLink
    public static final int EE_USER_PASSWORD_ERROR = -200002;
    @ErrorLink
    public static final int EE_NOT_FOUND_ALARM_INFO = -201110;
}

/*
 * Static checks comparing the app-wide connect mode from the AppState singleton against 1, 2 or 3;
 * each call reads the mode afresh.
 */
package com.VelvoVel.util;

import com.mobile.myeye.config2.AppState;

public class DeviceModes {

    /**
     * 是否为模式3
     */
    public static boolean isModeThree(){
        return AppState.getInstance().getConnectMode() == 3;
    }

    /**
     * 是否为模式1
     */
    public static boolean isModeOne(){
        return AppState.getInstance().getConnectMode() == 1;
    }

    /**
     * 是否为模式2
     */
    public static boolean isModeTwo(){
        return AppState.getInstance().getConnectMode() == 2;
    }
}

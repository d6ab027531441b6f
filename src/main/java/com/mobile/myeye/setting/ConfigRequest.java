/*
 * Carries one device config request: the config name or object, the reply slot obj, the buffer
 * size, the timeout and the device's port and id. Callers fill these fields before the request is
 * executed.
 */
package com.mobile.myeye.setting;

import com.mobile.myeye.config2.AppState;

public class ConfigRequest{

    public Object target;// 配置对象
    public Object obj = null;
    public int size = 1024;// 数据大小
    /**
     * port and host are read from AppState when the request is constructed, not when it is
     * executed.
     */
    public int port = AppState.getInstance().connectType;
    public String host = AppState.getInstance().currentDevId;
    public int timeout = 5000;
    public boolean bInitSuccess = false;
    public int type = 2;
    public Class<?> targetClass;

    /**
     * @param target ：配置的对象
     * @param clazz：配置对应的类
     */
    public ConfigRequest(Object target,Class<?> clazz) {
        this.target = target;
        this.targetClass = clazz;
    }

    /**
     * Supplies obj up front; targetClass stays null with this constructor.
     */
    public ConfigRequest(Object target,Object obj){
        this.target=target;
        this.obj=obj;
    }
}

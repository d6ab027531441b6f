package com.smarthome.module.linkcenter.module.infrared.entity;

/**
 * Description: 红外电器类型 <br/>
 */
public class ApplianceType {
    /**
     * Only OTHER is negative. Every concrete appliance kind is one or more, and zero is not used
     * as a type.
     */
    public final static int OTHER = -1; //其它
    public final static int TV = 1; //电视
    public final static int AIR_CONDITIONER = 2; //空调
    public final static int FAN = 3; //风扇
    public final static int PROJECTOR = 4; //投影仪
    public final static int STB = 5; //机顶盒
    public final static int DVD = 6; //DVD
    public final static int CAMERA = 7; //照相机
    public final static int LIGHT = 8; //灯
    public final static int AMPLIFIER = 9; //功放
    public final static int IPTV = 10; //IPTV
    public final static int OTT_BOX = 11; //OTT机顶盒
}

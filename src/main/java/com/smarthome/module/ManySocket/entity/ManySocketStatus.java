package com.smarthome.module.ManySocket.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.socket.entity.OPPowerSocketGet;

import org.json.JSONObject;

/**
 * 插座状态管理类
 */

public class ManySocketStatus extends OPPowerSocketGet {

    public ManySocketStatus() {
    }

    public ManySocketStatus(String str) {
        super(str);
    }

    @Override
    public boolean onParse(JSONObject object) {
        return super.onParse(object);
    }

    @Override
    public String getSendMsg() {
        return super.getSendMsg();
    }

    /**
     * 获取第*路的开关信息
     * @param pos   位置
     * @return  返回1或0表示开或关
     */
    @JSONField(serialize = false)
    public int getPowerSwitchByPos(int pos){
        // Each outlet takes two bits, and the high bit of the pair means on. With switchPower
        // 0b1001 and pos 1, the shift gives 0b10, so the result is 1.
        return (((switchPower>>(pos*2)) & 2) == 2) ? 1 : 0;
    }

    /**
     * 设置第*路的开关信息
     * @param pos   位置
     * @param swi   1或0表示开或关
     * 注意：该方法不会发送给设备
     */
    @JSONField(serialize = false)
    public void setPowerSwitchByPos(int pos, int swi){
        switchPower = change2SwitchPower(switchPower, pos, swi);
    }

    /**
     * 设置第*路的定频
     * @param pos   位置
     * @param timing  开启或关闭
     * 注意：该方法不会发送给设备
     */
    @JSONField(serialize = false)
    public void setPowerTimingByPos(int pos, int timing){
        autoPower = change2SwitchTiming(autoPower, pos, timing);
    }

    /**
     * 获取第*路的定频信息
     * @param pos   位置
     * @return  返回1或0表示开启或关闭
     */
    @JSONField(serialize = false)
    public int getPowerTimingByPos(int pos){
        return (autoPower>>pos)&0x01;
    }


    /**
     * 改变插座的开关信息，每路占2个bit
     * @param power 原来的开关分组
     * @param pos   要改变的插座路数
     * @param swi   1或0表示开或关
     * @return  改变后的开关信息
     */
    private int change2SwitchPower(int power, int pos, int swi){
        // Stores swi+1, so on is 0b10 and off is 0b01. For pos 1 and swi 1, temp is 8.
        int temp = (swi+1) <<(pos*2);       // 第pos路控制信息
        int sum = 0;
        // Only the pairs for outlets 0 to 2 are kept. Bits above 6 are dropped.
        for (int i = 0; i < 3; i++) {//控制插座有三路
            sum += i != pos ? power&(3<<(i*2)) :  temp;
        }

        return sum;
    }

    /**
     * 改变插座的定频信息，每路占1个bit
     * @param power 原来的定频分组
     * @param pos   要改变的插座路数
     * @param swi   1或0表示开启或关闭
     * @return 改变后的定频信息
     */
    private int change2SwitchTiming(int power, int pos, int swi){
        int temp = swi <<pos;
        int sum = 0;
        for (int i = 0; i < 3; i++) {//控制插座有三路
            // One bit per outlet. With power 0b101, pos 1 and swi 1, the result is 0b111, which is
            // 7.
            sum += i != pos ? power&(1<<(i)) :  temp;
        }

        return sum;
    }
}

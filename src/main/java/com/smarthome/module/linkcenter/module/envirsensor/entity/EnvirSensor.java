/*
 * Holds one sensor status reading. It adds temperature, light, battery, status bits and humidity
 * to BaseLCenterStatus, each bound to a JSON key by fastjson. Temperature is a float and the rest
 * are ints. EnvirStatusList receives a list of these readings under "LinkCenter.Status".
 */
package com.smarthome.module.linkcenter.module.envirsensor.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.entity.BaseLCenterStatus;

public class EnvirSensor extends BaseLCenterStatus {
  private float mTemterat;
  private int   mLight;
  private int   mBatt;
  private int   mStatus;
  private int   mHumid;

  @JSONField(name = "Temperat")
  public float getTemterat() {
    return mTemterat;
  }

  @JSONField(name = "Temperat")
  public void setTemterat(float mTemterat) {
    this.mTemterat = mTemterat;
  }

  @JSONField(name = "Light")
  public int getLight() {
    return mLight;
  }

  @JSONField(name = "Light")
  public void setLight(int mLight) {
    this.mLight = mLight;
  }

  @JSONField(name = "Batt")
  public int getBatt() {
    return mBatt;
  }

  @JSONField(name = "Batt")
  public void setBatt(int mBatt) {
    this.mBatt = mBatt;
  }

  @JSONField(name = "Status")
  public int getStatus() {
    return mStatus;
  }

  @JSONField(name = "Status")
  public void setStatus(int mStatus) {
    this.mStatus = mStatus;
  }

  @JSONField(name = "Humid")
  public int getHumid() {
    return mHumid;
  }

  @JSONField(name = "Humid")
  public void setHumid(int mHumid) {
    this.mHumid = mHumid;
  }

  @JSONField(serialize = false)
  public boolean isWithWater() {
    // Tests only bit 0 of Status: Status 3 gives 3 & 1 = 1, so true, and Status 2 gives false.
    // serialize = false keeps this derived value out of the written JSON.
    return (mStatus & 0x1) == 0x1;
  }
}

package com.smarthome.module.linkcenter.module.envirsensor.entity;

import com.a.a.a.b_2;
import com.smarthome.module.linkcenter.entity.BaseLCenterStatus;

/**
 * Temperature is a float while every other reading is an int. The getter is spelled Temterat, but
 * its name value is "Temperat".
 */
public class EnvirSensor extends BaseLCenterStatus {
  private float mTemterat;
  private int   mLight;
  private int   mBatt;
  private int   mStatus;
  private int   mHumid;

  @b_2(name = "Temperat")
  public float getTemterat() {
    return mTemterat;
  }

  @b_2(name = "Temperat")
  public void setTemterat(float mTemterat) {
    this.mTemterat = mTemterat;
  }

  @b_2(name = "Light")
  public int getLight() {
    return mLight;
  }

  @b_2(name = "Light")
  public void setLight(int mLight) {
    this.mLight = mLight;
  }

  @b_2(name = "Batt")
  public int getBatt() {
    return mBatt;
  }

  @b_2(name = "Batt")
  public void setBatt(int mBatt) {
    this.mBatt = mBatt;
  }

  @b_2(name = "Status")
  public int getStatus() {
    return mStatus;
  }

  @b_2(name = "Status")
  public void setStatus(int mStatus) {
    this.mStatus = mStatus;
  }

  @b_2(name = "Humid")
  public int getHumid() {
    return mHumid;
  }

  @b_2(name = "Humid")
  public void setHumid(int mHumid) {
    this.mHumid = mHumid;
  }

  @b_2(jP = false)
  public boolean isWithWater() {
    return (mStatus & 0x1) == 0x1;
  }
}

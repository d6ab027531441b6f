package com.smarthome.module.linkcenter.module.envirsensor.entity;

import com.a.a.a.b_2;

/**
 * Holds a single EnvirEventList under the name "Environ.Sensor".
 */
public class LinkCenterEvent {
  private EnvirEventList mEnvirEventList;

  @b_2(name = "Environ.Sensor")
  public EnvirEventList getEnvirEventList() {
    return mEnvirEventList;
  }

  @b_2(name = "Environ.Sensor")
  public void setEnvirEventList(EnvirEventList mEnvirEventList) {
    this.mEnvirEventList = mEnvirEventList;
  }
}

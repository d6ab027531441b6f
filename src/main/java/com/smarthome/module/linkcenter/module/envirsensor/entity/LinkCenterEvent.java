/*
 * Wraps the trigger side of a linkage rule: a single EnvirEventList under "Environ.Sensor". The
 * JSON thus nests LinkCenter.Event, then Environ.Sensor, then Environ.Event.
 */
package com.smarthome.module.linkcenter.module.envirsensor.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkCenterEvent {
  private EnvirEventList mEnvirEventList;

  @JSONField(name = "Environ.Sensor")
  public EnvirEventList getEnvirEventList() {
    return mEnvirEventList;
  }

  @JSONField(name = "Environ.Sensor")
  public void setEnvirEventList(EnvirEventList mEnvirEventList) {
    this.mEnvirEventList = mEnvirEventList;
  }
}

/*
 * Carries the "LinkCenter.Status" command for one sub-device through LinkCenterCmdRequest and
 * receives the EnvirSensor readings under the same key. The overrides give the command name, the
 * data key "LinkCenter.SubSN", a one-element array holding the serial, and an array result.
 */
package com.smarthome.module.linkcenter.module.envirsensor.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;

import java.util.List;

public class EnvirStatusList extends LinkCenterCmdRequest {
  private List<EnvirSensor> mEnvirStatusLists;

  public EnvirStatusList() { }

  public EnvirStatusList(String SubSN) {
    super(SubSN);
  }

  @JSONField(name = "LinkCenter.Status")
  public List<EnvirSensor> getEnvirStatusLists() {
    return mEnvirStatusLists;
  }

  @JSONField(name = "LinkCenter.Status")
  public void setEnvirStatusLists(List<EnvirSensor> mEnvirStatusLists) {
    this.mEnvirStatusLists = mEnvirStatusLists;
  }

  @JSONField(serialize = false)
  @Override
  protected Object getExtraJsonObj() {
    // Every hook here is marked serialize = false so fastjson does not write it as a body
    // property. mSubSN is inherited from the base class.
    return new String[]{mSubSN};
  }

  @JSONField(serialize = false)
  @Override
  protected String getCmdName() {
    return "LinkCenter.Status";
  }

  @JSONField(serialize = false)
  @Override
  protected String getDataName() {
    return "LinkCenter.SubSN";
  }

  @Override
  @JSONField(serialize = false)
  public boolean isArray() {
    return true;
  }
}

/*
 * Carries the "LinkCenter.Linkage" command for one sub-device on top of LinkCenterCmdRequest. The
 * overridden hooks supply the command name, the data key "SubSN", the serial as the extra payload,
 * and an array result. The linkage rules are bound to the same "LinkCenter.Linkage" key.
 */
package com.smarthome.module.linkcenter.module.envirsensor.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;

import java.util.List;

public class EnvirLinkageList extends LinkCenterCmdRequest{
  private List<EnvirLinkage> mEnvirLinkageList;

  public EnvirLinkageList(){}
  public EnvirLinkageList(String SubSN){
    super(SubSN);
  }

  @JSONField(name = "LinkCenter.Linkage")
  public List<EnvirLinkage> getEnvirLinkageList() {
    return mEnvirLinkageList;
  }

  @JSONField(name = "LinkCenter.Linkage")
  public void setEnvirLinkageList(List<EnvirLinkage> mEnvirLinkageList) {
    this.mEnvirLinkageList = mEnvirLinkageList;
  }

  @Override
  protected Object getExtraJsonObj() {
    // Returns the serial as a plain string, whereas EnvirStatusList wraps it in a one-element
    // array under a different data key.
    return  getSubSN();
  }

  @Override
  protected String getCmdName() {
    return "LinkCenter.Linkage";
  }

  @Override
  protected String getDataName() {
    return "SubSN";
  }

  @Override
  public boolean isArray() {
    return true;
  }
}

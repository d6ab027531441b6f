package com.smarthome.module.linkcenter.module.envirsensor.entity;

import com.a.a.a.b_2;
import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;

import java.util.List;

/**
 * Request named "LinkCenter.Status". isArray returns true, and the replies fill mEnvirStatusLists.
 */
public class EnvirStatusList extends LinkCenterCmdRequest {
  private List<EnvirSensor> mEnvirStatusLists;

  public EnvirStatusList() { }

  public EnvirStatusList(String SubSN) {
    super(SubSN);
  }

  @b_2(name = "LinkCenter.Status")
  public List<EnvirSensor> getEnvirStatusLists() {
    return mEnvirStatusLists;
  }

  @b_2(name = "LinkCenter.Status")
  public void setEnvirStatusLists(List<EnvirSensor> mEnvirStatusLists) {
    this.mEnvirStatusLists = mEnvirStatusLists;
  }

  @b_2(jP = false)
  @Override
  protected Object getExtraJsonObj() {
    // A one-element array holding the inherited mSubSN, sent under "LinkCenter.SubSN" rather than
    // the plain "SubSN" used by EnvirLinkageList.
    return new String[]{mSubSN};
  }

  @b_2(jP = false)
  @Override
  protected String getCmdName() {
    return "LinkCenter.Status";
  }

  @b_2(jP = false)
  @Override
  protected String getDataName() {
    return "LinkCenter.SubSN";
  }

  @Override
  @b_2(jP = false)
  public boolean isArray() {
    return true;
  }
}

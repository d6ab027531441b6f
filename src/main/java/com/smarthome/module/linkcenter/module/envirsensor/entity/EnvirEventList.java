package com.smarthome.module.linkcenter.module.envirsensor.entity;

import com.a.a.a.b_2;

import java.util.List;

//触发条件定义

public class EnvirEventList {
  /**
   * Fields keep their capitalized names. Only the event list is m-prefixed, and it is exposed
   * under the dotted name "Environ.Event".
   */
  private String          SubSN;
  private int             ModelType;
  private String          DevName;
  private int             Period;
  private List<EnvirEvent> mEnvirEvents;

  @b_2(name = "SubSN")
  public String getSubSN() {
    return SubSN;
  }

  @b_2(name = "SubSN")
  public void setSubSN(String subSN) {
    SubSN = subSN;
  }

  @b_2(name = "ModelType")
  public int getModelType() {
    return ModelType;
  }

  @b_2(name = "ModelType")
  public void setModelType(int modelType) {
    ModelType = modelType;
  }

  @b_2(name = "DevName")
  public String getDevName() {
    return DevName;
  }

  @b_2(name = "DevName")
  public void setDevName(String devName) {
    DevName = devName;
  }

  @b_2(name = "Period")
  public int getPeriod() {
    return Period;
  }

  @b_2(name = "Period")
  public void setPeriod(int period) {
    Period = period;
  }

  /**
   * Here the name value differs from the accessor name, so "Environ.Event" is the one to keep in
   * sync.
   */
  @b_2(name = "Environ.Event")
  public List<EnvirEvent> getEnvirEvents() {
    return mEnvirEvents;
  }

  @b_2(name = "Environ.Event")
  public void setEnvirEvents(List<EnvirEvent> mEnvirEvents) {
    this.mEnvirEvents = mEnvirEvents;
  }
}

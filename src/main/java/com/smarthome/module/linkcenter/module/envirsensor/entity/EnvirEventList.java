/*
 * Groups the trigger entries for one sub-device: its SubSN, ModelType and DevName, a Period value,
 * and the list of EnvirEvent objects. Each is bound to a fixed JSON key through annotated
 * accessors. LinkCenterEvent nests one of these objects under "Environ.Sensor".
 */
package com.smarthome.module.linkcenter.module.envirsensor.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

//触发条件定义

public class EnvirEventList {
  private String          SubSN;
  private int             ModelType;
  private String          DevName;
  private int             Period;
  private List<EnvirEvent> mEnvirEvents;

  @JSONField(name = "SubSN")
  public String getSubSN() {
    return SubSN;
  }

  @JSONField(name = "SubSN")
  public void setSubSN(String subSN) {
    SubSN = subSN;
  }

  @JSONField(name = "ModelType")
  public int getModelType() {
    return ModelType;
  }

  @JSONField(name = "ModelType")
  public void setModelType(int modelType) {
    ModelType = modelType;
  }

  @JSONField(name = "DevName")
  public String getDevName() {
    return DevName;
  }

  @JSONField(name = "DevName")
  public void setDevName(String devName) {
    DevName = devName;
  }

  @JSONField(name = "Period")
  public int getPeriod() {
    return Period;
  }

  @JSONField(name = "Period")
  public void setPeriod(int period) {
    Period = period;
  }

  /**
   * fastjson takes an annotated name literally, so "Environ.Event" is one key containing a dot,
   * not a path into a nested object.
   */
  @JSONField(name = "Environ.Event")
  public List<EnvirEvent> getEnvirEvents() {
    return mEnvirEvents;
  }

  @JSONField(name = "Environ.Event")
  public void setEnvirEvents(List<EnvirEvent> mEnvirEvents) {
    this.mEnvirEvents = mEnvirEvents;
  }
}

/*
 * Holds one environmental trigger entry as read from and written to JSON by fastjson. Each getter
 * and setter pair carries the same capitalised key, so both directions use names such as "Enable"
 * and "Temperat". Temperat, Humid, Light and Trigger are kept as strings, while Enable, Ordinal
 * and Selected are ints. EnvirEventList carries a list of these entries.
 */
package com.smarthome.module.linkcenter.module.envirsensor.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnvirEvent {
  /**
   * Without the annotations, fastjson would derive keys from the accessor names in lower camel
   * case, giving "enable" rather than the "Enable" the JSON uses.
   */
  private int    Enable;
  private String Temperat;
  private String Humid;
  private String Light;
  private String Trigger;
  private int    Ordinal;
  private int    Selected;

  @JSONField(name = "Enable")
  public int getEnable() {
    return Enable;
  }

  @JSONField(name = "Enable")
  public void setEnable(int enable) {
    Enable = enable;
  }

  @JSONField(name = "Ordinal")
  public int getOrdinal() {
    return Ordinal;
  }

  @JSONField(name = "Ordinal")
  public void setOrdinal(int ordinal) {
    Ordinal = ordinal;
  }

  @JSONField(name = "Temperat")
  public String getTemperat() {
    return Temperat;
  }

  @JSONField(name = "Temperat")
  public void setTemperat(String temperat) {
    Temperat = temperat;
  }

  @JSONField(name = "Humid")
  public String getHumid() {
    return Humid;
  }

  @JSONField(name = "Humid")
  public void setHumid(String humid) {
    Humid = humid;
  }

  @JSONField(name = "Light")
  public String getLight() {
    return Light;
  }

  @JSONField(name = "Light")
  public void setLight(String light) {
    Light = light;
  }

  @JSONField(name = "Trigger")
  public String getTrigger() {
    return Trigger;
  }

  @JSONField(name = "Trigger")
  public void setTrigger(String trigger) {
    Trigger = trigger;
  }

  @JSONField(name = "Selected")
  public int getSelected() {
    return Selected;
  }

  @JSONField(name = "Selected")
  public void setSelected(int selected) {
    Selected = selected;
  }
}

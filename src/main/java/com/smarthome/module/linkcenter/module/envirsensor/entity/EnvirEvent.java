package com.smarthome.module.linkcenter.module.envirsensor.entity;

import com.a.a.a.b_2;

/**
 * One set of trigger conditions. Temperat, Humid, Light and Trigger are strings, while Enable,
 * Ordinal and Selected are ints.
 */
public class EnvirEvent {
  private int    Enable;
  private String Temperat;
  private String Humid;
  private String Light;
  private String Trigger;
  private int    Ordinal;
  private int    Selected;

  /**
   * Each getter and setter pair carries the same name value. When renaming, change both so they
   * stay equal.
   */
  @b_2(name = "Enable")
  public int getEnable() {
    return Enable;
  }

  @b_2(name = "Enable")
  public void setEnable(int enable) {
    Enable = enable;
  }

  @b_2(name = "Ordinal")
  public int getOrdinal() {
    return Ordinal;
  }

  @b_2(name = "Ordinal")
  public void setOrdinal(int ordinal) {
    Ordinal = ordinal;
  }

  @b_2(name = "Temperat")
  public String getTemperat() {
    return Temperat;
  }

  @b_2(name = "Temperat")
  public void setTemperat(String temperat) {
    Temperat = temperat;
  }

  @b_2(name = "Humid")
  public String getHumid() {
    return Humid;
  }

  @b_2(name = "Humid")
  public void setHumid(String humid) {
    Humid = humid;
  }

  @b_2(name = "Light")
  public String getLight() {
    return Light;
  }

  @b_2(name = "Light")
  public void setLight(String light) {
    Light = light;
  }

  @b_2(name = "Trigger")
  public String getTrigger() {
    return Trigger;
  }

  @b_2(name = "Trigger")
  public void setTrigger(String trigger) {
    Trigger = trigger;
  }

  @b_2(name = "Selected")
  public int getSelected() {
    return Selected;
  }

  @b_2(name = "Selected")
  public void setSelected(int selected) {
    Selected = selected;
  }
}

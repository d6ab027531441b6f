/*
 * Adds an Alarm, under JSON key "Alarm", to the action fields inherited from BaseLinkageAction.
 * EnvirLinkage holds one of these as the action part of a rule.
 */
package com.smarthome.module.linkcenter.module.envirsensor.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.entity.Alarm;
import com.smarthome.module.linkcenter.module.smartbutton.entity.BaseLinkageAction;

public class LinkCenterAction extends BaseLinkageAction {
  private Alarm alarm;

  @JSONField(name = "Alarm")
  public Alarm getAlarm() {
    return alarm;
  }

  @JSONField(name = "Alarm")
  public void setAlarm(Alarm alarm) {
    this.alarm = alarm;
  }
}

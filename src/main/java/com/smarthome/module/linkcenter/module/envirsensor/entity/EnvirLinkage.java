/*
 * Describes one linkage rule as fastjson-mapped JSON: an enable flag, an ordinal, the triggering
 * LinkCenterEvent and the LinkCenterAction to run. EnvirLinkageList holds a list of these rules.
 * The trigger side nests as LinkCenterEvent to EnvirEventList to EnvirEvent.
 */
package com.smarthome.module.linkcenter.module.envirsensor.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnvirLinkage {
  private int             mEnable;//开启状态
  private int             mOrdinal;
  /**
   * No initialiser, so both event and action stay null until they are set or deserialised.
   */
  private LinkCenterEvent mLinkCenterEvent;
  private LinkCenterAction mLinkCenterAction;

  @JSONField(name = "Enable")
  public int getEnable() {
    return mEnable;
  }

  @JSONField(name = "Enable")
  public void setEnable(int mEnable) {
    this.mEnable = mEnable;
  }

  @JSONField(name = "Ordinal")
  public int getOrdinal() {
    return mOrdinal;
  }

  @JSONField(name = "Ordinal")
  public void setOrdinal(int mOrdinal) {
    this.mOrdinal = mOrdinal;
  }

  @JSONField(name = "LinkCenter.Event")
  public LinkCenterEvent getLinkCenterEvent() {
    return mLinkCenterEvent;
  }

  @JSONField(name = "LinkCenter.Event")
  public void setLinkCenterEvent(LinkCenterEvent mLinkCenterEvent) {
    this.mLinkCenterEvent = mLinkCenterEvent;
  }

  @JSONField(name = "LinkCenter.Action")
  public LinkCenterAction getLinkCenterAction() {
    return mLinkCenterAction;
  }

  @JSONField(name = "LinkCenter.Action")
  public void setLinkCenterAction(LinkCenterAction mLinkCenterAction) {
    this.mLinkCenterAction = mLinkCenterAction;
  }
}

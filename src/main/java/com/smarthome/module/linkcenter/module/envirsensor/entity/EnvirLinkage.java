package com.smarthome.module.linkcenter.module.envirsensor.entity;

import com.a.a.a.b_2;

/**
 * Pairs one event with one action. mEnable and mOrdinal are exposed as "Enable" and "Ordinal",
 * without the m prefix.
 */
public class EnvirLinkage {
  private int             mEnable;//开启状态
  private int             mOrdinal;
  private LinkCenterEvent mLinkCenterEvent;
  private LinkCenterAction mLinkCenterAction;

  @b_2(name = "Enable")
  public int getEnable() {
    return mEnable;
  }

  @b_2(name = "Enable")
  public void setEnable(int mEnable) {
    this.mEnable = mEnable;
  }

  @b_2(name = "Ordinal")
  public int getOrdinal() {
    return mOrdinal;
  }

  @b_2(name = "Ordinal")
  public void setOrdinal(int mOrdinal) {
    this.mOrdinal = mOrdinal;
  }

  @b_2(name = "LinkCenter.Event")
  public LinkCenterEvent getLinkCenterEvent() {
    return mLinkCenterEvent;
  }

  @b_2(name = "LinkCenter.Event")
  public void setLinkCenterEvent(LinkCenterEvent mLinkCenterEvent) {
    this.mLinkCenterEvent = mLinkCenterEvent;
  }

  @b_2(name = "LinkCenter.Action")
  public LinkCenterAction getLinkCenterAction() {
    return mLinkCenterAction;
  }

  @b_2(name = "LinkCenter.Action")
  public void setLinkCenterAction(LinkCenterAction mLinkCenterAction) {
    this.mLinkCenterAction = mLinkCenterAction;
  }
}

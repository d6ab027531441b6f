/*
 * Pairs one triggering LinkCenterEvent with one BaseLinkageAction under the JSON keys
 * "LinkCenter.Event" and "LinkCenter.Action". It also holds the "LinkCenter.Linkage" key that
 * LinkCenterLinkagebean uses for its list.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkCenterLinkage {

    /**
     * Shared JSON key: LinkCenterLinkagebean annotates its list field and getter with this
     * constant, so changing it also renames that key.
     */
    public static final String NAME="LinkCenter.Linkage";

    /**全部*/
    public static final int ALL = 0;
    /**单击*/
    public static final int S_CLICK = 1;
    /**双击*/
    public static final int D_CLICK = 2;
    /**长按*/
    public static final int L_CLICK = 3;

    @JSONField(name = "LinkCenter.Event")
    private LinkCenterEvent linkCenterEvent;
    @JSONField(name = "LinkCenter.Action")
    private BaseLinkageAction baseLinkageAction;

    @JSONField(name = "LinkCenter.Event")
    public LinkCenterEvent getLinkCenterEvent() {
        return linkCenterEvent;
    }

    public void setLinkCenterEvent(LinkCenterEvent linkCenterEvent) {
        this.linkCenterEvent = linkCenterEvent;
    }
    @JSONField(name = "LinkCenter.Action")
    public BaseLinkageAction getBaseLinkageAction() {
        return baseLinkageAction;
    }

    public void setBaseLinkageAction(BaseLinkageAction baseLinkageAction) {
        this.baseLinkageAction = baseLinkageAction;
    }

    public LinkCenterLinkage(){

    }
}

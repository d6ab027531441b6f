package com.smarthome.module.linkcenter.module.smartbutton.entity;

import com.a.a.a.b_2;

public class LinkCenterLinkage {

    /**
     * LinkCenterLinkagebean uses this constant as the name on its list, so changing the text here
     * renames that list as well.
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

    /**
     * The field and its getter carry the same name. Keep the two identical when renaming either
     * one.
     */
    @b_2(name = "LinkCenter.Event")
    private LinkCenterEvent linkCenterEvent;
    @b_2(name = "LinkCenter.Action")
    private BaseLinkageAction baseLinkageAction;

    @b_2(name = "LinkCenter.Event")
    public LinkCenterEvent getLinkCenterEvent() {
        return linkCenterEvent;
    }

    public void setLinkCenterEvent(LinkCenterEvent linkCenterEvent) {
        this.linkCenterEvent = linkCenterEvent;
    }
    @b_2(name = "LinkCenter.Action")
    public BaseLinkageAction getBaseLinkageAction() {
        return baseLinkageAction;
    }

    public void setBaseLinkageAction(BaseLinkageAction baseLinkageAction) {
        this.baseLinkageAction = baseLinkageAction;
    }

    public LinkCenterLinkage(){

    }
}

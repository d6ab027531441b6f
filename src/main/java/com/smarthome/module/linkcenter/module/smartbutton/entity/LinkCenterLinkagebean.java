/*
 * Wraps a list of LinkCenterLinkage entries under the "LinkCenter.Linkage" key, so fastjson can
 * read or write the whole set of linkages as one object. The list stays null when the key is
 * absent from the JSON.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * linkCenter.Linkage 联动模型 存储
 */

public class LinkCenterLinkagebean {

    @JSONField(name = LinkCenterLinkage.NAME)
   private  List<LinkCenterLinkage> linkCenterLinkage;

    @JSONField(name = LinkCenterLinkage.NAME)
    public List<LinkCenterLinkage> getLinkCenterLinkage() {
        return linkCenterLinkage;
    }

    public void setLinkCenterLinkage(List<LinkCenterLinkage> linkCenterLinkage) {
        this.linkCenterLinkage = linkCenterLinkage;
    }
}

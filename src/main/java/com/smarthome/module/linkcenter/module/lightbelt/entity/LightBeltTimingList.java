/*
 * Timing-list model for a light belt. fastjson fills the item list from the LinkCenter.Timing key,
 * and the overrides give the base class a command name, a data name, an array flag and a
 * one-element SubSN array.
 */
package com.smarthome.module.linkcenter.module.lightbelt.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.module.timing.BaseTimingList;

import java.util.List;

public class LightBeltTimingList extends BaseTimingList {
	private List<LightBeltTimingItem> mLightBeltTimingItems;

    public LightBeltTimingList() {

    }

    public LightBeltTimingList(final String subSN) {
        super(subSN);
    }

    @Override
    public void removeItem(int index) {
        // Does nothing when no list has been set or when the index is at or past the end of the
        // list.
        if (mLightBeltTimingItems != null && mLightBeltTimingItems.size() > index) {
            mLightBeltTimingItems.remove(index);
        }

    }

    @Override
    protected Object getExtraJsonObj() {
        // Wraps getSubSN() in a one-element array, the extra JSON object handed to the base class.
        return new String[]{getSubSN()};
    }

    @Override
    public boolean isArray() {
        return true;
    }

    @JSONField(name = "LinkCenter.Timing")
    public List<LightBeltTimingItem> getLightBeltTimingItems() {
        return mLightBeltTimingItems;
    }

    @JSONField(name = "LinkCenter.Timing")
    public void setLightBeltTimingItems(List<LightBeltTimingItem> mColorLightTimingItems) {
        this.mLightBeltTimingItems = mColorLightTimingItems;
    }

	@Override
	protected String getCmdName() {
		return "LinkCenter.Timing";
	}

	@Override
	protected String getDataName() {
		return "LinkCenter.SubSN";
	}
}

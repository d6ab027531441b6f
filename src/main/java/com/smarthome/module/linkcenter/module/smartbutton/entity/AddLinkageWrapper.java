/*
 * Carries the kind of linkage being added, as an int normally one of the three constants, plus an
 * optional list of subSN strings; nothing checks the type value.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import java.util.List;

/**
 * 保存添加联动时的类型和subSN列表
 */
public class AddLinkageWrapper {

    public static final int COMMON_DEVICE = 1;
    public static final int WIFI_DEVICE = 2;
    public static final int REMOTE_DEVICE = 3;

    private int mType;
    private List<String> mSubSNList;

    /**
     * 初始化
     *
     * @param type 传入类型，参考类型参数
     */
    public AddLinkageWrapper(int type) {
        // With this constructor mSubSNList stays null, so getSubSNList returns null.
        mType = type;
    }

    /**
     * 初始化
     *
     * @param type 传入类型
     * @param list 传入subSN列表
     */
    public AddLinkageWrapper(int type, List list) {
        mType = type;
        mSubSNList = list;
    }

    public int getType() {
        return mType;
    }

    public List<String> getSubSNList() {
        return mSubSNList;
    }
}

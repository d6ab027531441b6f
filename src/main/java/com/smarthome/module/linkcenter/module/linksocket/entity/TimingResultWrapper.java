/*
 * Bundles the outcome of a timing add, edit or delete: the resulting timing list, whether the call
 * succeeded, and whether it was a delete. Its three fields line up with the parameters of
 * LinkSocketBaseFragment.onTimingResult. There, the delete flag chooses a toast, while other
 * results update the host activity.
 */
package com.smarthome.module.linkcenter.module.linksocket.entity;

import java.util.List;

/**
 * add、edit、del结果包装器
 */
public class TimingResultWrapper {
    /**
     * 定时列表
     */
    private List<LinkSocketTiming> mLinkCenterTiming;
    /**
     * 回调结果
     */
    private boolean isSuccess;
    /**
     * 是否是删除操作
     */
    private boolean isDelete;

    public TimingResultWrapper(List<LinkSocketTiming> mLinkCenterTiming, boolean isSuccess, boolean isDelete) {
        this.mLinkCenterTiming = mLinkCenterTiming;
        this.isSuccess = isSuccess;
        this.isDelete = isDelete;
    }

    public List<LinkSocketTiming> getmLinkCenterTiming() {
        return mLinkCenterTiming;
    }

    public void setmLinkCenterTiming(List<LinkSocketTiming> mLinkCenterTiming) {
        this.mLinkCenterTiming = mLinkCenterTiming;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}

/*
 * Holds one appliance brand: its names in simplified Chinese, traditional Chinese, English and
 * pinyin, a pinyin initial, remarks and a numeric id. Each value is read and written through a
 * matching getter and setter, with no checks or conversion.
 */
package com.smarthome.module.linkcenter.module.infrared.entity;

public class ApplianceBrand {
    private String mCn;  //中文名
    private String mTw;  //繁体名
    private String mEn;  //英文名
    private String mPinyin;  //拼音
    private String mRemarks;  //备注
    private String mPy;  //首字母
    /**
     * Defaults to 0 until setId is called, so an unset brand looks the same as one whose id really
     * is 0.
     */
    private int mId;  //id

    public String getCn() {
        return mCn;
    }

    public void setCn(String mCn) {
        this.mCn = mCn;
    }

    public String getTw() {
        return mTw;
    }

    public void setTw(String mTw) {
        this.mTw = mTw;
    }

    public String getEn() {
        return mEn;
    }

    public void setEn(String mEn) {
        this.mEn = mEn;
    }

    public String getPinyin() {
        return mPinyin;
    }

    public void setPinyin(String mPinyin) {
        this.mPinyin = mPinyin;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public void setRemarks(String mRemarks) {
        this.mRemarks = mRemarks;
    }

    public String getPy() {
        return mPy;
    }

    public void setPy(String mPy) {
        this.mPy = mPy;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }
}

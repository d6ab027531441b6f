/*
 * Carries a payload of any type together with a target name and a position, so the three travel as
 * one object; every field has a plain getter and setter.
 */
package com.smarthome.entity;

public class PostObjWrapper<T> {
    private T mPostObj;
    private int pos;
    private String targetName;

    /**
     * Leaves pos at its default of 0.
     */
    public PostObjWrapper(T object, String targetName) {
        mPostObj = object;
        this.targetName = targetName;
    }

    public PostObjWrapper(T mPostObj, String targetName, int pos) {
        this.mPostObj = mPostObj;
        this.targetName = targetName;
        this.pos = pos;
    }

    /**
     * Leaves every field null or 0.
     */
    public PostObjWrapper() {
    }

    public T getPostObj() {
        return mPostObj;
    }

    public void setPostObj(T mPostObj) {
        this.mPostObj = mPostObj;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}

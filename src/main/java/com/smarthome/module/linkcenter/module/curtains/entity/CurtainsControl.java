/*
 * Plain data bean for one curtain control entry. Fastjson maps each getter and setter to a
 * capitalized JSON key equal to the field name, such as Command or SubSN. The same bean serves for
 * live status and for the control inside a timing.
 */
package com.smarthome.module.linkcenter.module.curtains.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class CurtainsControl{

    private int Steps;
    private int Speed;
    /**
     * In timing entries this holds the list index; see CurtainsTimingListPresenter.getListIndex.
     */
    private int ModelType;
    private String SubSN;
    /**
     * CurtainsTimingItemPresenter compares this against OPEN and CLOSE.
     */
    private String Command;

    @JSONField(name = "Steps")
    public int getSteps() {
        return Steps;
    }

    @JSONField(name = "Steps")
    public void setSteps(int steps) {
        Steps = steps;
    }

    @JSONField(name = "Speed")
    public int getSpeed() {
        return Speed;
    }

    @JSONField(name = "Speed")
    public void setSpeed(int speed) {
        Speed = speed;
    }

    @JSONField(name = "ModelType")
    public int getModelType() {
        return ModelType;
    }

    @JSONField(name = "ModelType")
    public void setModelType(int modelType) {
        ModelType = modelType;
    }

    @JSONField(name = "SubSN")
    public String getSubSN() {
        return SubSN;
    }

    @JSONField(name = "SubSN")
    public void setSubSN(String subSN) {
        SubSN = subSN;
    }

    @JSONField(name = "Command")
    public String getCommand(){
        return Command;
    }

    @JSONField(name = "Command")
    public void setCommand(String command){
        Command=command;
    }
}

package com.smarthome.module.linkcenter.module.curtains.entity;

import com.a.a.a.b_2;

/**
 * Ints default to 0 and strings to null until set. Command carries the values the presenters
 * compare, OPEN or CLOSE.
 */
public class CurtainsControl{

    private int Steps;
    private int Speed;
    private int ModelType;
    private String SubSN;
    private String Command;

    @b_2(name = "Steps")
    public int getSteps() {
        return Steps;
    }

    @b_2(name = "Steps")
    public void setSteps(int steps) {
        Steps = steps;
    }

    @b_2(name = "Speed")
    public int getSpeed() {
        return Speed;
    }

    @b_2(name = "Speed")
    public void setSpeed(int speed) {
        Speed = speed;
    }

    @b_2(name = "ModelType")
    public int getModelType() {
        return ModelType;
    }

    @b_2(name = "ModelType")
    public void setModelType(int modelType) {
        ModelType = modelType;
    }

    @b_2(name = "SubSN")
    public String getSubSN() {
        return SubSN;
    }

    @b_2(name = "SubSN")
    public void setSubSN(String subSN) {
        SubSN = subSN;
    }

    @b_2(name = "Command")
    public String getCommand(){
        return Command;
    }

    @b_2(name = "Command")
    public void setCommand(String command){
        Command=command;
    }
}

/*
 * Holds the attribute code and list position of a device change as a plain mutable pair; the
 * constructor sets both, and the setters can replace either later.
 */
package com.VelvoVel.entity;

/**
 * 设备相关属性变更成功的返回包装类
 */
public class ChangeDevInfoResultWrapper {
    //默认为不合法的参数
    private int changeAttr = -1;

    //当前更改设备的位置
    private int pos;

    /**
     * 构造器
     * @param changeAttr 修改的相关属性
     * @param pos 修改的位置
     */
    public ChangeDevInfoResultWrapper(int changeAttr, int pos) {
        // Any int is accepted as given, so the -1 initializer is replaced on every construction.
        this.changeAttr = changeAttr;
        this.pos = pos;
    }

    public int getChangeAttr() {
        return changeAttr;
    }

    public void setChangeAttr(int changeAttr) {
        this.changeAttr = changeAttr;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}

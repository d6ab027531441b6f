package com.VelvoVel.entity;

/**
 * 删除设备成功的返回包装类: the list position the delete was sent for.
 */
public class DeleteDevResultWrapper {

    private int pos;

    public DeleteDevResultWrapper(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}

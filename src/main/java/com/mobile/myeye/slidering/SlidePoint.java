/*
 * Mutable holder for a point's x and y coordinates plus a separate z value; set updates x and y
 * together, and z changes only through its own setter.
 */
package com.mobile.myeye.slidering;

public class SlidePoint {

    public float posX;

    public float posY;
    
    public float posZ;

    public SlidePoint() {
    	
    }
    

    public SlidePoint(float posX, float posY) {
        this.set(posX, posY);
    }

    public void set(float posX, float posY) {
        this.posX = posX;
        this.posY = posY;
    }


	public float getPosZ() {
		return posZ;
	}


	public void setPosZ(float posZ) {
		this.posZ = posZ;
	}
}

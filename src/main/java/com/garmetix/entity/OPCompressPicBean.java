/*
 * Plain holder of a picture name with Width, Height and IsGeo values.
 */
package com.garmetix.entity;

public class OPCompressPicBean {
    public int Height;
    public int IsGeo;
    public String PicName;
    public int Width;
}

// Stand-in for the Baidu location SDK's client options (the SDK is served by no registry).
package com.baidu.location;

public class k {
    public enum a_2 { Hight_Accuracy, Battery_Saving, Device_Sensors }

    a_2 mode = a_2.Hight_Accuracy;
    boolean openGps;
    boolean needAddress;
    boolean ignoreKill;
    String coorType = "";
    String prodName = "";
    String addrType = "";
    int scanSpan;

    public void a(a_2 mode) { this.mode = mode; }
    public void ag(boolean openGps) { this.openGps = openGps; }
    public void N(String coorType) { this.coorType = coorType; }
    public void P(String prodName) { this.prodName = prodName; }
    /** Milliseconds between reports; below 1000 the client reports once. */
    public void cK(int scanSpan) { this.scanSpan = scanSpan; }
    public void af(boolean needAddress) { this.needAddress = needAddress; }
    /** "all" asks for the address with each location. */
    public void O(String addrType) { this.addrType = addrType; }
    public void ah(boolean ignoreKill) { this.ignoreKill = ignoreKill; }
}

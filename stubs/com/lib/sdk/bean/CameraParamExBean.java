// Stand-in for the device SDK config bean of this name (JSON shape of the config it names).
package com.lib.sdk.bean;

/** Camera.ParamEx. */
public class CameraParamExBean {
    public BroadTrendsBean BroadTrends = new BroadTrendsBean();
    public int Dis;
    public int Ldc;
    public int AeMeansure;

    public static class BroadTrendsBean {
        public int AutoGain;
    }
}

/*
 * Keeps the latest fisheye frame for each device serial in a process-wide singleton map, and
 * writes the whole map to a JSON file when a frame changes. putFrame stores a frame only when it
 * differs, by equals, from the cached one. It then starts a background thread that runs save. save
 * holds the map's lock while frameToJson turns each entry into a JSON object, then writes the
 * array as text to filePath. getFrame reads the map without taking that lock.
 */
package com.zenribex;

import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameHW;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.mobile.myeye.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fisheye frame cache
 */
public class FishEyeFrameCache {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static FishEyeFrameCache instance;

    private String filePath = null;
    /**
     * Keyed by device serial. Putting a frame equal to the cached one changes neither this map nor
     * the file.
     */
    private Map<String, SDK_FishEyeFrame> frames = new HashMap<>();

    public static FishEyeFrameCache getInstance() {
        if (instance == null)
            instance = new FishEyeFrameCache();

        return instance;
    }

    private FishEyeFrameCache() {
    }

    /**
     * get frame
     *
     * @param sn device sn
     * @return cached frame, or null
     */
    public SDK_FishEyeFrame getFrame(String sn) {
        if (sn == null)
            return null;

        return frames.get(sn);
    }

    /**
     * save frame
     *
     * @param sn    device sn
     * @param frame fisheye frame
     */
    public void putFrame(String sn, SDK_FishEyeFrame frame) {
        SDK_FishEyeFrame mFrame = getFrame(sn);

        // Example: a new serial, or a frame that no longer equals the cached one, replaces the
        // entry and triggers a save. An equal frame returns here with no effect.
        if (mFrame == null || !mFrame.equals(frame)) {
            synchronized (frames) {
                frames.put(sn, frame);
            }

            // Each change starts its own thread, so the caller never waits for the file write.
            // These threads take turns on the frames lock inside save.
            new Thread() {
                @Override
                public void run() {
                    save();
                }
            }.start();
        }
    }

    private void save() {
        synchronized (frames) {
            try {
                Set<String> keys = frames.keySet();
                JSONArray jarr = new JSONArray();

                for (String key : keys) {
                    JSONObject jobj = frameToJson(key, frames.get(key));

                    if (jobj != null) {
                        jarr.put(jobj);
                    }
                }

                FileUtils fUtils = new FileUtils();

                fUtils.writeText(filePath, jarr.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts sn first. An SW frame adds type 2 and each st_ field, an HW frame adds type 1 and
     * st_0_secene, and any other frame keeps only sn. Returns null if a put throws, and save then
     * leaves that entry out of the array.
     */
    private JSONObject frameToJson(String sn, SDK_FishEyeFrame frame) {
        try {
            JSONObject jobj = new JSONObject();

            jobj.put("sn", sn);

            if (frame instanceof SDK_FishEyeFrameSW) {
                SDK_FishEyeFrameSW ff = (SDK_FishEyeFrameSW) frame;

                jobj.put("type", 2);
                jobj.put("st_0_version", ff.st_0_version);
                jobj.put("st_1_lensType", ff.st_1_lensType);
                jobj.put("st_2_centerOffsetX", ff.st_2_centerOffsetX);
                jobj.put("st_3_centerOffsetY", ff.st_3_centerOffsetY);
                jobj.put("st_4_radius", ff.st_4_radius);
                jobj.put("st_5_imageWidth", ff.st_5_imageWidth);
                jobj.put("st_6_imageHeight", ff.st_6_imageHeight);
                jobj.put("st_7_viewAngle", ff.st_7_viewAngle);
                jobj.put("st_8_viewMode", ff.st_8_viewMode);
            } else if (frame instanceof SDK_FishEyeFrameHW) {
                SDK_FishEyeFrameHW ff = (SDK_FishEyeFrameHW) frame;

                jobj.put("type", 1);
                jobj.put("st_0_secene", ff.st_0_secene);
            }

            return jobj;
        } catch (Exception e) {
            return null;
        }
    }
}

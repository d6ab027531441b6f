/*
 * Converts an audio/video encode setting between device JSON and the fields of this class. The
 * constructor picks one of two format keys and appends it to CLASSNAME. onParse reads the first
 * element of the array under CLASSNAME and, inside it, the object under that format key. It takes
 * the two enable flags, then rebuilds audio and video through onAudioParse and onVideoParse.
 * getSendMsg writes the current field values back into that same element of the inherited jsonObj,
 * so it depends on a prior successful parse.
 */
package com.mobile.myeye.json;

import com.mobile.myeye.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AVEncEncodeExJP extends BaseJson {
    /**
     * An instance field, not a constant: the constructor appends the chosen format to it. The full
     * name is both the key onParse reads and the Name that getSendMsg sends.
     */
    public String CLASSNAME = "AVEnc.EncodeEx";

    private static final String[] formats = new String[]{"Dst3irdFmt", "Dst4irdFmt"};

    private String format = formats[0];

    /**
     * 是否启用音频
     */
    private boolean audioEnable;

    /**
     * 是否启用视频
     */
    private boolean videoEnable;
    private EncodeExAudio audio;
    private EncodeExVideo video;

    /**
     * Only the upper bound is checked, so index must not be negative. For example, 1 gives
     * "AVEnc.EncodeEx.Dst4irdFmt", and 7 falls back to 0, giving "AVEnc.EncodeEx.Dst3irdFmt".
     */
    public AVEncEncodeExJP(int index) {
        if (index >= formats.length) {
            index = 0;
        }
        format = formats[index];
        CLASSNAME = CLASSNAME + "." + format;
    }

    public boolean isAudioEnable() {
        return audioEnable;
    }

    public void setAudioEnable(boolean audioEnable) {
        this.audioEnable = audioEnable;
    }

    public EncodeExAudio getAudio() {
        return audio;
    }

    public void setAudio(EncodeExAudio audio) {
        this.audio = audio;
    }

    public EncodeExVideo getVideo() {
        return video;
    }

    public void setVideo(EncodeExVideo video) {
        this.video = video;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    public void setVideoEnable(boolean videoEnable) {
        this.videoEnable = videoEnable;
    }

    @Override
    public boolean onParse(String result) {
        // A failed superclass parse ends here with false; everything below reads the inherited
        // jsonObj.
        if (!super.onParse(result)) {
            return false;
        }
        JSONObject object = null;
        try {
            JSONArray array = jsonObj.getJSONArray(CLASSNAME);
            // An empty array leaves object null, so the final check returns false without touching
            // audio or video.
            if (array.length() > 0) {
                object = array.getJSONObject(0);
                if (object != null) {
                    object = object.getJSONObject(format);
                    setAudioEnable(getBoolean(object.get("AudioEnable")));
                    setVideoEnable((getBoolean(object.get("VideoEnable"))));
                }
            }
            // True only when both sub-objects parse. Audio is replaced before video is read, so a
            // failure in video leaves the new audio in place.
            if (object != null && onAudioParse(object.getJSONObject("Audio"))
                    && onVideoParse(object.getJSONObject("Video"))) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Each call replaces audio with a fresh object, so values from an earlier parse are not merged
     * in.
     */
    public boolean onAudioParse(JSONObject audio) throws JSONException {
        if (audio == null)
            return false;
        setAudio(new EncodeExAudio());
        this.audio.setBitrate(audio.getInt("Bitrate"));
        this.audio.setMaxVolume(audio.getInt("MaxVolume"));
        this.audio.setSampleRate(audio.getInt("SampleRate"));
        return true;
    }

    public boolean onVideoParse(JSONObject video) throws JSONException {
        if (video == null)
            return false;
        setVideo(new EncodeExVideo());
        this.video.setBitRate(video.getInt("BitRate"));
        this.video.setBitRateControl(video.getString("BitRateControl"));
        this.video.setCompression(video.getString("Compression"));
        this.video.setFPS(video.getInt("FPS"));
        this.video.setGOP(video.getInt("GOP"));
        this.video.setQuality(video.getInt("Quality"));
        this.video.setResolution(video.getString("Resolution"));
        return true;
    }

    @Override
    public String getSendMsg() {
        super.getSendMsg();
        try {
            jsonObj.put("Name", CLASSNAME);
            jsonObj.put("SessionID", "0x00000007");
            // With no array under CLASSNAME, only Name and SessionID are set and none of the field
            // values are sent.
            if (!jsonObj.isNull(CLASSNAME)) {
                JSONArray array = jsonObj.getJSONArray(CLASSNAME);
                if (array.length() > 0) {
                    JSONObject object = array.getJSONObject(0);
                    object.getJSONObject(format).put("AudioEnable", audioEnable);
                    object.getJSONObject(format).put("VideoEnable", videoEnable);
                    object.getJSONObject(format).getJSONObject("Audio").put("Bitrate", audio.getBitrate());
                    object.getJSONObject(format).getJSONObject("Audio").put("MaxVolume", audio.getMaxVolume());
                    object.getJSONObject(format).getJSONObject("Audio").put("SampleRate", audio.getSampleRate());
                    object.getJSONObject(format).getJSONObject("Video").put("BitRate", video.getBitRate());
                    object.getJSONObject(format).getJSONObject("Video").put("BitRateControl", video.getBitRateControl());
                    object.getJSONObject(format).getJSONObject("Video").put("Compression", video.getCompression());
                    object.getJSONObject(format).getJSONObject("Video").put("FPS", video.getFPS());
                    object.getJSONObject(format).getJSONObject("Video").put("GOP", video.getGOP());
                    object.getJSONObject(format).getJSONObject("Video").put("Quality", video.getQuality());
                    object.getJSONObject(format).getJSONObject("Video").put("Resolution", video.getResolution());
                    // object is the same instance edited above; storing it and the array again
                    // keeps both in jsonObj.
                    array.put(0, object);
                }
                jsonObj.put(CLASSNAME, array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logInfo(CLASSNAME, "json:" + jsonObj.toString());
        return jsonObj.toString();
    }
}

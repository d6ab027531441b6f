/*
 * Builds local file names for recordings from device file records or time-range search records.
 * Device file names join begin and end times with a stream type or key and an extension. The
 * extension follows the dewarp type of the device's cached fish-eye frame. Search-record names
 * spell out the start date-time and end time. The download services use these names to pick
 * download targets and to check whether a finished file already exists.
 */
package com.garmetix.file;

import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.codec.DataDecoder;
import com.zenribex.FishEyeFrameCache;
import com.mobile.common.CommonUtils;
import com.mobile.myeye.utils.FileNameParser;
import com.ui.media.DewarpConfig;
import com.ui.media.DewarpType;

public class RecordFileNamer {
    /**
     * The stream type is parsed from the file name decoded out of st_2_fileName; a null record
     * gives 0.
     */
    public static int getStreamType(H264_DVR_FILE_DATA fileInfo) {
        if (fileInfo != null) {
            return FileNameParser.parseStreamType(DataDecoder.bytesToString(fileInfo.st_2_fileName));
        }
        return 0;
    }

    /**
     * defaultValue is handed on to the key parser, but a null record returns 0 without using it.
     */
    public static int getFileKey(H264_DVR_FILE_DATA fileInfo, int defaultValue) {
        if (fileInfo != null) {
            return FileNameParser.parseFileKey(DataDecoder.bytesToString(fileInfo.st_2_fileName), defaultValue);
        }
        return 0;
    }

    /**
     * With no cached fish-eye frame for devId the name is built as type 0 (.mp4). A frame whose
     * dewarp type is GENERAL_VIDEO uses the caller's suffix. Any other dewarp type forces type 2
     * (.fvideo).
     */
    public static String buildDeviceFileName(String devId, H264_DVR_FILE_DATA fileInfo, int suffix, boolean thumb) {
        SDK_FishEyeFrame frame = FishEyeFrameCache.getInstance().getFrame(devId);
        if (frame != null) {
            if (new DewarpConfig(frame).dewarpType == DewarpType.GENERAL_VIDEO) {
                return buildFileName(fileInfo, suffix, thumb);
            }
            return buildFileName(fileInfo, 2, thumb);
        }
        return buildFileName(fileInfo, 0, thumb);
    }

    // type: 0 = mp4 video, 1 = jpg picture, 2 = fish-eye video
    public static String buildFileName(H264_DVR_FILE_DATA fileInfo, int type, boolean thumb) {
        // The name is the begin time, then the end time, then the key or stream type, then an
        // optional "_thumb" and the extension. For example, type 0 with stream type 1 and thumb
        // set gives "<begin>_<end>_1_thumb.mp4". A type outside 0 to 2 leaves only the two times
        // with no extension, and a null record gives "".
        StringBuffer stringBuffer = new StringBuffer();
        if (fileInfo != null) {
            stringBuffer.append(fileInfo.st_3_beginTime.getTime(0));
            stringBuffer.append("_");
            stringBuffer.append(fileInfo.st_4_endTime.getTime(0));
            if (type == 1) {
                stringBuffer.append("_");
                // For pictures the key comes from the file name, with 1 as the parser's default.
                stringBuffer.append(getFileKey(fileInfo, 1));
                if (thumb) {
                    stringBuffer.append("_thumb");
                }
                stringBuffer.append(".jpg");
            } else if (type == 0) {
                stringBuffer.append("_");
                stringBuffer.append(getStreamType(fileInfo));
                if (thumb) {
                    stringBuffer.append("_thumb");
                }
                stringBuffer.append(".mp4");
            } else if (type == 2) {
                stringBuffer.append("_");
                stringBuffer.append(getStreamType(fileInfo));
                if (thumb) {
                    stringBuffer.append("_thumb");
                }
                stringBuffer.append(".fvideo");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * The start year comes first, then the start month, day, hour, minute and second, each through
     * padTwoDigits. A dash follows, then only the end hour, minute and second, then ".mp4". The
     * end date is left out, and a null record gives "".
     */
    public static String buildFindInfoName(H264_DVR_FINDINFO findinfo) {
        StringBuffer stringBuffer = new StringBuffer();
        if (findinfo != null) {
            stringBuffer.append(findinfo.st_2_startTime.st_0_dwYear);
            stringBuffer.append(CommonUtils.padTwoDigits(findinfo.st_2_startTime.st_1_dwMonth));
            stringBuffer.append(CommonUtils.padTwoDigits(findinfo.st_2_startTime.st_2_dwDay));
            stringBuffer.append(CommonUtils.padTwoDigits(findinfo.st_2_startTime.st_3_dwHour));
            stringBuffer.append(CommonUtils.padTwoDigits(findinfo.st_2_startTime.st_4_dwMinute));
            stringBuffer.append(CommonUtils.padTwoDigits(findinfo.st_2_startTime.st_5_dwSecond));
            stringBuffer.append("-");
            stringBuffer.append(CommonUtils.padTwoDigits(findinfo.st_3_endTime.st_3_dwHour));
            stringBuffer.append(CommonUtils.padTwoDigits(findinfo.st_3_endTime.st_4_dwMinute));
            stringBuffer.append(CommonUtils.padTwoDigits(findinfo.st_3_endTime.st_5_dwSecond));
            stringBuffer.append(".mp4");
        }
        return stringBuffer.toString();
    }

    /**
     * A non-empty prefix such as "tmp" gives "tmp_<name>". The download service uses this for a
     * range download's working file, while the plain name marks a finished one.
     */
    public static String buildFindInfoName(H264_DVR_FINDINFO findinfo, String prefix) {
        if (CommonUtils.isNotEmpty(prefix)) {
            return prefix + "_" + buildFindInfoName(findinfo);
        }
        return buildFindInfoName(findinfo);
    }
}

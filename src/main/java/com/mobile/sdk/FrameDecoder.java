/*
 * Decodes the bytes of a record map into pairs of alarm-state slots.
 */
package com.mobile.sdk;

import com.mobile.myeye.config2.AppState;

public class FrameDecoder extends FileSearcher {

    /**
     * Byte b at position i sets slot 2i from its low nibble and slot 2i+1 from its high nibble. It
     * returns the first set slot, or -1 when b is zero; for example, i=3 and b=0x30 return 7.
     */
    public int decodeIndex(int i, byte b) {

        int index = 2 * i;
        int high = b >> 4;
        int hasRecord = (high == 0 && (b & 15) == 0) ? 0 : 1;  // 0: 没有录像
        boolean lowSet = (b & 15) != 0;
        int result = lowSet && hasRecord == 1 ? index : -1;

        AppState.getInstance().alarmStates.put(index, lowSet); // 前一半时间

        index = index + 1;                                 // 后一半时间
        boolean highSet = high != 0;
        result = highSet && hasRecord == 1 && result == -1 ? index : result;

        AppState.getInstance().alarmStates.put(index, highSet);


        return hasRecord <= 0 ? -1 : result;
    }
}

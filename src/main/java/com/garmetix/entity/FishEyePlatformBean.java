/*
 * Holds two integer fields and lists which bits of SetupMode are set, by position from lowest.
 */
package com.garmetix.entity;

import java.util.ArrayList;

public class FishEyePlatformBean {
    public int LedAbility;
    public int SetupMode;

    public ArrayList<Integer> getParseMask() {
        int setupMode = this.SetupMode;
        ArrayList<Integer> arrayList = new ArrayList<>();
        int index = 0;
        // The do-while tests bit 0 even when SetupMode is 0, which yields an empty list; SetupMode
        // 5 (binary 101) gives [0, 2].
        do {
            if ((setupMode & 1) == 1) {
                arrayList.add(index);
            }
            setupMode >>= 1;
            index++;
        } while (setupMode > 0);
        return arrayList;
    }
}

// Stand-in for the device SDK's decoder switch (native, served by no registry): there is no
// hardware decoder here, so the switch is only kept.
package com.lib.decoder;

public class DecoderManaer {
    private static boolean hardDecoding;

    public static void SetEnableHDec(boolean enable) {
        hardDecoding = enable;
    }
}

package com.base.common.codec;

/**
 * The length prefix of a record in a binary log: the length as four bytes, low byte first.
 */
public class LengthCodec {

    public static byte[] encodeLength(int length) {
        return new byte[]{(byte) length, (byte) (length >> 8), (byte) (length >> 16), (byte) (length >> 24)};
    }
}

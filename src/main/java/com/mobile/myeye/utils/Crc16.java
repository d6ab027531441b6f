/*
 * Precomputes, in the constructor, a 256-entry CRC-16 lookup table for polynomial 0x1021.
 */
package com.mobile.myeye.utils;

/**
 * Builds a CRC-16 look-up table using the CCITT polynomial.
 */
public class Crc16 {

    private short[] crcTable = new short[256];
    private int polynomial = 0x1021;

    public Crc16() {
        buildTable();
    }

    /**
     * Shifts the index into the high byte and runs eight shift steps, XORing in the polynomial
     * whenever bit 15 was set before the shift; e.g. index 1 gives 0x1021.
     */
    private short computeTableEntry(int index) {
        int work = index << 8;
        for (int i = 7; i >= 0; i--) {
            if ((work & 0x8000) != 0)
                work = (work << 1) ^ polynomial;
            else
                work = work << 1;
        }
        return (short) (work & 0xFFFF);
    }

    private void buildTable() {
        for (int i = 0; i < 256; ++i) {
            crcTable[i] = computeTableEntry(i);
        }
    }

}

package com.ui.controls.base;

/**
 * The colour of each record type on the record ruler, indexed by the type's value in the day's
 * record map: 0 none, 1 normal, 2 alarm, 3 motion, 4 manual.
 */
public class ColorPalette {
    public static final int[] colors = {0x00000000, 0xFF43A047, 0xFFE53935, 0xFFFB8C00, 0xFF1E88E5};
}

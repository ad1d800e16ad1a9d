/*
 * Reports whether value has every bit of flags set; 6 with 4 gives true, 6 with 3 gives false.
 */
package com.rennedex.funlogicbeautyapp;

public class FlagUtil {
    public static boolean hasFlags(final int value, final int flags) {
        return (value & flags) == flags;
    }
}

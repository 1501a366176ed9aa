/*
 * Int codes 0 to 6 for PTZ move, preset and cruise operations; PTZ_COMMAND repeats the same names
 * and values.
 */
package com.beldevo.network;

class PTZCMD {
    static final int PTZCMD_MOVE=0;
    static final int PTZCMD_PRESETSET=1;
    static final int PTZCMD_PRESETGO=2;
    static final int PTZCMD_CRUISESET=3;
    static final int PTZCMD_CRUISE_RUN=4;
    static final int PTZCMD_CRUISE_STOP=5;
    static final int PTZCMD_CRUISE_DEL=6;
}

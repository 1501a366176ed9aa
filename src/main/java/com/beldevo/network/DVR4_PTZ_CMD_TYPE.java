/*
 * Numeric PTZ command codes. 0 is STOP, 1 to 33 form one contiguous run grouped by function, and
 * RESET stands apart at 256.
 */
package com.beldevo.network;

class DVR4_PTZ_CMD_TYPE 
{
	public static final int PTZ_CMD_STOP=            0;
    /**
     * 1 to 8 are the eight directions: the four single axes first, then the four diagonals.
     */
    public static final int PTZ_CMD_LEFT=             1;
    public static final int PTZ_CMD_RIGHT=            2;
    public static final int PTZ_CMD_UP=               3;
    public static final int PTZ_CMD_DOWN=             4;
    public static final int PTZ_CMD_LEFT_UP=          5;
    public static final int PTZ_CMD_LEFT_DOWN=        6;
    public static final int PTZ_CMD_RIGHT_UP=         7;
    public static final int PTZ_CMD_RIGHT_DOWN=       8;
    /**
     * 9 to 14 come in opposing pairs: NEAR/FAR, ZOOM_OUT/ZOOM_IN and IRIS_OPEN/IRIS_CLOSE.
     */
    public static final int PTZ_CMD_NEAR=             9;
    public static final int PTZ_CMD_FAR=              10;
    public static final int PTZ_CMD_ZOOM_OUT=         11;
    public static final int PTZ_CMD_ZOOM_IN=          12;
    public static final int PTZ_CMD_IRIS_OPEN=        13;
    public static final int PTZ_CMD_IRIS_CLOSE=       14;
    /**
     * Preset set, go and delete take 15 to 17.
     */
    public static final int PTZ_CMD_PRESET_SET=       15;
    public static final int PTZ_CMD_PRESET_GO=        16;
    public static final int PTZ_CMD_PRESET_DEL=       17;
    /**
     * 18 to 24 are the cruise codes, with entering and leaving cruise mode at 19 and 21 on either
     * side of CRUISE_SET at 20.
     */
    public static final int PTZ_CMD_CRUISE_CFG=       18;
    public static final int  PTZ_CMD_ENTER_CURISE_MODE= 19;
    public static final int   PTZ_CMD_CRUISE_SET=      20;
    public static final int   PTZ_CMD_LEAVE_CURISE_MODE=21;
    public static final int   PTZ_CMD_CRUISE_RUN=      22;
    public static final int   PTZ_CMD_CRUISE_STOP=     23;
    public static final int   PTZ_CMD_CRUISE_DEL=      24;
    /**
     * 25 to 28 are the track codes, and 29 and 30 start and stop auto scan.
     */
    public static final int   PTZ_CMD_TRACK_START=     25;
    public static final int   PTZ_CMD_TRACK_STOP=      26;
    public static final int   PTZ_CMD_TRACK_SET=       27;
    public static final int   PTZ_CMD_TRACK_DEL=       28;
    public static final int   PTZ_CMD_AUTO_SCAN_START= 29;
    public static final int   PTZ_CMD_AUTO_SCAN_STOP=  30;
    public static final int   PTZ_CMD_POP_PTZ_MENU=    31;
    /**
     * 32 and 33 pair as set and clear.
     */
    public static final int   PTZ_CMD_SET_AUXILIARY=   32;
    public static final int   PTZ_CMD_CLEAR_AUXILIARY= 33;
    /**
     * 256 leaves a gap after 33, so the codes cannot be treated as one contiguous range.
     */
    public static final int   PTZ_CMD_RESET=           256;
}

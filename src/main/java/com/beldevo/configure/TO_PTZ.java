/*
 * Eight one-byte fields for preset, track, cruise and return targets and their enable flags.
 * GetSize reports 8 bytes, one per field.
 */
package com.beldevo.configure;

class TO_PTZ {
	public byte	ucToPreset;
	public byte 	ucToTrack;
	public byte 	ucToCruise;
	public byte 	ucBackPreset;
	public byte 	cIsEnablePreset;			// 是否使用预置点功能
	public byte 	cIsEnableCruise;			// 是否使用巡航功能
	public byte 	cIsEnableTrack;				// 是否使用轨迹功能
	public byte 	cIsEnableBack;				// 是否返回预置点

	public static int GetSize() {
        int m_iSize = 0;
        m_iSize += 8 * Byte.SIZE/8;

        return m_iSize;
    }
}

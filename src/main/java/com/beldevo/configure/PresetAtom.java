/*
 * Plain mutable holder for one preset: index, channel, enable flag, name, m_iWellTime and
 * m_iWellSpeed, with no size method or logic.
 */
package com.beldevo.configure;

public class PresetAtom {
	public int m_iPresetIndex;
	public int m_iPresetInChannel;
	public int m_bPresetEnable;
	public String m_strPresetName;
	public short m_iWellTime;
	public int m_iWellSpeed;
}

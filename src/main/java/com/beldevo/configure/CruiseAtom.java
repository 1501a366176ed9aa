/*
 * Plain data: a PresetAtom list plus channel, index, name and count fields, where the count is not
 * tied to the list's size.
 */
package com.beldevo.configure;

import java.util.ArrayList;

public class CruiseAtom
{
	public ArrayList<PresetAtom> m_PresetArray = new ArrayList<PresetAtom>();
	public int m_iCruiseInChannel;
	public int m_iCruiseIndex;
	public String m_strCrusieName;
	public int m_iPrsetsNumInCrusie;
}

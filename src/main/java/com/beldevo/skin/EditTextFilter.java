package com.beldevo.skin;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a field to iMaxLen bytes of UTF-8, the size of the fixed byte arrays the text is saved
 * into. Keeps no per-field state, so one instance may serve several fields.
 */
public class EditTextFilter implements InputFilter
{
	private int m_iMaxLen = 0;

	public EditTextFilter(int iMaxLen)
	{
		m_iMaxLen = iMaxLen;
	}

	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		// Bytes left once the replaced part of dest is gone.
		int iKeep = m_iMaxLen - GetByteLength(dest, 0, dstart) - GetByteLength(dest, dend, dest.length());
		if (GetByteLength(source, start, end) <= iKeep)
		{
			return null;
		}

		// The longest prefix of whole characters that fits.
		int iEnd = start;
		int iBytes = 0;
		while (iEnd < end)
		{
			int iCodePoint = Character.codePointAt(source, iEnd);
			int iCharCount = Character.charCount(iCodePoint);
			if (iEnd + iCharCount > end)
			{
				break;
			}
			iBytes += GetByteLength(iCodePoint);
			if (iBytes > iKeep)
			{
				break;
			}
			iEnd += iCharCount;
		}
		if (iEnd == start)
		{
			return "";
		}
		return source.subSequence(start, iEnd);
	}

	static int GetByteLength(CharSequence text, int iStart, int iEnd)
	{
		int iBytes = 0;
		for (int i = iStart; i < iEnd; )
		{
			int iCodePoint = Character.codePointAt(text, i);
			iBytes += GetByteLength(iCodePoint);
			i += Character.charCount(iCodePoint);
		}
		return iBytes;
	}

	static int GetByteLength(int iCodePoint)
	{
		if (iCodePoint < 0x80)
		{
			return 1;
		}
		if (iCodePoint < 0x800)
		{
			return 2;
		}
		if (iCodePoint < 0x10000)
		{
			return 3;
		}
		return 4;
	}
}

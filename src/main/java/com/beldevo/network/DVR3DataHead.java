/*
 * Reads the same 8-byte packet head as DataHead, returned as DVR3DataHead.
 */
package com.beldevo.network;

import java.io.IOException;

class DVR3DataHead extends DataHead
{
	public static DVR3DataHead deserialize(byte[] data, int iReadBefore) throws IOException
	{
		return deserialize(new DVR3DataHead(), data, iReadBefore);
	}
}

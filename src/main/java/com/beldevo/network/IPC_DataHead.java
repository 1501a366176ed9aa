/*
 * Reads an IPC packet header from bytes by passing a new instance to DataHead's deserialize.
 */
package com.beldevo.network;

import java.io.IOException;

class IPC_DataHead extends DataHead
{
	public static IPC_DataHead deserialize(byte[] data, int iReadBefore) throws IOException
	{
		return deserialize(new IPC_DataHead(), data, iReadBefore);
	}
}

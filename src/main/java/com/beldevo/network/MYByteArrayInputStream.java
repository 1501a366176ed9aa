/*
 * Lets one byte-array stream be refilled; setInputBuf sets mark to 0, so reset() restarts reading
 * at the new array's start.
 */
package com.beldevo.network;

import java.io.ByteArrayInputStream;

class MYByteArrayInputStream extends ByteArrayInputStream{

	public MYByteArrayInputStream(byte[] buf) {
		super(buf);
	}
	public void setInputBuf( byte [] buf ){
		mark = 0;
		this.buf = buf;
		count = buf.length;
		reset();
	}
}

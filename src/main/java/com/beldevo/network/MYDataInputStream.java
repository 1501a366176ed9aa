/*
 * A DataInputStream whose underlying stream setInputStream can swap, so one reader can be reused
 * over new sources.
 */
package com.beldevo.network;

import java.io.DataInputStream;
import java.io.InputStream;

class MYDataInputStream extends DataInputStream {

	public MYDataInputStream(InputStream in) {
		super(in);
	}
	public void setInputStream( InputStream in ){
		this.in = in;
	}

}

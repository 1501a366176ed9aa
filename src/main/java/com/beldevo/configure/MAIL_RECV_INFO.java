/*
 * Fixed-size record with one 68-byte recvname array; GetSize returns 68.
 */
package com.beldevo.configure;

class MAIL_RECV_INFO {

	public byte[] recvname = new byte[68];

	public static int GetSize() {
		return 68;
	}
}

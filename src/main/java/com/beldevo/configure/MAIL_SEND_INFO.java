/*
 * Three byte arrays and two ints; GetSize counts 68 + 68 + 36 + 4 + 4 = 180 bytes.
 */
package com.beldevo.configure;

class MAIL_SEND_INFO {
	public byte[] server = new byte[68];
	public byte[] name = new byte[68];
	public byte[] passwd = new byte[36];
	public int port;
	public int bSSL;

	public static int GetSize() {
		return 68 * 2
				+ 36 + 4 * 2;
	}
}

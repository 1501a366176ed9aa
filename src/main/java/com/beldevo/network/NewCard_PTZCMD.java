/*
 * Three 2-byte fields account for the 6 bytes that GetStructSize returns.
 */
package com.beldevo.network;

class NewCard_PTZCMD {
	byte channel_id[] = new byte[2];						//requested channel
	byte cmd[] = new byte[2];
	byte reserve[] = new byte[2];
	
	
	public static int GetStructSize() {
			return 6;
		}
}

/*
 * Mutable holder of a byte buffer, two lengths, a stream type and a channel, with no logic.
 */
package com.beldevo.network;

class DVR4_TVT_BLOCK {
	public  int 	streamType;
	public  int 	channel;
	public  int 	bufLength;
	public  byte[]	pBuffer;
	public  int 	dataLength;
}

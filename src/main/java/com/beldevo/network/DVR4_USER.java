/*
 * Pairs a fixed 68-byte user name buffer with an int IP.
 */
package com.beldevo.network;

class DVR4_USER {
		public byte [] userName=new byte[68];
		public int IP;  
}

/*
 * Byte codes for switching four serial relays: each ON code sets one bit (0x01, 0x02, 0x04, 0x08),
 * and each OFF code is 0x8F with that bit cleared, e.g. 0x8F - 0x01 = 0x8E.
 */
package com.beldevo.network;

class DVR4_TVT_SERIAL_RELAY_TYPE {
	public static final int TVT_SERIAL_RELAY_NONE = 0x00;
	public static final int TVT_SERIAL_RELAY1_ON = 0x01;
	public static final int TVT_SERIAL_RELAY1_OFF = 0x8e;
	public static final int TVT_SERIAL_RELAY2_ON =0x02;
	public static final int TVT_SERIAL_RELAY2_OFF =0x8d;
	public static final int TVT_SERIAL_RELAY3_ON = 0x04;
	public static final int TVT_SERIAL_RELAY3_OFF =0x8b;
	public static final int TVT_SERIAL_RELAY4_ON = 0x08;
	public static final int TVT_SERIAL_RELAY4_OFF =0x87;

}

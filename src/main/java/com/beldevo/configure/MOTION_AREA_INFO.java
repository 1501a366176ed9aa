/*
 * Two short grid sizes and a 640-byte array; GetSize gives 2 + 2 + 640 = 644.
 */
package com.beldevo.configure;

class MOTION_AREA_INFO {
	public short gridWidth;

	public short gridHeight;

	byte[] pData = new byte[80 * 8];

	public static int GetSize() {
		return 2 * 2 + 80 * 8 * 1;
	}
}

/*
 * Shorts x and y plus an int bEnable; GetSize gives 2 + 2 + 4 = 8 bytes.
 */
package com.beldevo.configure;

class OSD_INFO {
	public short x;

	public short y;

	public int bEnable;

	public static int GetSize() {
		return 2 * 2 + 4;
	}
}

/*
 * An int sensitivity followed by a MOTION_AREA_INFO; GetSize gives 4 + 644 = 648 bytes.
 */
package com.beldevo.configure;

class MOTION_DETECT_INFO {
	public int sensitivity;

	MOTION_AREA_INFO areaInfo = new MOTION_AREA_INFO();

	public static int GetSize() {
		return 4 * 1 + MOTION_AREA_INFO.GetSize();
	}
}

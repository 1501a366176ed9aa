/*
 * Record-type flag constants held as long. The basic trigger flags are single bits in the top
 * byte, and each member of the BEHAVIOR family sets bit 31 plus one low bit.
 */
package com.beldevo.network;

class DVR4_TVT_RECORD_TYPE {
	public static final long TVT_RECORD_NONE = 0x00000000;
	/**
	 * The shift runs on int before widening, so 0x00000001 << 24 is 0x01000000 (16777216). The six
	 * flags use bits 24 to 29 and can be OR-ed together.
	 */
	public static final long TVT_RECORD_MANUAL = 0x00000001 << 24;
	public static final long TVT_RECORD_SCHEDULE = 0x00000002 << 24;
	public static final long TVT_RECORD_MOTION = 0x00000004 << 24;
	public static final long TVT_RECORD_SENSOR = 0x00000008 << 24;
	public static final long TVT_RECORD_SHELTER = 0x00000010 << 24;
	public static final long TVT_RECORD_VLOSS = 0x00000020 << 24;

	/**
	 * These hex literals are ints with bit 31 set, so each long is negative after sign extension;
	 * TVT_RECORD_BEHAVIOR is -2147483648. BEHAVIOR_N adds bit N-1, e.g. BEHAVIOR_3 is 0x80000004.
	 */
	public static final long TVT_RECORD_BEHAVIOR = 0x80000000;
	public static final long TVT_RECORD_BEHAVIOR_1 = 0x80000001;
	public static final long TVT_RECORD_BEHAVIOR_2 = 0x80000002;
	public static final long TVT_RECORD_BEHAVIOR_3 = 0x80000004;
	public static final long TVT_RECORD_BEHAVIOR_4 = 0x80000008;
	public static final long TVT_RECORD_BEHAVIOR_5 = 0x80000010;
	public static final long TVT_RECORD_BEHAVIOR_6 = 0x80000020;
	public static final long TVT_RECORD_BEHAVIOR_7 = 0x80000040;
	public static final long TVT_RECORD_BEHAVIOR_8 = 0x80000080;
	public static final long TVT_RECORD_BEHAVIOR_9 = 0x80000100;
	public static final long TVT_RECORD_BEHAVIOR_10 = 0x80000200;
	public static final long TVT_RECORD_BEHAVIOR_11 = 0x80000400;
	public static final long TVT_RECORD_BEHAVIOR_12 = 0x80000800;
	public static final long TVT_RECORD_BEHAVIOR_13 = 0x80001000;
	public static final long TVT_RECORD_BEHAVIOR_14 = 0x80002000;
	public static final long TVT_RECORD_BEHAVIOR_15 = 0x80004000;
	public static final long TVT_RECORD_BEHAVIOR_16 = 0x80008000;

	/**
	 * One above TVT_RECORD_BEHAVIOR_16 (0x80008000 + 1), and negative by the same sign extension.
	 */
	public static final long TVT_RECORD_END = 0x80008001;
}

/*
 * Time-change log extra info: a before time and an after time, each held as a date-time and as a
 * local time.
 */
package com.beldevo.network;

class DVR4_TVT_LOG_EXT_MODIFY_TIME
{
	public short recv1;
	public short recv2;
	DVR4_TVT_DATE_TIME		beforeTime;
	DVR4_TVT_LOCAL_TIME		beforeLTime;
	DVR4_TVT_DATE_TIME		afterTime;
	DVR4_TVT_LOCAL_TIME		afterLTime;
	/**
	 * All four time members are allocated here, so none of them starts null.
	 */
	DVR4_TVT_LOG_EXT_MODIFY_TIME() {
		super();
		beforeTime = new DVR4_TVT_DATE_TIME();
		beforeLTime = new DVR4_TVT_LOCAL_TIME();
		afterTime = new DVR4_TVT_DATE_TIME();
		afterLTime = new DVR4_TVT_LOCAL_TIME();
	}


}

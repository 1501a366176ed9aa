/*
 * One schedule per day for seven days; packed size is seven times a DATE_SCHEDULE.
 */
package com.beldevo.configure;

class WEEK_SCHEDULE {
	public DATE_SCHEDULE week[] = new DATE_SCHEDULE[7];

	public static int GetSize(){
    	return 7*DATE_SCHEDULE.GetSize();
    }
}

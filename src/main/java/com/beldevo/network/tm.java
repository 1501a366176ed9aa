package com.beldevo.network;

/**
 * Mirrors the C tm layout; tm_mon is 0-based and tm_year is offset from 1900.
 */
class tm{
	
	int tm_sec; //秒（取值范围是0-61）
	int tm_min; //分（范围是0-59）
	int tm_hour; //小时（范围是0-23）
	int tm_mday; //天（范围是1-31）
	int tm_mon; //月份（范围是0-11）
	int tm_year; //年份，值等于此数加1900为当前年。
	int tm_wday; //星期几（范围是0-6）
	int tm_yday; //一年中的某一天
	int tm_isdst; //夏令时

}

package com.beldevo.configure;

/**
 * 年月日格式。
 */
class DATE_MODE
{
	/**
	 * 年 月 日
	 */
    public static final int DATE_MODE_YMD = 1;
    /**
     * 月 日 年
     */
    public static final int DATE_MODE_MDY = 2;
    /**
     * 日 月 年
     */
    public static final int DATE_MODE_DMY = 3;
}

/*
 * Integer codes for user interface languages. They are numbered consecutively from 0 (simplified
 * Chinese) to 28 (Arabic) with no gaps, and TVT_LANGUAGE_MAX_COUNT is 29, one more than the
 * highest code.
 */
package com.beldevo.network;

/**
 * Because the codes are dense and start at zero, a valid code satisfies 0 <= code <
 * TVT_LANGUAGE_MAX_COUNT and can index an array of TVT_LANGUAGE_MAX_COUNT entries. A language
 * added at the end needs the count raised by one. Inserting one in the middle would shift every
 * later code and change the meaning of any existing value that holds one of those codes.
 */
class DVR4_TVT_LANGUAGE{
    // 汉语简体
    public static final int TVT_LANGUAGE_CHINESE_S = 0;
    // 汉语繁体
    public static final int TVT_LANGUAGE_CHINESE_B = 1;
    // 日语
    public static final int TVT_LANGUAGE_JAPANESE = 2;
    // 韩语
    public static final int TVT_LANGUAGE_KOREA = 3;
    // 印度尼西亚语
    public static final int TVT_LANGUAGE_INDONESIA = 4;
    // 泰语
    public static final int TVT_LANGUAGE_THAI = 5;
    // 越南语
    public static final int TVT_LANGUAGE_VIETNAMESE = 6;
    // 美式英语
    public static final int TVT_LANGUAGE_ENGLISH_US = 7;
    // 英式英语
    public static final int TVT_LANGUAGE_ENGLISH_UK = 8;
    // 葡萄牙语
    public static final int TVT_LANGUAGE_PORTUGUESE = 9;
    // 希腊语
    public static final int TVT_LANGUAGE_GREECE = 10;
    // 西班牙语
    public static final int TVT_LANGUAGE_SPANISH = 11;
    // 俄语
    public static final int TVT_LANGUAGE_RUSSIAN = 12;
    // 挪威语
    public static final int TVT_LANGUAGE_NORWAY = 13;
    // 意大利语
    public static final int TVT_LANGUAGE_ITALY = 14;
    // 捷克语
    public static final int TVT_LANGUAGE_CZECH = 15;
    // 德语
    public static final int TVT_LANGUAGE_GERMAN = 16;
    // 荷兰语
    public static final int TVT_LANGUAGE_DUTCH = 17;
    // 芬兰语
    public static final int TVT_LANGUAGE_FINNISH = 18;
    // 瑞典语
    public static final int TVT_LANGUAGE_SWEDISH = 19;
    // 丹麦语
    public static final int TVT_LANGUAGE_DANISH = 20;
    // 法语
    public static final int TVT_LANGUAGE_FRENCH = 21;
    // 波兰语
    public static final int TVT_LANGUAGE_POLISH = 22;
    // 保加利亚
    public static final int TVT_LANGUAGE_BULGARIAN = 23;
    // 匈牙利
    public static final int TVT_LANGUAGE_HUNGARY = 24;
    // 希伯来语
    public static final int TVT_LANGUAGE_HEBREW = 25;
    // 土耳其语
    public static final int TVT_LANGUAGE_TURKEY = 26;
    // 波斯语
    public static final int TVT_LANGUAGE_PERSIAN = 27;
    // 阿拉伯语
    public static final int TVT_LANGUAGE_ARABIC = 28;

    //语言最大数
    public static final int TVT_LANGUAGE_MAX_COUNT = 29;

}

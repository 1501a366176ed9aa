/*
 * Integer codes for image quality levels, rising from 1 (lowest) to 6 (highest), with 7 for a
 * user-defined setting.
 */
package com.beldevo.network;

/**
 * No code is defined for zero.
 */
class DVR4_TVT_IMAGE_QUALITY
{
    // 最低
    public static final int TVT_IMAGE_QUALITY_LOWEST = 1;
    // 较低
    public static final int TVT_IMAGE_QUALITY_LOWER = 2;
    // 低
    public static final int TVT_IMAGE_QUALITY_LOW = 3;
    // 中
    public static final int TVT_IMAGE_QUALITY_MEDIUM = 4;
    // 较高
    public static final int TVT_IMAGE_QUALITY_HEIGHER = 5;
    // 最高
    public static final int TVT_IMAGE_QUALITY_HEIGHTEST = 6;
    // 自定义
    public static final int TVT_IMAGE_QUALITY_DEFINED = 7;
}

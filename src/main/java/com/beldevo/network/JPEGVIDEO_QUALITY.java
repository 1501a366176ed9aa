/*
 * Six image quality levels, numbered from 1 (lowest) to 6 (highest), with no level using 0.
 */
package com.beldevo.network;

class JPEGVIDEO_QUALITY
{
    public final static int IMAGE_QUALITY_LOWEST = 1;
    public final static int IMAGE_QUALITY_LOWER = 2;
    public final static int IMAGE_QUALITY_LOW = 3;
    public final static int IMAGE_QUALITY_MEDIUM = 4;
    public final static int IMAGE_QUALITY_HEIGHTER = 5;
    public final static int IMAGE_QUALITY_HEIGHTEST = 6;
}

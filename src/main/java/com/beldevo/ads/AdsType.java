/*
 * Constant strings naming three ad kinds: picture, video and web link.
 */
package com.beldevo.ads;

// 广告类型
public class AdsType 
{
    public static final String ADS_TYPE_PICTURE		= "picture";
    public static final String ADS_TYPE_VIDEO		= "video";
    public static final String ADS_TYPE_WEBLINK		= "webLink";
}

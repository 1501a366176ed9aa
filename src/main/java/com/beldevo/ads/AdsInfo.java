/*
 * Plain holder for one ad's fields, filled by ClientAds.GetAdsInfo.
 */
package com.beldevo.ads;

public class AdsInfo
{
    public String   AdsId;
    public String   AdsType;
    public String   ResFile;
    public String   ClickJumpLink;

	public String AdsContent;
}

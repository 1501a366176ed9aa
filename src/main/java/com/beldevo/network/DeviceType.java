/*
 * Defines product type codes as int offsets from TVT_PRODUCT_DVR, which is 0, so each constant
 * equals its own offset. The values run from 0 for DVR up to 9 for CMS, then continue at 11, 12
 * and 13, so no constant takes the value 10.
 */
package com.beldevo.network;

final class DeviceType {
	public static final int TVT_PRODUCT_DVR = 0x00000000;//DVR产品
	public static final int TVT_PRODUCT_DVS = TVT_PRODUCT_DVR + 0x00000001;//DVS产品
	public static final int TVT_PRODUCT_IPC = TVT_PRODUCT_DVR + 0x00000002;//IPC产品
	public static final int TVT_PRODUCT_NVR = TVT_PRODUCT_DVR + 0x00000003;//NVR产品
	public static final int TVT_PRODUCT_MDVR = TVT_PRODUCT_DVR + 0x00000004;//MDVR产品
	public static final int TVT_PRODUCT_DECODEC = TVT_PRODUCT_DVR + 0x00000005;//解码产品
	public static final int TVT_PRODUCT_STORAGE = TVT_PRODUCT_DVR + 0x00000006;//存储产品
	public static final int TVT_PRODUCT_INTELLIGENCE = TVT_PRODUCT_DVR + 0x00000007;//智能平台
	public static final int TVT_PRODUCT_NETKEYBOARD = TVT_PRODUCT_DVR + 0x00000008;//网络键盘
	public static final int TVT_PRODUCT_CMS = TVT_PRODUCT_DVR + 0x00000009;//CMS平台
	/**
	 * ECMS takes 0xB, which is 11, directly after CMS at 9.
	 */
	public static final int TVT_PRODUCT_ECMS = TVT_PRODUCT_DVR + 0x0000000B;//ECMS平台
	public static final int TVT_PRODUCT_CLIENT = TVT_PRODUCT_DVR + 0x0000000C;//CMS客户端
	public static final int TVT_PRODUCT_MOBILE_APP = TVT_PRODUCT_DVR + 0X0000000D;//移动APP
}

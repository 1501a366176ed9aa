package com.beldevo.network;

/**
 * Product type codes 0x00 to 0x0C. Terminal devices run 0x00 to 0x07, central management 0x08 to
 * 0x0A, and clients 0x0B to 0x0C.
 */
class TVT_PRODUCT_TYPE
{
	// 产品类型，终端
	  public final static int TVT_PRODUCT_DVR = 0x00;					// DVR,及以前
	  public final static int TVT_PRODUCT_DVS = 0x01;					// DVS
	  public final static int TVT_PRODUCT_IPC = 0x02;					// IPC
	  public final static int TVT_PRODUCT_NVR = 0x03;					// NVR
	  public final static int TVT_PRODUCT_MDVR = 0x04;					// Mobile DVR/NVR
	  public final static int TVT_PRODUCT_DECODEC = 0x05;				// 解码器
	  public final static int TVT_PRODUCT_STORAGE = 0x06;				// 存储服务器
	  public final static int TVT_PRODUCT_INTELLIGENCE = 0x07;			// 智能服务器

	// 产品类型，中心管理
	  public final static int TVT_PRODUCT_NETKEYBOARD = 0x08;			// 网络矩阵
	  public final static int TVT_PRODUCT_CMS = 0x09;					// CMS
	  public final static int TVT_PRODUCT_ECMS = 0x0A;				//易连通服务器

	// 产品类型，其它/客户端
	  public final static int TVT_PRODUCT_CLIENT = 0x0B;				// Client
	  public final static int TVT_PRODUCT_MOBILE_APP = 0x0C;			// Mobile APP

}

package com.beldevo.network;

/**
 * Capture request for a channel; field meanings follow the inline comments.
 */
class DVR4_TVT_CAPTURE_PICTURE {
	public  int 	channel;          ///< 抓拍的通道
	public  short	bCapture;         ///< 是否进行抓拍, 1: 进行   0: 不进行
	public  short 	encodeType;       ///< 编码类型 0: BMP, 1:JPG
	public  short 	snapNum;          ///< 一次连续抓拍的次数
	public  short 	interval;         ///< 每次抓拍的间隔
	public  short 	quality;          ///< 抓拍的图象质量 (1-默认, 2-次好, 3-好, 4-更好, 5-最好)
	public  short 	resolution;       ///< 0:CIF, 1:QCIF, 2:D1,  3:HD1, 4:2CIF
}

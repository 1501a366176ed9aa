/*
 * Defines message code ints as offsets from MESSAGE_CODE_UPDATE, which is 0x1000, one apart up to
 * MESSAGE_CODE_UPDATE_RESOLUTION at 0x100B, so each value is distinct. The trailing comments give
 * what each code signals, such as bitmap updates, recording stop or failure, capture success, and
 * hardware versus software decoding.
 */
package com.beldevo.network;

final class Message_Code {
	public static final int MESSAGE_CODE_UPDATE = 0x00001000;//更新位图信息
	/**
	 * For example, 0x1000 plus 0x1 gives 0x1001, which is 4097.
	 */
	public static final int MESSAGE_CODE_PROGRESS_STATE = MESSAGE_CODE_UPDATE + 0x00000001;//显示正在链接等进度条
	public static final int MESSAGE_CODE_RECORD_STOP = MESSAGE_CODE_UPDATE + 0x00000002;//自动停止录像
	public static final int MESSAGE_CODE_RECORD_FAIL = MESSAGE_CODE_UPDATE + 0x00000003;//录像写入失败
	public static final int MESSAGE_CODE_CAPTURE_SUCC = MESSAGE_CODE_UPDATE + 0x00000004;//截图成功
	public static final int MESSAGE_CODE_HIDE_HPLAYER = MESSAGE_CODE_UPDATE + 0x00000005;//HPlayer，隐藏/回复视频窗口
	public static final int MESSAGE_CODE_SHOW_HARDVIEW = MESSAGE_CODE_UPDATE + 0x00000006;//显示HardDecode视频窗口
	public static final int MESSAGE_CODE_UPDATE_BITMAP = MESSAGE_CODE_UPDATE + 0x00000007;//更新视频位图
	public static final int MESSAGE_CODE_HARDWARE = MESSAGE_CODE_UPDATE + 0x00000008;//硬件解码
	public static final int MESSAGE_CODE_NOT_HARDWARE = MESSAGE_CODE_UPDATE + 0x00000009;//非硬件解码
	public static final int MESSAGE_CODE_UPDATE_HARDWARE = MESSAGE_CODE_UPDATE + 0x0000000A;//更新硬件视频位图
	public static final int MESSAGE_CODE_UPDATE_RESOLUTION = MESSAGE_CODE_UPDATE + 0x0000000B;//更新分辩率
}

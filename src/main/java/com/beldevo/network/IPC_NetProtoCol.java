/*
 * Holds the numeric command codes exchanged with the device, grouped by function. Requests use the
 * low range from 0x00000100 up. Most reply groups take a request group's base plus 0x01000000, so
 * CMD_REQUEST_LOGIN 0x00000101 pairs with CMD_REPLY_LONGIN_SUCC 0x01000101. Groups open with a
 * CMD_BASENUM_ value ending in 00 and close with a CMD_END_ value one past the highest member, so
 * members are the values strictly between the two. Declaration order does not always follow
 * numeric order, so match on values rather than position.
 */
package com.beldevo.network;

class IPC_NetProtoCol
{

	static final int CMD_BASENUM_LOGIN							= 0x00000100;//登陆消息起始指令
	static final int CMD_REQUEST_LOGIN							= 0x00000101;//命令:登陆
	static final int CMD_REQUEST_LOGOUT							= 0x00000102;//退出登陆
	static final int CMD_REQUEST_STREAM_BRIEF					= 0x00000103;//请求流简要
	static final int CMD_END_LOGIN								= 0x00000104;//登陆消息结束指令

	static final int CMD_BASENUM_REPLY_LOGIN					= 0x01000100;//登陆回应消息起始指令
	static final int CMD_REPLY_LONGIN_SUCC						= 0x01000101;//回应:登陆成功
	static final int CMD_REPLY_LONGIN_FAIL						= 0x01000102;//回应:登陆不成功
	static final int CMD_REPLY_STREAM_BRIEF						= 0x01000103;//返回流简要
	static final int CMD_END_REPLY_LOGIN						= 0x01000104;//登陆回应消息结束指令

	/**
	 * Control requests run from 0x201 to 0x20a, so CMD_END_CTRL is 0x20b, one past
	 * CMD_REQUEST_CHECK_WIFI. A new control request takes 0x20b and pushes the end value up by
	 * one.
	 */
	static final int CMD_BASENUM_CTRL							= 0x00000200;//状态起始
	static final int CMD_REQUEST_STREAM_START					= 0x00000201;//请求:开始输出流
	static final int CMD_REQUEST_STREAM_STOP					= 0x00000202;//请求:停止输出流
	static final int CMD_REQUEST_KEYFRAME						= 0x00000203;//请求关键帧
	static final int CMD_REQUEST_SHUTDOWN						= 0x00000204;//请求关机
	static final int CMD_REQUEST_REBOOT							= 0x00000205;//请求重启
	static final int CMD_REQUEST_CLIENT_INFO					= 0x00000206;//请求联机信息
	static final int CMD_REQUEST_CHANGE_TIME					= 0x00000207;//请求修改时间
	static final int CMD_REQUEST_SEARCH_WIFI					= 0x00000208;//请求搜索无线
	static final int CMD_REQUEST_DATA_TO_SERVER					= 0x00000209;//请求服务器数据
	static final int CMD_REQUEST_CHECK_WIFI						= 0x0000020a;//检验密码
    static final int CMD_END_CTRL								= 0x0000020b;//状态结束

	/**
	 * These are declared out of numeric order: DATA_TO_CLIENT is 0x01000203 and SEARCH_WIFI is
	 * 0x01000202. Together the four members fill 0x01000201 to 0x01000204.
	 */
	static final int CMD_BASENUM_REPLY_CTRL						= 0x01000200;//状态回应起始
	static final int CMD_REPLY_CLIENT_INFO						= 0x01000201;//返回联机信息
	static final int CMD_REPLY_DATA_TO_CLIENT					= 0x01000203;//返回服务器数据
    static final int CMD_REPLY_SEARCH_WIFI						= 0x01000202;//返回搜索无线
    static final int CMD_REPLY_CHECK_WIFI						= 0x01000204;//返回检测密码
    static final int CMD_END_REPLY_CTRL							= 0x01000205;//状态回应结束

	/**
	 * Channel control requests run from 0x301 to 0x306, and the end value is 0x307.
	 */
	static final int CMD_BASENUM_CHNN_CTRL						= 0x00000300;//通道控制起始
	static final int CMD_REQUEST_COLOR_SET						= 0x00000301;//请求:设置图像颜色
	static final int CMD_REQUEST_COLOR_CANCEL					= 0x00000302;//请求:取消图像颜色
	static final int CMD_REQUEST_SET_WHITE_BALANCE				= 0x00000303;//设置手动白平衡
	static final int CMD_REQUEST_CANCE_WHITE_BALANCE			= 0x00000304;//将手动白平衡恢复成自动白平衡
	static final int CMD_REQUEST_SET_DYNANIC_RANGE				= 0x00000305;//设置宽动态
	static final int CMD_REQUEST_CANCE_DYNAMIC_RANGE			= 0x00000306;//取消宽动态
	static final int CMD_END_CHNN_CTRL							= 0x00000307;//通道控制结束

	/**
	 * This group has a single member, so the end value 0x01000302 comes directly after
	 * CMD_REPLY_CHNN_CTRL_COLOR.
	 */
	static final int CMD_BASENUM_REPLY_CHNN_CTRL				= 0x01000300;//通道控制回应起始
	static final int CMD_REPLY_CHNN_CTRL_COLOR					= 0x01000301;//返回图像颜色控制指令
	static final int CMD_END_REPLY_CHNN_CTRL					= 0x01000302;//通道控制回应结束

	/**
	 * Update requests in the 0x800 range are bracketed like the other groups. Their replies reuse
	 * the same low offsets under 0x01000800.
	 */
	static final int CMD_BASENUM_SYSTEM_UPDATE					= 0x00000800;
	static final int CMD_REQUEST_SYSTEM_UPDATE_DATA				= 0x00000801;
	static final int CMD_REQUEST_UBOOT_UPDATE_DATA				= 0x00000802;
	static final int CMD_END_SYSTEM_UPDATE						= 0x00000803;

	static final int CMD_BASENUM_REPLY_SYSTEM_UPDATE			= 0x01000800;
	static final int CMD_REPLY_SYSTEM_UPDATE_FAIL				= 0x01000801;
	static final int CMD_REPLY_SYSTEM_UPDATE_PERCENT			= 0x01000802;
	static final int CMD_END_REPLY_SYSTEM_UPDATE				= 0x01000803;

	/**
	 * Configuration requests fill 0x401 to 0x409, and CMD_END_CFG sits at 0x40a.
	 */
	static final int CMD_BASENUM_CFG							= 0x00000400;//配置起始
	static final int CMD_REQUEST_CFG_DEFAULT					= 0x00000401;//请求:恢复默认配置
	static final int CMD_REQUEST_CFG_NET						= 0x00000402;//请求:设置网络配置
	static final int CMD_REQUEST_CFG_MAIL_TEST					= 0x00000403;//-输入邮件发送内容并发送到指定邮箱
	static final int CMD_REQUEST_CFG_FTP_TEST					= 0x00000404;//-请求:执行FTP测试程序
	static final int CMD_REQUEST_CFG_ENTER						= 0x00000405;//-请求:进入配置模式
	static final int CMD_REQUEST_CFG_LEAVE						= 0x00000406;//-请求:离开配置模式
	static final int CMD_REQUEST_CFG_GET						= 0x00000407;//-请求:配置数据
	static final int CMD_REQUEST_CFG_SET						= 0x00000408;//=请求:设置配置数据
	static final int CMD_REQUEST_CFG_NET_V2						= 0x00000409;//=请求:设置网络配置
	static final int CMD_END_CFG								= 0x0000040a;//结束

	/**
	 * CMD_REPLY_CFG_DEFAULT, at 0x01000406, is the highest member, so the group closes at
	 * 0x01000407.
	 */
	static final int CMD_BASENUM_REPLY_CFG						= 0x01000400;//配置回应起始
	static final int CMD_REPLY_CFG_SUCC							= 0x01000401;//-配置成功
	static final int CMD_REPLY_CFG_FAIL							= 0x01000402;//-配置失败
	static final int CMD_REPLY_CFG_MAIL_TEST					= 0x01000403;//-返回邮件测试消息
	static final int CMD_REPLY_CFG_FTP_TEST						= 0x01000404;//返回FTP测试消息
	static final int CMD_REPLY_CFG_DATA							= 0x01000405;//返回配置数据
	static final int CMD_REPLY_CFG_DEFAULT						= 0x01000406;
	static final int CMD_END_REPLY_CFG							= 0x01000407;

	/**
	 * Data and disk requests run from 0x501 to 0x505. Their replies sit in the 0x01000500 group
	 * declared further down under CMD_BASENUM_REPLY_SEARCH.
	 */
	static final int CMD_BASENUM_DATA							= 0x00000500;//数据起始
	static final int CMD_REQUEST_DATA_SD_ALL_DATE				= 0x00000501;//请求SD卡所有日期
	static final int CMD_REQUEST_DATA_SD_SEARCH_NAME			= 0x00000502;//请求某个日期的录像文件
	static final int CMD_REQUEST_DATA_SD_GET_PIC				= 0x00000503;//请求某个日期 某类型的图片
	static final int CMD_REQUEST_DISK_FORMAT					= 0x00000504;//格式化硬盘
	static final int CMD_REQUEST_DISK_POP_SDCARD				= 0x00000505;//弹出SD卡
	static final int CMD_END_DATA								= 0x00000506;//结束

	/**
	 * The status reply group spans 0x01000b01 to 0x01000b07, below CMD_END_REPLY_STATUS at
	 * 0x01000b08. The four 0x01000a0x values declared alongside fall instead between
	 * CMD_BASENUM_REPLY_UPDATE (0x01000a00) and CMD_END_REPLY_UPDATE (0x01000a05).
	 */
	static final int CMD_BASENUM_REPLY_STATUS					= 0x01000b00;
	static final int CMD_REPLY_CAN_UPDATE						= 0x01000a01;
	static final int CMD_REPLY_NOT_UPDATE						= 0x01000a02;
	static final int CMD_REPLY_UPDATE_FAIL						= 0x01000a03;
	static final int CMD_REPLY_UPDATE_PERCENT					= 0x01000a04;
	static final int CMD_REPLY_CHNN_NAME						= 0x01000b03;
	static final int CMD_REPLY_MOTION							= 0x01000b01;
	static final int CMD_REPLY_SENSOR							= 0x01000b02;
 	static final int CMD_REPLY_PTZ_PRESET_NAME					= 0x01000b04;
 	static final int CMD_REPLY_PTZ_CURISE_NAME					= 0x01000b05;
 	
 	static final int CMD_REPLY_PTZ								= 0x01000b06;
 	static final int CMD_REPLY_SD_INFO							= 0x01000b07;
 	static final int CMD_END_REPLY_STATUS						= 0x01000b08;
 	

	/**
	 * PTZ requests run from 0x601 to 0x605 and close at 0x606.
	 */
	static final int CMD_BASENUM_PTZ							= 0x00000600;
	static final int CMD_REQUEST_PTZ_START						= 0x00000601;
	static final int CMD_REQUEST_PTZ_MOVE						= 0x00000602;
	static final int CMD_REQUEST_PTZ_ADJUST						= 0x00000603;
	static final int CMD_REQUEST_PTZ_STOP						= 0x00000604;
	static final int CMD_REQUEST_PTZ_WRITECOMM					= 0x00000605;
	static final int CMD_END_PTZ								= 0x00000606;

	/**
	 * These are declared out of order: PRESET_INFO takes 0x01000601, while START_SUCC and
	 * START_FAIL take 0x01000602 and 0x01000603.
	 */
	static final int CMD_BASENUM_REPLY_PTZ						= 0x01000600;
	static final int CMD_REPLY_PTZ_START_SUCC					= 0x01000602;
	static final int CMD_REPLY_PTZ_START_FAIL					= 0x01000603;
	static final int CMD_REPLY_PTZ_PRESET_INFO					= 0x01000601;
	static final int CMD_END_REPLY_PTZ							= 0x01000604;

	/**
	 * Replies to the 0x500 data requests use eight members, 0x01000501 to 0x01000508, and close at
	 * 0x01000509.
	 */
	static final int CMD_BASENUM_REPLY_SEARCH					= 0x01000500;
	static final int CMD_REPLY_DATA_SD_ALL_DATE					= 0x01000501;
	static final int CMD_REPLY_DATA_SD_SEARCH_NAME				= 0x01000502;
	static final int CMD_REPLY_DATA_SD_GET_PIC					= 0x01000503;
	static final int CMD_REPLY_DISK_FAIL						= 0x01000504;
	static final int CMD_REPLY_FORMAT_FAIL						= 0x01000505;
	static final int CMD_REPLY_FORMAT_PERCENT					= 0x01000506;
	static final int CMD_REPLY_POP_SDCARD_SUCC					= 0x01000507;
	static final int CMD_REPLY_POP_SDCARD_FAIL					= 0x01000508;
	static final int CMD_END_REPLY_SEARCH						= 0x01000509;

    /**
     * These three values are declared ahead of their bracket. CMD_BASENUM_REPLY_STREAM
     * (0x01000c00) and CMD_END_REPLY_STREAM (0x01000c04) further down enclose them, and no request
     * group uses 0xc00.
     */
    static final int CMD_REPLY_LIVE_STREAM						= 0x01000c01;
    static final int CMD_REPLY_PLAY_STREAM						= 0x01000c02;
    static final int CMD_REPLY_TALK_STREAM						= 0x01000c03;
    
    /**
     * Talk requests run from 0x701 to 0x703. Starting talk is answered in the 0x01000700 group by
     * CMD_REPLY_TALK_START_SUCC or CMD_REPLY_TALK_START_FAIL.
     */
    static final int CMD_BASENUM_TALK							= 0x00000700;
    static final int CMD_REQUEST_TALK_START						= 0x00000701;
    static final int CMD_REQUEST_TALK_STREAM					= 0x00000702;
    static final int CMD_REQUEST_TALK_STOP						= 0x00000703;
    static final int CMD_END_TALK								= 0x00000704;
    
    static final int CMD_BASENUM_REPLY_STREAM					= 0x01000c00;
    static final int CMD_END_REPLY_STREAM						= 0x01000c04;
    
    static final int CMD_BASENUM_REPLYY_TALK					= 0x01000700;
    static final int CMD_REPLY_TALK_START_SUCC					= 0x01000701;
    static final int CMD_REPLY_TALK_START_FAIL					= 0x01000702;
    static final int CMD_END_REPLY_TALK							= 0x01000703;
    
    static final int CMD_BASENUM_REPLY_UPDATE					= 0x01000a00;
    static final int CMD_BASENUM_UPDATE							= 0x00000a00;
    static final int CMD_REQUEST_UPDATE_START					= 0x00000a01;
    static final int CMD_REQUEST_UPDATE_DATA					= 0x00000a02;
    static final int CMD_REQUEST_UPDATE_END						= 0x00000a03;
    	
    /**
     * Its value 0x00000a04 is one past CMD_REQUEST_UPDATE_END, so by value it closes the 0xa00
     * update request range. The next line closes the matching reply range at 0x01000a05.
     */
    static final int CMD_END_MOTION_AREA						= 0x00000a04;
    static final int CMD_END_REPLY_UPDATE						= 0x01000a05;

    
}

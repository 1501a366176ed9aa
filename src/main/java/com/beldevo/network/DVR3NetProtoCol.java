/*
 * Holds the numeric vocabulary of a device network protocol: command codes for requests and
 * replies, enumerated video settings, and error codes. Each command group has a request base
 * shaped 0xG00. Its reply base is usually that base times 256, shaped 0xG0000, and concrete
 * commands are small offsets added to a base. Stream data and status notifications instead use
 * bases shaped 0x0G000000. The values only make sense in matching pairs: a request sent with one
 * offset is answered with a code from the same group's reply range, so new codes must be placed
 * inside the right group's range.
 */
package com.beldevo.network;

/**
 * Declared without an access modifier, so the class, including the fields marked public, can only
 * be reached from inside com.beldevo.network. Fields without public are package-private as well,
 * which here adds no further restriction.
 */
class DVR3NetProtoCol
{
	//commond id base num
	static final int CMD_BASENUM_LOGIN = 0x0100;
	/**
	 * Each END constant is one past the highest code defined for its group. Here 0x0100 + 3 =
	 * 0x0103, while the highest login code is 0x0102.
	 */
	static final int CMD_END_LOGIN = CMD_BASENUM_LOGIN + 3;
	
	/**
	 * A reply base is the request base shifted left by eight bits: 0x0100 * 256 = 0x010000. This
	 * keeps replies numerically apart from requests that share the same small offset.
	 */
	static final int CMD_BASENUM_REPLY_LOGIN = 0x010000;
	static final int CMD_END_REPLY_LOGIN = CMD_BASENUM_REPLY_LOGIN + 3;
	
	
	/**
	 * The control group holds the largest range of requests, from stream start at 0x0201 up to
	 * manual snapshot at 0x0228. Several of its codes further down are written as bare literals
	 * instead of base plus offset.
	 */
	public final static int CMD_BASENUM_CTRL = 0x0200;
	/**
	 * 0x0200 + 0x29 = 0x0229, one past manual snapshot at +0x28.
	 */
	public final static int CMD_END_CTRL = CMD_BASENUM_CTRL + 0x29;
	public final static int CMD_BASENUM_REPLY_CTRL = 0x020000;
	public final static int CMD_END_REPLY_CTRL = 0x3000;
	
	/**
	 * Channel-level requests: colour get, set, cancel and save at +1..+4, and channel name at
	 * 0x0305 = +5. This leaves END at +6.
	 */
	static final int CMD_BASENUM_CHNN_CTRL = 0x0300;//channel about
	static final int CMD_END_CHNN_CTRL = CMD_BASENUM_CHNN_CTRL + 6;
	public final static int CMD_BASENUM_REPLY_CHNN_CTRL = 0x030000;
	public final static int CMD_END_REPLY_CHNN_CTRL = CMD_BASENUM_REPLY_CHNN_CTRL + 4;
	
	
	/**
	 * The PTZ request base is 0x0700. Its reply base, 0x070000, follows the times-256 rule.
	 */
	static final int CMD_BASENUM_PTZ = 0x0700;
	public final static int CMD_BASENUM_REPLY_PTZ = 0x070000;
	public final static int CMD_END_REPLY_PTZ = CMD_BASENUM_REPLY_PTZ + 0x0E;
	
	/**
	 * System status requests run from +1 (events) to +10 (export events). END at +0x0B is one past
	 * them.
	 */
	public final static int CMD_BASENUM_SYS_STATUS = 0x600;
	public final static int CMD_END_SYS_STATUS = CMD_BASENUM_SYS_STATUS + 0x0B;
	/**
	 * 0x600 * 256 = 0x60000. The replies here reuse the offset of their request, so log info is +2
	 * in both spaces.
	 */
	public final static int CMD_BASENUM_REPLY_SYS_STATUS = 0x60000;
	public final static int CMD_END_REPLY_SYS_STATUS = CMD_BASENUM_REPLY_SYS_STATUS + 0x0A;
	
	/**
	 * Talk requests are start, stream and stop at +1..+3, giving 0x0B01..0x0B03.
	 */
	static final int CMD_BASENUM_TALK = 0xB00;
	static final int CMD_END_TALK = CMD_BASENUM_TALK + 4;
	/**
	 * The name is kept exactly as spelled. 0x0B00 * 256 = 0x0B0000, and the start success and
	 * start failure replies sit at +1 and +2.
	 */
	static final int CMD_BASENUM_REPLYY_TALK = CMD_BASENUM_TALK*256;
	static final int CMD_END_REPLY_TALK = CMD_BASENUM_REPLYY_TALK + 3;

	/**
	 * Configuration requests go from enter (+1) through export (+0xA). The reply range uses the
	 * same END offset, 0x0B.
	 */
	public final static int CMD_BASENUM_CFG = 0x0400;
	public final static int CMD_END_CFG = CMD_BASENUM_CFG + 0x0B;
	public final static int CMD_BASENUM_REPLY_CFG = 0x040000;
	public final static int CMD_END_REPLY_CFG = CMD_BASENUM_REPLY_CFG + 0x0B;
	
	/**
	 * 0x0400 + 0x100 = 0x0500. The data group is derived from the configuration base, not written
	 * as its own literal.
	 */
	public final static int CMD_BASENUM_DATA = CMD_BASENUM_CFG+0x100;
	/**
	 * 0x0500 + 0x13 = 0x0513, one past the highest data request at +18 = 0x0512.
	 */
	public final static int CMD_END_DATA = CMD_BASENUM_DATA + 0x13;
	
	/**
	 * Disk requests run from +1 (start) to +0xD (format progress), so END sits at +0x0E.
	 */
	public final static int CMD_BASENUM_DISK = 0x800;
	public final static int CMD_END_DISK = CMD_BASENUM_DISK + 0x0E;
	public final static int CMD_BASENUM_REPLY_DISK = 0x080000;
	public final static int CMD_END_REPLY_DISK = CMD_BASENUM_REPLY_DISK + 0x0B;
	
	/**
	 * Update requests run from +1 to +5, in the order start, data, cancel, origin, update, and END
	 * sits at +6.
	 */
	public final static int CMD_BASENUM_UPDATE = 0xA00;
	public final static int CMD_END_UPDATE = CMD_BASENUM_UPDATE + 6;
	
	/**
	 * Uses the 0x0G000000 form, not the times-256 form. CMD_REPLY_DATA_STREAM below equals this
	 * base + 1.
	 */
	static final int CMD_BASENUM_REPLY_STREAM = 0x0A000000;//used for stream
	static final int CMD_END_REPLY_STREAM = CMD_BASENUM_REPLY_STREAM + 2;//used for stream
	
	/**
	 * Status notifications use the 0x0G000000 form too, so the values run from 0x09000001 to
	 * 0x09000008. They must not be confused with the motion-area reply base 0x90000.
	 */
	public final static int CMD_BASENUM_REPLY_STATUS = 0x09000000;
	public final static int CMD_END_REPLY_STATUS = CMD_BASENUM_REPLY_STATUS + 9;
	
	/**
	 * 0x0900 requests, with get at +1 and set at +2. The reply base 0x0900 * 256 = 0x090000 is
	 * four bits narrower than the status base above.
	 */
	static final int CMD_BASENUM_MOTION_AREA = 0x900;
	static final int CMD_END_MOTION_AREA = CMD_BASENUM_MOTION_AREA + 3;
	static final int CMD_BASENUM_REPLY_MOTION_AREA = CMD_BASENUM_MOTION_AREA*256;
	static final int CMD_END_REPLY_MOTION_AREA = CMD_BASENUM_REPLY_MOTION_AREA + 5;

	/**
	 * Written as a literal, yet it equals 0x0A00 * 256, which matches the times-256 rule for the
	 * update group.
	 */
	static final int CMD_BASENUM_REPLY_UPDATE = 0x0A0000;
	static final int CMD_END_REPLY_UPDATE = CMD_BASENUM_REPLY_UPDATE + 5;
	
	/**
	 * 0x0500 * 256 = 0x050000. The literals 0x50001..0x50004 further down are this base + 1..+4,
	 * one below END at +5.
	 */
	public final static int CMD_BASENUM_REPLY_SEARCH = CMD_BASENUM_DATA*256;
	public final static int CMD_END_REPLY_SEARCH = CMD_BASENUM_REPLY_SEARCH + 5;
	
	/**
	 * Multiplying by 0x100 is the same as multiplying by 256, so the reply base is 0x0D0000. The
	 * backup reply literals 0xD0001..0xD0005 build on it.
	 */
	public final static int CMD_BASENUM_LOCAL_CLIENT_BACKUP_CTRL = 0x0D00;
	public final static int CMD_BASENUM_REPLY_LOCAL_CLIENT_BACKUP_CTRL = CMD_BASENUM_LOCAL_CLIENT_BACKUP_CTRL*0x100;
	
	
	/**
	 * Same layout: requests 0x0E01..0x0E04, and the reply base is 0x0E0000.
	 */
	public final static int CMD_BASENUM_NET_DEVICE_LOG_CTRL = 0x0E00;
	public final static int CMD_BASENUM_REPLY_NET_DEVICE_LOG_CTRL = CMD_BASENUM_NET_DEVICE_LOG_CTRL*0x100;
	
	/**
	 * Requests run from 0x0F01 to 0x0F05, so END is 0x0F06. The reply base is 0x0F00 * 256 =
	 * 0x0F0000, and reply END + 9 lies one past 0x0F0008.
	 */
	public final static int CMD_BASENUM_NETPARAMCHECK_CHECK = 0x0F00;
	public final static int CMD_END_NETPARAMCHECK = CMD_BASENUM_NETPARAMCHECK_CHECK + 6;
	public final static int CMD_BASENUM_REPLY_NETPARAMCHECK_CHECK = CMD_BASENUM_NETPARAMCHECK_CHECK*256;
	public final static int CMD_END__REPLY_NETPARAMCHECK = CMD_BASENUM_REPLY_NETPARAMCHECK_CHECK + 9;
	
	/**
	 * Update replies are can-update, not-update, fail and percent at +1..+4, which is one below
	 * the reply END at +5.
	 */
	static final int CMD_REPLY_CAN_UPDATE = CMD_BASENUM_REPLY_UPDATE+1;
	static final int CMD_REPLY_NOT_UPDATE = CMD_BASENUM_REPLY_UPDATE+2;
	static final int CMD_REPLY_UPDATE_FAIL = CMD_BASENUM_REPLY_UPDATE+3;
	static final int CMD_REPLY_UPDATE_PERCENT = CMD_BASENUM_REPLY_UPDATE+4;
	
	static final int CMD_REPLY_TALK_START_SUCC = CMD_BASENUM_REPLYY_TALK+1;
	static final int CMD_REPLY_TALK_START_FAIL = CMD_BASENUM_REPLYY_TALK+2;
	
	/**
	 * A talk session uses start, then stream, then stop. Success or failure of the start is
	 * reported with the two reply codes above.
	 */
	static final int CMD_REQUEST_TALK_START = CMD_BASENUM_TALK+1;
	static final int CMD_REQUEST_TALK_STREAM = CMD_BASENUM_TALK+2;
	static final int CMD_REQUEST_TALK_STOP = CMD_BASENUM_TALK+3;
	
	/**
	 * Each request/reply pair in this block shares its offset, so the reply is the request times
	 * 256: 0x0602 becomes 0x060002.
	 */
	public final static int CMD_REQUEST_LOG_INFO = CMD_BASENUM_SYS_STATUS+2;
	public final static int CMD_REPLY_LOG_INFO = CMD_BASENUM_REPLY_SYS_STATUS+2;
	
	public final static int CMD_REQUEST_EVENT_INFO = CMD_BASENUM_SYS_STATUS+1;
	public final static int CMD_REPLY_EVENT_INFO = CMD_BASENUM_REPLY_SYS_STATUS+1;
	
	public final static int CMD_REQUEST_LOGIN_USER_INFO = CMD_BASENUM_SYS_STATUS+8;
	public final static int CMD_REPLY_LOGIN_USER_INFO = CMD_BASENUM_REPLY_SYS_STATUS+8;

	public final static int CMD_REQUEST_NETWORK_INFO = CMD_BASENUM_SYS_STATUS+7;
	public final static int CMD_REPLY_NETWORK_INFO = CMD_BASENUM_REPLY_SYS_STATUS+7;
	
	public static final int CMD_REQUEST_THREE_ENCODE_INFO=CMD_BASENUM_SYS_STATUS+6;
	public static final int CMD_REPLY_THREE_ENCODE_INFO=CMD_BASENUM_REPLY_SYS_STATUS+6;
	
	public final static int CMD_REQUEST_FIRST_ENCODE_INFO = CMD_BASENUM_SYS_STATUS+4;
	public final static int CMD_REPLY_FIRST_ENCODE_INFO = CMD_BASENUM_REPLY_SYS_STATUS+4;
	
	public final static int CMD_REQUEST_SECOND_ENCODE_INFO = CMD_BASENUM_SYS_STATUS+5;
	public final static int CMD_REPLY_SECOND_ENCODE_INFO = CMD_BASENUM_REPLY_SYS_STATUS+5;
	
	/**
	 * Failure uses reply offset +9. Request offset +9 is export log, which lives in the separate
	 * request space, so the two do not clash.
	 */
	public final static int CMD_REPLY_SYS_STATUS_FAIL = CMD_BASENUM_REPLY_SYS_STATUS+9;
	
	public final static int CMD_REQUEST_EXPORT_LOG = CMD_BASENUM_SYS_STATUS+9;
	
	public final static int CMD_REQUEST_EXPORT_EVENT = CMD_BASENUM_SYS_STATUS+10;
	
	/**
	 * PTZ requests go from start (+1) to cruise preview (+8), giving 0x0701..0x0708.
	 */
	static final int CMD_REQUEST_PTZ_START = CMD_BASENUM_PTZ+1;
	static final int CMD_REQUEST_PTZ_MOVE = CMD_BASENUM_PTZ+2;
	static final int CMD_REQUEST_PTZ_ADJUST = CMD_BASENUM_PTZ+3;
	static final int CMD_REQUEST_PTZ_PRESET_INFO = CMD_BASENUM_PTZ+4;
	static final int CMD_REQUEST_PTZ_CRUISE_INFO = CMD_BASENUM_PTZ+5;
	static final int CMD_REQUEST_PTZ_STOP = CMD_BASENUM_PTZ+6;
	static final int CMD_REQUEST_PTZ_WRITECOMM = CMD_BASENUM_PTZ+7;
	public final static int CMD_REQUEST_PTZ_CRUISE_PREVIEW = CMD_BASENUM_PTZ+8;
	// 返回控制回复
	static final int CMD_REQUEST_LOGIN = CMD_BASENUM_LOGIN+1;
	/**
	 * Logout takes the next offset after login (+1) in the same request space.
	 */
	static final int CMD_REQUEST_LOGOUT = CMD_BASENUM_LOGIN+2;
	/**
	 * The LONGIN spelling is kept as it stands. Success and failure are 0x010001 and 0x010002,
	 * below reply END 0x010003.
	 */
	static final int CMD_REPLY_LONGIN_SUCC = CMD_BASENUM_REPLY_LOGIN+1;
	static final int CMD_REPLY_LONGIN_FAIL = CMD_BASENUM_REPLY_LOGIN+2;
	
	// 开始视频请求
	public final static int CMD_REQUEST_STREAM_START = CMD_BASENUM_CTRL+1;
	// 停视频请求
	public final static int CMD_REQUEST_STREAM_STOP = CMD_BASENUM_CTRL+3;
	
	/**
	 * Generic control replies. Success and failure are +1 and +2, and the stream-change reply is
	 * +3 in the same range.
	 */
	public final static int CMD_REPLY_CTRL_SUCC = CMD_BASENUM_REPLY_CTRL+1;
	public final static int CMD_REPLY_CTRL_FAIL = CMD_BASENUM_REPLY_CTRL+2;
	public final static int CMD_REPLY_STREAM_CHANGE = CMD_BASENUM_REPLY_CTRL+3;
	
	// 改变视频请求
	public final static int CMD_REQUEST_STREAM_CHANGE = CMD_BASENUM_CTRL+2;
	/**
	 * The colour reply is at +9, while the colour requests are placed high in the control range at
	 * +0x25..+0x27.
	 */
	public final static int CMD_REPLY_DEV_COLOR = CMD_BASENUM_REPLY_CTRL+9;
	public final static int CMD_REQUEST_DEV_COLOR_SET = CMD_BASENUM_CTRL+0x26;
	public final static int CMD_REQUEST_DEV_DEFA_COLOR = CMD_BASENUM_CTRL+0x27;
	public final static int CMD_REQUEST_GET_DEV_COLOR = CMD_BASENUM_CTRL+0x25;

	// 服务器应答码
	static final int CMD_REPLY_DATA_STREAM = 0x0A000001;
	
    /**
     * Encoding modes are small ordinals 1 and 2, not bit flags.
     */
    public final static int VIDEO_ENCODE_MODE_VBR = 1;
    public final static int VIDEO_ENCODE_MODE_CBR = 2;

    /**
     * Quality levels rise with the number, from 1 (lowest) to 6 (highest). The HEIGHTER and
     * HEIGHTEST spellings are kept as written.
     */
    public final static int IMAGE_QUALITY_LOWEST = 1;
    public final static int IMAGE_QUALITY_LOWER = 2;
    public final static int IMAGE_QUALITY_LOW = 3;
    public final static int IMAGE_QUALITY_MEDIUM = 4;
    public final static int IMAGE_QUALITY_HEIGHTER = 5;
    public final static int IMAGE_QUALITY_HEIGHTEST = 6;

    /**
     * Each size is a different power of two, so several sizes can be ORed into one mask without
     * overlap. For example, CIF | D1 = 2 | 8 = 10.
     */
    public final static int DVRVIDEO_SIZE_QCIF = 1;
    public final static int DVRVIDEO_SIZE_CIF = 2;
    public final static int DVRVIDEO_SIZE_HD1 = 4;
    public final static int DVRVIDEO_SIZE_D1 = 8;
    public final static int DVRVIDEO_SIZE_QVGA = 16;
    public final static int DVRVIDEO_SIZE_VGA = 32;
    public final static int DVRVIDEO_SIZE_XVGA = 64;
    public final static int DVRVIDEO_SIZE_QQVGA = 128;
    
    /**
     * The channel colour workflow uses get, set, and then either cancel or save, at +1..+4.
     */
    static final int CMD_REQUEST_COLOR_GET = CMD_BASENUM_CHNN_CTRL+1;    // GET COLOR
    static final int CMD_REQUEST_COLOR_SET = CMD_BASENUM_CHNN_CTRL+2;    // SET COLOR
    static final int CMD_REQUEST_COLOR_CANCEL = CMD_BASENUM_CHNN_CTRL+3; // CANCLE
    static final int CMD_REQUEST_COLOR_SAVE = CMD_BASENUM_CHNN_CTRL+4;   // SAVE COLOR TO DISK

    /**
     * The reply offsets are colour data at +1 (defined further down), save success at +2 and save
     * failure at +3.
     */
    public final static int CMD_REPLY_COLOR_SAVE_SUCC = CMD_BASENUM_REPLY_CHNN_CTRL+2;
    public final static int CMD_REPLY_COLOR_SAVE_FAIL = CMD_BASENUM_REPLY_CHNN_CTRL+3;
    
    /**
     * PTZ replies run from +1 to +13. The last two report the result of a cruise preview, at
     * 0x07000C and 0x07000D.
     */
    public final static int CMD_REPLY_PTZ_START_SUCC = CMD_BASENUM_REPLY_PTZ+1;
    public final static int CMD_REPLY_PTZ_START_FAIL = CMD_BASENUM_REPLY_PTZ+2;
    public final static int CMD_REPLY_PTZ_SET_SUCC = CMD_BASENUM_REPLY_PTZ+3;
    public final static int CMD_REPLY_PTZ_SET_FAIL = CMD_BASENUM_REPLY_PTZ+4;
    public final static int CMD_REPLY_PTZ_PRESET_INFO = CMD_BASENUM_REPLY_PTZ+5;
    public final static int CMD_REPLY_PTZ_CURISE_INFO = CMD_BASENUM_REPLY_PTZ+6;

    /**
     * Offset +7 carries track information, placed between cruise info (+6) and command-send
     * results (+8, +9).
     */
    public final static int CMD_REPLY_PTZ_TRACK_INFO = CMD_BASENUM_REPLY_PTZ+7;	// PTZ AI TARCK TRACK INFO...
    
    public final static int CMD_REPLY_PTZ_SEND_CMD_SUC		= CMD_BASENUM_REPLY_PTZ+8;		// PTZ COMMAND SEND SUCCESS
    public final static int CMD_REPLY_PTZ_SEND_CMD_FAIL	= CMD_BASENUM_REPLY_PTZ+9;		// PTZ COMMAND SEND FAILED
    public final static int CMD_REPLY_PTZ_STATUS_SUC			= CMD_BASENUM_REPLY_PTZ+10;	// PTZ STATUS SUCCESS
    public final static int CMD_REPLY_PTZ_STATUS_FAIL		= CMD_BASENUM_REPLY_PTZ+11;		// PTZ STATUS FAILED
    public final static int CMD_REPLY_PTZ_CRUISE_PREVIEW_SUC  = CMD_BASENUM_REPLY_PTZ+12; //预览轨迹
    public final static int CMD_REPLY_PTZ_CRUISE_PREVIEW_FAIL = CMD_BASENUM_REPLY_PTZ+13; //预览轨迹
    
    
    /**
     * Negative values fall outside every command range in the class, because all command codes
     * defined here are positive.
     */
    public final static int CMD_REPLY_NO_SUPPORT = -1;
	public final static int CMD_REPLY_NO_AUTH	 = -2;
	public final static int CMD_REPLY_DISCONNECT	 = -3;
    
	/**
	 * The time-sync request is 0x020A, answered by 0x020007 on success or 0x020008 on failure.
	 */
	public final static int CMD_REQUEST_SYN_TIME_NOW = CMD_BASENUM_CTRL + 0x0A;	// 同步时间
	public final static int CMD_REPLY_SYN_TIME_NOW_SUCC = CMD_BASENUM_REPLY_CTRL+7;
	public final static int CMD_REPLY_SYN_TIME_NOW_FAIL = CMD_BASENUM_REPLY_CTRL+8;
	// 移动侦测区域
	static final int CMD_REQUEST_MOTION_AREA_GET = CMD_BASENUM_MOTION_AREA+0x01;				// 获取移动侦测区域
	static final int CMD_REQUEST_MOTION_AREA_SET = CMD_BASENUM_MOTION_AREA+0x02;				// 设置移动侦测区域
	/**
	 * Offsets alternate by kind, not by outcome: get success is +1, set success +2, get failure +3
	 * and set failure +4.
	 */
	static final int CMD_REPLY_MOTION_AREA_GET_SUCC = CMD_BASENUM_REPLY_MOTION_AREA+0x01;
	static final int CMD_REPLY_MOTION_AREA_SET_SUCC = CMD_BASENUM_REPLY_MOTION_AREA+0x02;
	static final int CMD_REPLY_MOTION_AREA_GET_FAIL = CMD_BASENUM_REPLY_MOTION_AREA+0x03;
	static final int CMD_REPLY_MOTION_AREA_SET_FAIL = CMD_BASENUM_REPLY_MOTION_AREA+0x04;
	// 音频输出
    public final static int CMD_REQUEST_CONTROL_LIVE_AUDIO = CMD_BASENUM_CTRL+0x0D;		// 控制音频输出
    /**
     * Audio volume follows live-audio control at consecutive control offsets 0x0D and 0x0E.
     */
    public final static int CMD_REQUEST_MODIFY_AUDIO_VOLUME = CMD_BASENUM_CTRL+0x0E;
    // 从卡上读取流 start
    public final static int CMD_REQUEST_DATA_SEARCH = CMD_BASENUM_DATA+1;			// 查询
    /**
     * Playback requests from storage sit at consecutive data offsets. Search is +1 and read is +2,
     * then pause, resume, fast forward, rewind and stop follow at +3..+7.
     */
    public final static int CMD_REQUEST_DATA_READ = CMD_BASENUM_DATA+2;				// 读取数据
    public final static int CMD_REQUEST_DATA_PAUSE = CMD_BASENUM_DATA+3;			// 暂停
    public final static int CMD_REQUEST_DATA_RESUME = CMD_BASENUM_DATA+4;			// 继续
    public final static int CMD_REQUEST_DATA_FF = CMD_BASENUM_DATA+5;				// 快进
    public final static int CMD_REQUEST_DATA_REW = CMD_BASENUM_DATA+6;				// 快退
    public final static int CMD_REQUEST_DATA_STOP = CMD_BASENUM_DATA+7;				// 停止播放
    public final static int CMD_REQUEST_DATA_LOCK = CMD_BASENUM_DATA+8;				// 锁定
    public final static int CMD_REQUEST_DATA_UNLOCK = CMD_BASENUM_DATA+9;		    // 解锁
    public final static int CMD_REQUEST_DATA_DELETE = CMD_BASENUM_DATA+10;			// 删除
    public final static int CMD_REQUEST_DATA_INDEX = CMD_BASENUM_DATA+11;			// 请求索引
    /**
     * Offset +12 asks to read again after the last data packet failed. It is answered in the
     * search reply range with CMD_REPLY_LAST_STREAM_ERROR = 0x50003.
     */
    public final static int CMD_REQUEST_LAST_STREAM_ERROR = CMD_BASENUM_DATA+12;			// 最后一包数据读取失败.客户端要重新读取数据
    public final static int CMD_REQUEST_CHANGE_AUDIO = CMD_BASENUM_DATA+13;			// 从卡上读取流音频流 start.
    // 图片相关
    public final static int CMD_REQUEST_PIC_LOCK = CMD_BASENUM_DATA+14;				// 锁定
    /**
     * Picture lock, unlock and delete mirror the record lock, unlock and delete at +8..+10,
     * shifted to +14..+16.
     */
    public final static int CMD_REQUEST_PIC_UNLOCK = CMD_BASENUM_DATA+15;			// 解锁
    public final static int CMD_REQUEST_PIC_DELETE = CMD_BASENUM_DATA+16;			// 删除
    public final static int CMD_REQUEST_DISK_PIC_INFO = CMD_BASENUM_DATA+17;		// 图片信息
    // 删除0 天文件
    public final static int CMD_REQUEST_DEL_DISK_PIC = CMD_BASENUM_DATA+18;	// 删除0天文件
    
    // 从卡上读取流 end
    
    // 设备状态通知
    public final static int CMD_REPLY_MOTION = CMD_BASENUM_REPLY_STATUS+0x02;
    /**
     * Status notification offsets are video loss +1, motion +2, sensor +3 and recording status +4,
     * all above 0x09000000.
     */
    public final static int CMD_REPLY_VIDEO_LOSS = CMD_BASENUM_REPLY_STATUS+0x01;
    public final static int CMD_REPLY_SENSOR = CMD_BASENUM_REPLY_STATUS+0x03;
    /**
     * These three are control-group requests (0x0204, 0x0206, 0x0205), although they are listed
     * among the notifications.
     */
    public final static int CMD_REQUEST_KEYFRAME = CMD_BASENUM_CTRL+0x04;
    public final static int CMD_REQUEST_REBOOT = CMD_BASENUM_CTRL + 6;
    public final static int CMD_REQUEST_SHUTDOWN = CMD_BASENUM_CTRL + 5;
    public final static int CMD_REPLY_REC_STATUS = CMD_BASENUM_REPLY_STATUS+0x04;
    
    
    /**
     * Reboot, shutdown, IP change and channel name notifications take offsets +5..+8. Reply END at
     * +9 is one past them.
     */
    public final static int CMD_REPLY_REBOOT = CMD_BASENUM_REPLY_STATUS + 6;	    // 重新启动
    public final static int CMD_REPLY_SHUT_DOWN = CMD_BASENUM_REPLY_STATUS + 5;	//关机
    public final static int CMD_REPLY_IP_CHANGE = CMD_BASENUM_REPLY_STATUS + 7;  //ip改变
    public final static int CMD_REPLY_CHNN_NAME = CMD_BASENUM_REPLY_STATUS + 8;
    
    /**
     * Channel colour data is reply 0x030001, which is +1 in the channel reply range.
     */
    public final static int CMD_REPLY_CHNN_CTRL_COLOR = CMD_BASENUM_REPLY_CHNN_CTRL+1;
    
    // 配置文件获取与设置
    // 进入配置模式
    public final static int CMD_REQUEST_CFG_ENTER = CMD_BASENUM_CFG+1;
    // 退出配置模式
    public final static int CMD_REQUEST_CFG_LEAVE = CMD_BASENUM_CFG+2;
    // 获取配置文件
    public final static int CMD_REQUEST_CFG_GET = CMD_BASENUM_CFG+3;
    // 设置配置文件
    public final static int CMD_REQUEST_CFG_SET = CMD_BASENUM_CFG+4;
    
    /**
     * Password change is configuration +7 and network configuration is +8. Offsets +5 and +6 are
     * the default-data and factory-default requests below.
     */
    public final static int CMD_REQUEST_CFG_MODIFY_PASS = CMD_BASENUM_CFG+7;
    
    public final static int CMD_REQUEST_CFG_NET = CMD_BASENUM_CFG+8;
    
    // 配置模式控制回复
    public final static int CMD_REPLY_CFG_SUCC = CMD_BASENUM_REPLY_CFG + 1;
    /**
     * Reply offsets are not in outcome order: success is +1, data +2, default +3 and failure +4.
     */
    public final static int CMD_REPLY_CFG_FAIL = CMD_BASENUM_REPLY_CFG + 4;
    public final static int CMD_REPLY_CFG_DATA = CMD_BASENUM_REPLY_CFG + 2;
    
    /**
     * Password-change, import and export replies come in success/failure pairs at +5/+6, +7/+8 and
     * +9/+0xA.
     */
    public final static int CMD_REPLY_CFG_MODIFY_PASS_SUCC = CMD_BASENUM_REPLY_CFG + 5;
    public final static int CMD_REPLY_CFG_MODIFY_PASS_FAIL = CMD_BASENUM_REPLY_CFG + 6;
    
    public final static int CMD_REPLY_CFG_IMPORT_SUCC = CMD_BASENUM_REPLY_CFG + 7;
    public final static int CMD_REPLY_CFG_IMPORT_FAIL = CMD_BASENUM_REPLY_CFG + 8;
    
    public final static int CMD_REPLY_CFG_EXPROT_SUCC = CMD_BASENUM_REPLY_CFG + 9;
    public final static int CMD_REPLY_CFG_EXPROT_FAIL = CMD_BASENUM_REPLY_CFG + 0xa;
    
    /**
     * The request offsets (+9, +0xA) do not equal the offsets of their replies (+7/+8 for import,
     * +9/+0xA for export). Look the reply up by name, not by offset.
     */
    public final static int CMD_REQUEST_CFG_IMPORT = CMD_BASENUM_CFG + 9;
    public final static int CMD_REQUEST_CFG_EXPORT = CMD_BASENUM_CFG + 0xa;
    
    public final static int CMD_REPLY_CFG_DEFAULT = CMD_BASENUM_REPLY_CFG + 3;
    // 重置时返回默认值
    public final static int CMD_REQUEST_CFG_DEF_DATA = CMD_BASENUM_CFG+5;
    
    // 正式恢复出厂设置
    public final static int CMD_REQUEST_CFG_DEFAULT = CMD_BASENUM_CFG+6;

    /**
     * Failure is +5 and success is +4, so the failure code is the higher of the two.
     */
    public final static int CMD_REPLY_CHANAGE_TIME_FAIL = CMD_BASENUM_REPLY_CTRL + 5;	// 更改时间失败
    public final static int CMD_REPLY_CHANAGE_TIME_SUCC = CMD_BASENUM_REPLY_CTRL + 4;	// 更改时间成功
    public final static int CMD_REQUEST_CHANGE_TIME = CMD_BASENUM_CTRL + 8;
    public final static int CMD_REQUEST_GET_DISPLAY_INFO = CMD_BASENUM_CTRL + 0xC;
    public final static int CMD_REPLY_CHANAGE_DISPLAY_SUCC = CMD_BASENUM_REPLY_CTRL + 6;
    public final static int CMD_REQUEST_CHANGE_DISPLAY_MODE = CMD_BASENUM_CTRL + 0xB;
    
    /**
     * The control offsets from 0x10 to 0x14 cover deleting overdue files, starting and stopping
     * dwell, and opening and clearing all alarms. Open alarm (+0x13) comes before clean alarm
     * (+0x14).
     */
    public static final int CMD_REQUEST_DELETE_OVERDUEFILES = CMD_BASENUM_CTRL+0x10;	//删除下一条最早的数据
    public static final int CMD_REQUEST_DODWELL_START = CMD_BASENUM_CTRL+0x11;
    public static final int CMD_REQUEST_DODWELL_STOP = CMD_BASENUM_CTRL+0x12;
    public static final int CMD_REQUEST_CLEAN_ALARM = CMD_BASENUM_CTRL+0x14;	//清除所有报警
    public static final int CMD_REQUEST_OPEN_ALARM = CMD_BASENUM_CTRL+0x13;	//打开所有报警
    public static final int CMD_REQUEST_MANUAL_SNAP = CMD_BASENUM_CTRL+0x28;	//手动抓图
    
    /**
     * Disk count status is control +0x0F, not part of the disk group at 0x0800.
     */
    public static final int CMD_REQUEST_DISK_NUM_STATUS = CMD_BASENUM_CTRL+0x0F;
    /**
     * Read by value, the update offsets run: start 1, data 2, cancel 3, origin 4, update 5.
     */
    public static final int CMD_REQUEST_UPDATE_START = CMD_BASENUM_UPDATE+0x01;	//远程升级
    public static final int CMD_REQUEST_MANUAL_REC = CMD_BASENUM_CTRL+0x07;	//手动开始手动录像
    public static final int CMD_REQUEST_UPDATE_UPDATE = CMD_BASENUM_UPDATE+0x05;		//开始更新
    public static final int CMD_REQUEST_UPDATE_CANCEL = CMD_BASENUM_UPDATE+0x03;	//取消
    public static final int CMD_REQUEST_UPDATE_DATA = CMD_BASENUM_UPDATE+0x02;
    public static final int CMD_REQUEST_UPDATE_ORIGIN = CMD_BASENUM_UPDATE+0x04;
    
    /**
     * The zone-time change is control +9, one above the plain time change at +8.
     */
    public static final int CMD_REQUEST_L_CHANGE_ZONE_TIME = CMD_BASENUM_CTRL+0x09;
    /**
     * The literal 0x220 equals control base + 0x20, so it lies inside the control range below END
     * 0x229.
     */
    public static final int CMD_REQUEST_L_CHANGE_TIME = 0x220;
    public static final int CMD_REQUEST_RESTOR_ADMIN_PASS = CMD_BASENUM_CTRL +0x1c;
    /**
     * The literal 0x21F equals control base + 0x1F.
     */
    public static final int CMD_REQUEST_ZOOM = 0x21F;
    
	/**
	 * Disk start is +1 and stop is +6. The disk offsets between and above them belong to the
	 * removable-media and format requests below.
	 */
	public static final int CMD_REQUEST_DISK_START = CMD_BASENUM_DISK+0x1;	//DISK
	public static final int CMD_REQUEST_DISK_STOP = CMD_BASENUM_DISK+0x6;	//DISK
	public static final int CMD_REPLY_DISK_INFO = CMD_BASENUM_REPLY_DISK+0x1;
	public static final int CMD_REPLY_DISK_FAIL = CMD_BASENUM_REPLY_DISK+0x2;
	
	//开始格式化硬盘
	public static final int CMD_REQUEST_DISK_FORMAT_START = CMD_BASENUM_DISK+0x7;	//DISK
	//停止格式化硬盘
	public static final int CMD_REQUEST_DISK_FORMAT_STOP = CMD_BASENUM_DISK+0x8;	//DISK
	//格式化硬盘进度
	public static final int CMD_REQUEST_DISK_FORMAT_PERCENT = CMD_BASENUM_DISK+0xD;
	
	/**
	 * Format replies are failure +5, progress +6 and success +7 in the disk reply range.
	 */
	public static final int CMD_REPLY_FORMAT_FAIL = CMD_BASENUM_REPLY_DISK+0x5;	//格式化硬盘失败
	public static final int CMD_REPLY_FORMAT_PERCENT = CMD_BASENUM_REPLY_DISK+0x6;	//格式化硬盘进度
	public static final int CMD_REPLY_FORMAT_SUCC = CMD_BASENUM_REPLY_DISK+0x7;	//硬盘格式化成功
	
	//查看扩展磁盘的最小盘数
	public static final int CMD_REQUEST_DISK_GET_REMOVABLE_PARTION = CMD_BASENUM_DISK+0x3;
	//mount or unmount ...
	public static final int CMD_REQUEST_DISK_MOUNT_REMOVABLE = CMD_BASENUM_DISK+0x2;
	/**
	 * Mount is +2 and unmount is +4, with the partition query at +3 between them. Both report
	 * through the mount success/failure replies at +3 and +4.
	 */
	public static final int CMD_REQUEST_DISK_UNMOUNT_REMOVABLE = CMD_BASENUM_DISK+0x4;
	
	/**
	 * CD information is disk +5, the last free offset between unmount (+4) and stop (+6).
	 */
	public final static int CMD_REQUEST_DISK_GET_CD_INFO = CMD_BASENUM_DISK + 5;
	
	public static final int CMD_REPLY_DISK_MOUNT_REMOVABLE_SUC = CMD_BASENUM_REPLY_DISK+0x3;
	public static final int CMD_REPLY_DISK_MOUNT_REMOVABLE_FAIL = CMD_BASENUM_REPLY_DISK+0x4;
	
	/**
	 * Property change is disk +9. It answers with reply +8 on success and +9 on failure, so
	 * request and reply offsets differ by one.
	 */
	public final static int CMD_REQUEST_DISK_CHANGE_PROPERTY=CMD_BASENUM_DISK+0x09;
	public final static int CMD_REPLY_DISK_CHANGE_PROPERTY_SUC=CMD_BASENUM_REPLY_DISK + 0x08;
	public final static int CMD_REPLY_DISK_CHANGE_PROPERTY_FAIL=CMD_BASENUM_REPLY_DISK + 0x09;
	
	/**
	 * Owner query is disk +0x0A. Its success reply is also +0x0A in the disk reply range, which is
	 * the highest disk reply below END +0x0B.
	 */
	public final static int CMD_REQUEST_DISK_GET_OWNER=CMD_BASENUM_DISK+0x0A;
	public final static int CMD_REPLY_DISK_GET_OWNER_SUC=CMD_BASENUM_REPLY_DISK + 0x0A;
	
	/**
	 * Sleep and full-alarm settings are disk +0x0B and +0x0C. Format progress at +0xD is the
	 * highest disk request.
	 */
	public final static int CMD_REQUEST_DISK_SET_SLEEP=CMD_BASENUM_DISK+0x0B;
	public final static int CMD_REQUEST_DISK_FULL_ALARM=CMD_BASENUM_DISK+0x0C;

	/**
	 * These literals, 0x215 through 0x21E, are all control base + 0x15..+0x1E, placed between
	 * restore-admin-password (+0x1C) and zoom (+0x1F).
	 */
	public final static int CMD_REQUEST_EXFACTORY_SETUP = 0x021B;	// setup, 生产
	public final static int CMD_REQUEST_MODIFY_CRYPTO_INFO = 0x021A;	// 修改IP, MAC value, DDNS, 生产
	public final static int CMD_REQUEST_MODIFY_DDNS_TYPE = 0x219;	//修改DDNS
	public final static int CMD_REQUEST_MODIFY_BOOT_IMAGE = 0x218;	// 更新Boot image, 生产
	public final static int CMD_REQUEST_MODIFY_HARDWARE_VER = 0x216;	//修改硬件版本
	public final static int CMD_REQUEST_MODIFY_PROD_SUB_ID = 0x217;	// 生产
	public final static int CMD_REQUEST_MODIFY_MAC = 0x215;
	
	public final static int CMD_REQUEST_SET_KEYBOARD_NAME = 0x21D;
	public final static int CMD_REQUEST_EVICT_SOMEONE = 0x21E;
	/**
	 * The literal 0x0603 equals system status base + 3, and its reply 0x60003 equals the system
	 * status reply base + 3.
	 */
	public final static int CMD_REQUEST_CLIENT_INFO = 0x0603;// 客户端信息
	public final static int CMD_REPLY_CLIENT_INFO = 0x60003;
	
	/**
	 * The literal 0x0305 equals channel base + 5, one below channel END 0x0306.
	 */
	static final int CMD_REQUEST_CHNN_NAME = 0x0305;
	/**
	 * These literals are the search reply base 0x50000 + 1..+4. Picture information (+4) answers
	 * the disk-picture request at data +17.
	 */
	public static final int CMD_REPLY_DATA_INFO = 0x50001;
	public static final int CMD_REPLY_DATA_NULL = 0x50002;
	public static final int CMD_REPLY_LAST_STREAM_ERROR = 0x50003;
	public static final int CMD_REPLY_DISK_PIC_INFO = 0x50004;
	
	/**
	 * JPEG start, change and stop, plus set-function, continue the control literals at
	 * 0x221..0x224.
	 */
	public static final int CMD_REQUEST_SET_FUNC = 0x224;
	public static final int CMD_REQUEST_JPEG_START = 0x221;
	public static final int CMD_REQUEST_JPEG_CHANGE = 0x222;
	public static final int CMD_REQUEST_JPEG_STOP = 0x223;
	
	/**
	 * Backup requests go start-read, in-progress and stop at 0xD01..0xD03.
	 */
	public static final int CMD_REQUEST_LOCAL_CLIENT_BACKUP_STARTREAD = 0xD01;//请求读取本地备份
	public static final int CMD_REQUEST_LOCAL_CLIENT_BACKUP_BACKUPING = 0xD02;
	public static final int CMD_REQUEST_LOCAL_CLIENT_BACKUP_STOP = 0xD03;
	
	/**
	 * Start-read and in-progress each have a success/failure pair, at +1/+2 and +3/+4. Stop has
	 * only a success code, at +5.
	 */
	public static final int CMD_REPLY_LOCAL_CLIENT_BACKUP_STARTREAD_SUC = 0xD0001;
	public static final int CMD_REPLY_LOCAL_CLIENT_BACKUP_STARTREAD_FAIL = 0xD0002;
	public static final int CMD_REPLY_LOCAL_CLIENT_BACKUP_BACKUPING_SUC = 0xD0003;
	public static final int CMD_REPLY_LOCAL_CLIENT_BACKUP_BACKUPING_FAIL = 0xD0004;
	public static final int CMD_REPLY_LOCAL_CLIENT_BACKUP_STOP_SUC = 0xD0005;
	
	/**
	 * Network-device requests are log max, log get, log set and device search, at 0xE01..0xE04.
	 */
	public static final int CMD_REQUEST_NET_DEVICE_LOG_MAX = 0xE01;//浏览网络中其他设备日志
	public static final int CMD_REQUEST_NET_DEVICE_LOG_GET = 0xE02;
	public static final int CMD_REQUEST_NET_DEVICE_LOG_SET = 0xE03;
	public static final int CMD_REQUEST_NET_DEVICE_SEARCH = 0xE04;
	
	/**
	 * Log max is reply +1. Get and set each have a success/failure pair at +2/+3 and +4/+5, and
	 * search is +6.
	 */
	public static final int CMD_REPLY_NET_DEVICE_LOG_MAX = 0xE0001;
	public static final int CMD_REPLY_NET_DEVICE_LOG_GET_SUCC = 0xE0002;
	public static final int CMD_REPLY_NET_DEVICE_LOG_GET_FAIL = 0xE0003;
	public static final int CMD_REPLY_NET_DEVICE_LOG_SET_SUCC = 0xE0004;
	public static final int CMD_REPLY_NET_DEVICE_LOG_SET_FAIL = 0xE0005;
	public static final int CMD_REPLY_NET_DEVICE_SEARCH = 0xE0006;
	
	/**
	 * Checks for PPPoE, DDNS, DHCP and email at 0xF01..0xF04, plus sending an email at 0xF05.
	 */
	public static final int CMD_REQUEST_NETPARAMCHECK_PPPOE = 0xF01;//pppoe验证
	public static final int CMD_REQUEST_NETPARAMCHECK_DDNS = 0xF02;//DDNS验证
	public static final int CMD_REQUEST_NETPARAMCHECK_DHCP = 0xF03;//DHCP验证
	public static final int CMD_REQUEST_NETPARAMCHECK_EMAIL = 0xF04;//Email验证
	public static final int CMD_REQUEST_SEND_EMAIL = 0xF05;
	
	/**
	 * Each check has a success reply at an odd offset and a failure reply at the next even one.
	 * For example, PPPoE is 0xF0001/0xF0002 and email is 0xF0007/0xF0008.
	 */
	public static final int CMD_REPLY_NETPARAMCHECK_PPPOE_SUCC = 0xF0001;//pppoe验证成功
	public static final int CMD_REPLY_NETPARAMCHECK_PPPOE_FAIL = 0xF0002;//pppoe验证失败
	public static final int CMD_REPLY_NETPARAMCHECK_DDNS_SUCC = 0xF0003;//DDNS验证成功
	public static final int CMD_REPLY_NETPARAMCHECK_DDNS_FAIL = 0xF0004;//DDNS验证失败
	public static final int CMD_REPLY_NETPARAMCHECK_DHCP_SUCC = 0xF0005;//DHCP验证成功
	public static final int CMD_REPLY_NETPARAMCHECK_DHCP_FAIL = 0xF0006;//DHCP验证失败
	public static final int CMD_REPLY_NETPARAMCHECK_EMAIL_SUCC = 0xF0007;//Email验证成功
	public static final int CMD_REPLY_NETPARAMCHECK_EMAIL_FAIL = 0xF0008;//Email验证失败
	
	/*
	Error   code           Error  descreption

	 500             Succeed 
	 501             Host name or user name or password error!
	 502             Host domain error!
	 503             Failed when try to connect the host, try timeout!
	 504             Failed to connect the host server!
	 505             Network unreachable.
	 506             Host domain can not be empty!
	 507             Unknow error!
	 508             You have abused it! Try it 5 minutes later! 
	 509             Please register you DVR to the DDNS server before do the upgrade!
	 510             The host you type into is not a FQDN! Maybe you can not remote through DDNS host.
	 511             The number of hosts reach to the limit. You should update the package or register another ddns account.
	*/
	public final static int NETERR_NETPARAMCHECK_ABUSE = 508;
	/**
	 * These codes describe the outcome of a network-parameter check. 500 means success, and
	 * 501..513 are specific results.
	 */
	public final static int NETERR_NETPARAMCHECK_EUNKNOWN = 507;
	public final static int NETERR_NETPARMACHECK_ENETUNREACHD = 505;
	public final static int NETERR_NETPARMACHECK_EHOSTDOMAIN_EMPTY = 506;
	public final static int NETERR_NETPARAMCHECK_ECONNECT = 504;
	public final static int NETERR_NETPARAMCHECK_ETIMEOUT = 503;
	public final static int NETERR_NETPARAMCHECK_EHOSTDOMAIN = 502;
	public final static int NETERR_NETPARAMCHECK_ENAMEPWD = 501;
	public final static int NETERR_NETPARAMCHECK_OK = 500;
	/**
	 * 511 reports the host limit. The register success and failure results continue the sequence
	 * at 512 and 513.
	 */
	public final static int NETERR_NETPARAMCHECK_NUMHOST = 511;
	public final static int NETERR_NETPARAMCHECK_REGISTER_SUCC = 512;
	public final static int NETERR_NETPARAMCHECK_REGISTER_FAIL = 513;
	
	public final static int NETERR_NETPARAMCHECK_NOHOST = 509;
	public final static int NETERR_NETPARAMCHECK_NOTFQDN = 510;
	
	//add new error code modify usrname password, ip mask select
	//Error   code           Error  descreption
	// 601             Obtain IP or subnet mask automatically please.
	//602             Network device is not found!Please check your wire.
	//603             User name can't be empty.
	//600             Conflict of IP detected! 
	public final static int NETERR_NETPARAMCHECK_EIPORSUBMASK = 601;
	/**
	 * The 600-series codes cover local address and account settings: IP conflict 600, automatic
	 * address 601, no network device 602, and empty user name 603.
	 */
	public final static int NETERR_NETPARAMCHECK_ENONICDEVICE = 602;
	public final static int NETERR_NETPARAMCHECK_EUSERNAMEEMPTY = 603;
	public final static int NETERR_NETPARAMCHECK_EIPCONFLICT = 600;
	
	/**
	 * Video standard ordinals, PAL 1 and NTSC 2.
	 */
	public final static int NCFG_ENUM_SUPPORT_VIDEOFORMAT_PAL = 1;
	public final static int NCFG_ENUM_SUPPORT_VIDEOFORMAT_NTSC = 2;
	
/**
 * 网络错误,即IO错误
 */
	
	public final static int NETERR_SUCCESS = 0;
	/**
	 * General results start at 0 for success. The remaining small positive values each name one
	 * failure cause.
	 */
	public final static int NETERR_OPERATE_FAIL_NOAUTHORITY = 5;
	public final static int NETERR_OPERATE_FAIL_OPERATING = 6;
	public final static int NETERR_MUST_ENTER_CFG = 11;
	/**
	 * Login failures use 1..4 (version, user/password, too many connections, refused). This reuses
	 * values that other operations give different meanings.
	 */
	public final static int NETERR_LOGIN_FAIL_VERSION_ERR = 1;
	public final static int NETERR_LOGIN_FAIL_USERPWD_ERR = 2;
	
	public final static int NETERR_LOGIN_FAIL_OVERFLOW = 3;
	public final static int NETERR_LOGIN_FAIL_REFUSE = 4;
	
	/**
	 * 22 is a separate no-authority code, distinct from the operation-level no-authority value 5.
	 */
	public final static int NETERR_FAIL_NO_AUTHORITY = 22;
	/**
	 * Its value -1 is the same number as CMD_REPLY_NO_SUPPORT.
	 */
	public final static int NETERR_FAIL = -1;
	
	/**
	 * Disk-related failures: no disk 7, recording during format 9, disk IO error 12.
	 */
	public final static int NETERR_DISK_IO_ERR = 12;
	public final static int NETERR_FORMATERR_RECORDING = 9;
	
	public final static int NETERR_NO_DISK = 7;
	public final static int NETERR_NO_EVENT = 8;
	
	
	/**
	 * Password-change errors take 13..15, and 14 lies between the two general password errors.
	 */
	public final static int NETERR_NOTSUPPORT = 10; 
	public final static int NETERR_MODIFY_PASS_ERR =   13;
	public final static int NETERR_MODIFY_PASS_ERR_SAVE =15;
	public final static int NETERR_MODIFY_PASS_UFUSER =14;
	
	/**
	 * Format is refused with 16 while formatting is already running and with 17 during backup or
	 * playback.
	 */
	public final static int NETERR_FORMAT_DISK_FORMATING = 16;
	public final static int NETERR_FORMAT_DISK_BACKUP_PLAY = 17;
	
	/**
	 * Stream results form their own block, where 1000 means success.
	 */
	public final static int NETERR_STREAM_OK = 1000;
	public final static int NETERR_STREAM_NO_ATH = 1001;
	public final static int NETERR_STREAM_NO_CAPABILITY = 1002;
	
	/**
	 * Update failures run 18..21 by value: no disk, formatting disk, updating, invalid file.
	 */
	public final static int NETERR_UPDATE_FAIL_NO_DISK = 18;
	public final static int NETERR_UPDATE_FAIL_FORMAT_DISK = 19;
	public final static int NETERR_UPDATE_FAIL_INVAID_FILE = 21;
	public final static int NETERR_UPDATE_FAIL_UPDATING = 20;
	
	/**
	 * Config export results form a block where 1100 means success and 1101..1107 are specific
	 * failures.
	 */
	public final static int NETERR_EXPORT_CONFIG_OK = 1100;
	public final static int NETERR_EXPORT_CONFIG_ERR = 1101;	// 导出设置失败
	public final static int NETERR_EXPORT_CONFIG_DIRERR =1102;
	public final static int NETERR_EXPORT_CONFIG_FILEERR =1103;
	public final static int NETERR_EXPORT_CONFIG_DVRIDERR =1104;
	public final static int NETERR_EXPORT_CONFIG_FIRMWAREERR =1105;
	public final static int NETERR_EXPORT_CONFIG_OVERONEUSER =1106;
	public final static int NETERR_EXPORT_CONFIG_VERSION =1107;
	
	
}

/*
 * Defines message IDs as plain int constants with no behaviour. The request IDs run as a dense
 * sequence from 0 to 95, with TVT_MSG_MAX_COUNT one past the end. A separate block starting at
 * 0x0f000000 holds six more IDs. Callers use these numbers directly, so renumbering an entry
 * changes the value used everywhere that constant appears.
 */
package com.beldevo.network;

class DVR4_TVT_MSG_ID {
    /**
     * Values 0 to 95 are consecutive with no gaps, so an ID in this range can also index a table
     * of TVT_MSG_MAX_COUNT entries. For example, TVT_MSG_NETWORK_CONTROL at 95 is the last valid
     * index of a 96-slot table.
     */
    public static final int TVT_MSG_GET_ABILITY = 0;                //获得能力
    public static final int TVT_MSG_GET_LANG_PACK = 1;              //获得多国语言语言包

    public static final int TVT_MSG_SHUTDOWN = 2;                   //关闭设备
    public static final int TVT_MSG_REBOOT = 3;                     //重启设备

    public static final int TVT_MSG_LOGIN = 4;                      //登陆
    public static final int TVT_MSG_LOGOUT = 5;                     //登出

    /**
     * The manual-record IDs 6, 7 and 8 form a consecutive group of three rather than a start/stop
     * pair, with the automatic mode in the middle.
     */
    public static final int TVT_MSG_MANUAL_RECORD_START = 6;        //手动录像   开始录像
    public static final int TVT_MSG_MANUAL_RECORD_AUTO = 7;        //手动录像   自动录像
    public static final int TVT_MSG_MANUAL_RECORD_STOP = 8;        //手动录像   停止录像

    public static final int TVT_MSG_MANUAL_ADJUST_TIME = 9;        //校正时间
    public static final int TVT_MSG_MANUAL_GET_COLOR = 10;        //获取色彩组信息

    public static final int TVT_MSG_MANUAL_ADJUST_COLOR = 11;        //手动色彩校正
    public static final int TVT_MSG_MANUAL_SAVE_COLOR = 12;        //保存色彩组信息

    /**
     * Opening and closing use adjacent numbers, 13 and 14. Several pairs below do the same: listen
     * at 18 and 19, voice at 20 and 21, serial at 22 and 23.
     */
    public static final int TVT_MSG_MANUAL_ALARM_OPEN = 13;        //手动alarmout开
    public static final int TVT_MSG_MANUAL_ALARM_CLOSE = 14;        //手动alarmout关

    public static final int TVT_MSG_ARMING = 15;                    //布防
    public static final int TVT_MSG_DISARMING = 16;                //撤防

    public static final int TVT_MSG_IS_ARMING = 17;                //是否布防

    public static final int TVT_MSG_START_LISTEN = 18;            //建立监听
    public static final int TVT_MSG_STOP_LISTEN = 19;                //关闭监听

    public static final int TVT_MSG_START_VOICE_COM = 20;            //打开对讲
    public static final int TVT_MSG_STOP_VOICE_COM = 21;            //关闭对讲

    /**
     * Start and stop serial carry the same existing label, so only the name and the number, 22
     * versus 23, tell them apart.
     */
    public static final int TVT_MSG_START_SERIAL = 22;            //辅助串口
    public static final int TVT_MSG_STOP_SERIAL = 23;                //辅助串口

    public static final int TVT_MSG_PTZ_CONTROL = 24;                //云台控制
    public static final int TVT_MSG_PTZ_PREVIEW_CRUISE = 25;        //预览巡航
    public static final int TVT_MSG_PTZ_PREVIEW_CRUISE_STOP = 26;    //停止预览巡航

    public static final int TVT_MSG_GET_CONFIG = 27;                //获取配置
    public static final int TVT_MSG_SAVE_CONFIG = 28;                //保存配置

    /**
     * Reset at 29 and TVT_MSG_RESTORE_SETTING at 83 are separate IDs. Choose the constant by its
     * value, not by the similar wording of the labels.
     */
    public static final int TVT_MSG_RESET_CONFIG = 29;                //恢复系统默认配置
    public static final int TVT_MSG_IMPORT_CONFIG = 30;            //导入配置
    public static final int TVT_MSG_EXPORT_CONFIG = 31;            //导出配置

    public static final int TVT_MSG_TEST_EMAIL = 32;                //测试Email
    public static final int TVT_MSG_TEST_DDNS = 33;                //测试DDNS是否正确

    public static final int TVT_MSG_TEST_NIC = 34;               //测试网卡配置是否正确

    public static final int TVT_MSG_OPEN_REAL_STREAM = 35;    //建立实时视频流包括MP4
    public static final int TVT_MSG_CLOSE_REAL_STREAM = 36;    //关闭实时流
    public static final int TVT_MSG_NET_STREAM_MODE = 37;    //切换码流模式

    public static final int TVT_MSG_MAKE_KEY_FRAME = 38;        //强制关键帧
    public static final int TVT_MSG_CAPTURE_PICTRUE = 39;    //抓图

    public static final int TVT_MSG_DECODE_ADD_CAMERA = 40;    //向解码盒报警添加通道
    public static final int TVT_MSG_DECODE_DELETE_CAMERA = 41;    //向解码盒删除通道

    public static final int TVT_MSG_SEARCH_PICTURE = 42;        //查询图片
    public static final int TVT_MSG_GET_PICTURE = 43;            //下载图片
    public static final int TVT_MSG_DELETE_PICTURE = 44;        //删除图片

    public static final int TVT_MSG_GET_RECORD_MAP = 45;        //查询录像最详细定位图
    public static final int TVT_MSG_GET_RECORD = 46;            //下载录像

    public static final int TVT_MSG_GET_EVENT = 47;            //查询设备事件

    /**
     * The bookmark query at 48 and TVT_MSG_GET_LOG at 63 carry the same existing label, yet they
     * are distinct IDs and are not interchangeable.
     */
    public static final int TVT_MSG_GET_BOOKMARK = 48;            //查询日志

    public static final int TVT_MSG_ADD_BOOKMARK = 49;            //添加日志
    public static final int TVT_MSG_DEL_BOOKMARK = 50;            //删除日志
    public static final int TVT_MSG_MODIFY_BOOKMARK = 51;        //修改日志

    /**
     * The four background-download controls, 52 through 55, run as start, pause, resume and cancel
     * in that numeric order.
     */
    public static final int TVT_MSG_START_DOWNLOAD_RECORD = 52;    //开始后台录像下载
    public static final int TVT_MSG_PAUSE_DOWNLOAD_RECORD = 53;    //暂停后台录像下载
    public static final int TVT_MSG_RESUME_DOWNLOAD_RECORD = 54;    //恢复后台录像下载
    public static final int TVT_MSG_CANCEL_DOWNLOAD_RECORD = 55;    //取消后台录像下载

    public static final int TVT_MSG_FEEDBACK_INDEX = 56;        //反馈录像下载索引
    public static final int TVT_MSG_GET_NEXT_KEY_FRAME = 57;       //请求下一帧关键帧
    public static final int TVT_MSG_GET_PREV_KEY_FRAME = 58;        //请求上一帧关键帧
    public static final int TVT_MSG_SET_DOWNLOAD_TIME = 59;    //设置下载调试时间函数编号
    public static final int TVT_MSG_LOCK_RECORD_FILE = 60;        //录像文件加锁函数编号
    public static final int TVT_MSG_UNLOCK_RECORD_FILE = 61;    //录像文件解锁函数编号
    public static final int TVT_MSG_DELETE_RECORD_FILE = 62;    //删除录像文件函数编号
    public static final int TVT_MSG_GET_LOG = 63;                    //查询日志
    public static final int TVT_MSG_GET_SYSTEM_VERSION = 64;        //获取系统版本号
    public static final int TVT_MSG_GET_SYSTEM_STATUS = 65;        //获取系统状态信息

    public static final int TVT_MSG_GET_CAMERA_STATUS = 66;        //获取摄像头状态信息
    public static final int TVT_MSG_GET_ALARM_STATUS = 67;            //获取alarmin状态信息
    public static final int TVT_MSG_GET_RELAY_STATUS = 68;            //获取alarmout状态信息
    public static final int TVT_MSG_GET_RECORD_PARAM = 69;            //获取上/下载录像百分比
    public static final int TVT_MSG_GET_NETWORK_STATUS = 70;        //获取网络状态
    public static final int TVT_MSG_GET_ONLINE_USERS = 71;            //获取在线用户

    /**
     * The spelling STAUTS is part of the constant's name and must be written exactly so wherever
     * it is referenced.
     */
    public static final int TVT_MSG_GET_RECORD_STAUTS = 72;        //获取录像状态
    public static final int TVT_MSG_GET_DISK_PARAM = 73;            //获取硬盘状态

    public static final int TVT_MSG_FORMAT_DISK = 74;                //格式化硬盘
    public static final int TVT_MSG_DISK_SETTINGS = 75;            //硬盘设置
    public static final int TVT_MSG_DISK_GROUP_MANAGEMENT = 76;    //硬盘群组管理
    public static final int TVT_MSG_GET_FORMAT_PROGRESS = 77;        //获取格式化状态

    public static final int TVT_MSG_SEARCH_NET_DISK = 78;    //搜索NAS
    public static final int TVT_MSG_ADD_NET_DISK = 79;            //增加网络硬盘
    public static final int TVT_MSG_DELETE_NET_DISK = 80;    //删除网络硬盘

    public static final int TVT_MSG_RECONNECT_NET_DISK = 81;    //重新连接网络硬盘

    public static final int TVT_MSG_NTP_UPDATE_TIME_NOW = 82;    //立即调时

    public static final int TVT_MSG_RESTORE_SETTING = 83;        //恢复配置

    /**
     * Motion and shelter entries interleave: test is 84/85, status is 86/87 and reset is 88/89.
     * Each motion ID is therefore one less than its shelter counterpart.
     */
    public static final int TVT_MSG_MOTION_TEST = 84;        //进行移动侦测测试
    public static final int TVT_MSG_SHELTER_TEST = 85;        //进行遮挡测试
    public static final int TVT_MSG_GET_MOTION_TEST_STATUS = 86;        //获取移动侦测测试
    public static final int TVT_MSG_GET_SHELTER_TEST_STATUS = 87;        //获取遮挡测试
    public static final int TVT_MSG_MOTION_TEST_RESET = 88;        //复位移动侦测
    public static final int TVT_MSG_SHELTER_TEST_RESET = 89;            //复位遮挡

    /**
     * The two time-conversion IDs run in opposite directions: local to UTC at 90 and UTC to local
     * at 91.
     */
    public static final int TVT_MSG_CONVERT_LOCAL_TIME = 90;        //转换本地时间为UTC
    public static final int TVT_MSG_CONVERT_DATE_TIME = 91;        //转换UTC为本地时间

    public static final int TVT_MSG_UPGRADE_DEVICE = 92;            //升级设备
    public static final int TVT_MSG_UPLOAD_FILE = 93;                    //上传文件

    public static final int TVT_MSG_REGISTER = 94;                //注册到服务器
    public static final int TVT_MSG_NETWORK_CONTROL = 95;            //网络控制相关码值定义
    /**
     * At 96, TVT_MSG_MAX_COUNT equals the number of IDs from 0 to 95, so it works as a loop bound
     * or an array length for that range.
     */
    public static final int TVT_MSG_MAX_COUNT = 96;

    /**
     * The second block starts at 0x0f000000, which is 251658240, and ends at 0x0f000005, which is
     * 251658245. These six values can never collide with the 0 to 95 range, and they still fit in
     * a signed 32-bit int.
     */
    public static final int	TVT_MSG_DATA_STREAM		= 0x0f000000;	 //"实时数据回传"
    public static final int 	TVT_MSG_CAMERA_STATUS	= 0x0f000001;	 //"通道状态"
    public static final int	TVT_MSG_ALARM_SIGNAL	= 0x0f000002;	 //"报警信号"
    public static final int	TVT_MSG_SYSTEM_STATUS	= 0x0f000003;	 //"系统状态"
    public static final int	TVT_MSG_SYSTEM_TIME		= 0x0f000004;	 //"系统时间"
    public static final int	TVT_MSG_KICKED_OUT		= 0x0f000005;	 //"服务中断"
}

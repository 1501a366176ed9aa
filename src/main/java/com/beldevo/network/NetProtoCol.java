/*
 * Integer command codes for the device protocol, grouped by function. Most groups have a request
 * base of n × 256 and a reply base of n × 65536 with the same n, and their codes count up from
 * base + 1. Each END constant is one greater than the highest code in its group, so a group's
 * codes lie strictly between its base and its END. The status replies and the stream replies have
 * a reply base only.
 */
package com.beldevo.network;

/**
 * Holds only package-private static constants; there is no instance state and there are no
 * methods.
 */
class NetProtoCol {
	
	//用户登录	
	final static int CMD_BASENUM_LOGIN=256;		//登陆基数
	/**
	 * Login is group 1. Requests are 256 + k and replies are 65536 + k, and 65536 = 256 × 256.
	 */
	final static int CMD_BASENUM_REPLY_LOGIN=65536;	//回应登陆基数
	/**
	 * 259 = 256 + 3, one past CMD_REQUEST_LOGOUT (258).
	 */
	final static int CMD_END_LOGIN=259;		//登陆命令结束点
	/**
	 * 65539, one past CMD_REPLY_LONGIN_FAIL (65538).
	 */
	final static int CMD_END_REPLY_LOGIN=CMD_BASENUM_REPLY_LOGIN+3;//回复登陆命令结束点
	final static int CMD_REQUEST_LOGIN=CMD_BASENUM_LOGIN+1;		//请求登陆
	final static int CMD_REQUEST_LOGOUT=CMD_BASENUM_LOGIN+2;		//请求登出
	final static int CMD_REPLY_LONGIN_SUCC=CMD_BASENUM_REPLY_LOGIN+1;//回应登陆成功
	final static int CMD_REPLY_LONGIN_FAIL=CMD_BASENUM_REPLY_LOGIN+2;//回应登陆失败

	//配置参数
	final static int CMD_BASENUM_CFG=1024;	//参数配置基数
	/**
	 * Configuration is group 4: 1024 = 4 × 256 and 262144 = 4 × 65536.
	 */
	final static int CMD_BASENUM_REPLY_CFG=262144;//回应参数配置基数
	/**
	 * 1032 = 1024 + 8, one past CMD_REQUEST_CFG_MAIL_TEST (1031).
	 */
	final static int CMD_END_CFG=1032;		//参数配置命令结束点
	/**
	 * 262149, one past CMD_REPLY_CFG_MAIL_TEST (262148).
	 */
	final static int CMD_END_REPLY_CFG=CMD_BASENUM_REPLY_CFG+5;	//回应参数配置命令结束点
	final static int CMD_REQUEST_CFG_START=CMD_BASENUM_CFG+1;			//请求开始配置
	final static int CMD_REQUEST_CFG_SAVE=CMD_BASENUM_CFG+2;			//请求保存配置
	final static int CMD_REQUEST_CFG_EXIT=CMD_BASENUM_CFG+3;		//请求退出配置	
	final static int CMD_REQUEST_CFG_DEFAULT=CMD_BASENUM_CFG+4;	//请求缺省配置
	final static int CMD_REQUEST_CFG_NET=CMD_BASENUM_CFG+5;		//请求网络配置
	/**
	 * CMD_REQUEST_CFG_VIEW (1030) pairs by name with CMD_REPLY_CFG_VIEW (262147), but their
	 * offsets differ (6 and 3). A reply code therefore cannot be computed by adding a fixed amount
	 * to its request code.
	 */
	final static int CMD_REQUEST_CFG_VIEW=CMD_BASENUM_CFG+6;		//请求前处理数据
	final static int CMD_REQUEST_CFG_MAIL_TEST=CMD_BASENUM_CFG+7;		//请求邮件测试
	final static int CMD_REPLY_CFG_SUCC=CMD_BASENUM_REPLY_CFG+1;	//回应配置成功
	final static int CMD_REPLY_CFG_FAIL=CMD_BASENUM_REPLY_CFG+2;	//回应配置失败
	final static int CMD_REPLY_CFG_VIEW=CMD_BASENUM_REPLY_CFG+3;		//回应前处理数据
	final static int CMD_REPLY_CFG_MAIL_TEST=CMD_BASENUM_REPLY_CFG+4;//回应邮件测试

	//控制命令
	final static int CMD_BASENUM_CTRL=512;		//控制命令基数
	/**
	 * Control is group 2: 512 = 2 × 256 and 131072 = 2 × 65536.
	 */
	final static int CMD_BASENUM_REPLY_CTRL=131072;  //回应控制命令基数
	/**
	 * 523 = 512 + 11, one past CMD_REQUEST_CHANGE_TIME (522), the highest control request.
	 */
	final static int CMD_END_CTRL=523;		//控制命令结束点
	/**
	 * 131077, one past CMD_REPLY_CLIENT_INFO (131076).
	 */
	final static int CMD_END_REPLY_CTRL=CMD_BASENUM_REPLY_CTRL+5;  //回应控制命令结束点
	final static int CMD_REQUEST_STREAM_START=CMD_BASENUM_CTRL+1;	//请求码流开(音视频)	
	final static int CMD_REQUEST_STREAM_CHANGE=CMD_BASENUM_CTRL+2;//请求码流更改(音视频)
	final static int CMD_REQUEST_STREAM_STOP=CMD_BASENUM_CTRL+3;	//请求码流关(音视频)
	final static int CMD_REQUEST_KEYFRAME=CMD_BASENUM_CTRL+4;		//请求关键帧
	/**
	 * Control requests are declared out of numeric order, with offsets 1, 2, 3, 4, 8, 10, 7, 5, 6.
	 * The source order is not the value order.
	 */
	final static int CMD_REQUEST_CLIENT_INFO=CMD_BASENUM_CTRL+8;		//请求客户端配置信息
	final static int CMD_REQUEST_CHANGE_TIME=CMD_BASENUM_CTRL+10;//请求更改时间
	final static int CMD_REQUEST_MANUAL_REC=CMD_BASENUM_CTRL+7;//请求手动录像
	final static int CMD_REQUEST_SHUTDOWN=CMD_BASENUM_CTRL+5;		//请求关机
	final static int CMD_REQUEST_REBOOT=CMD_BASENUM_CTRL+6;//请求重启
	/**
	 * CMD_REPLY_STREAM_CHANGE (131075) answers CMD_REQUEST_STREAM_CHANGE (514).
	 */
	final static int CMD_REPLY_STREAM_CHANGE=CMD_BASENUM_REPLY_CTRL+3;//回应码流更改
	final static int CMD_REPLY_CTRL_SUCC=CMD_BASENUM_REPLY_CTRL+1;	//回应控制成功
	final static int CMD_REPLY_CTRL_FAIL=CMD_BASENUM_REPLY_CTRL+2;	//回应控制失败
	final static int CMD_REPLY_CLIENT_INFO=CMD_BASENUM_REPLY_CTRL+4;//回应客户端配置信息
	
	//通道控制
	final static int CMD_BASENUM_CHNN_CTRL=768;//通道控制基数
	/**
	 * Channel control is group 3: 768 = 3 × 256 and 196608 = 3 × 65536.
	 */
	final static int CMD_BASENUM_REPLY_CHNN_CTRL=196608;//回应通道控制基数
	/**
	 * 774 = 768 + 6, one past CMD_REQUEST_CHNN_NAME (773).
	 */
	final static int CMD_END_CHNN_CTRL=774;	//通道控制结束点
	/**
	 * 196610, one past CMD_REPLY_CHNN_CTRL_COLOR (196609), the only reply code in this group.
	 */
	final static int CMD_END_REPLY_CHNN_CTRL=CMD_BASENUM_REPLY_CHNN_CTRL+2;//回应通道控制结束点
	final static int CMD_REQUEST_COLOR_GET=CMD_BASENUM_CHNN_CTRL+1;	//请求获取颜色
	final static int CMD_REQUEST_COLOR_SET=CMD_BASENUM_CHNN_CTRL+2;	//请求设置颜色	
	final static int CMD_REQUEST_COLOR_CANCEL=CMD_BASENUM_CHNN_CTRL+3;//请求取消颜色
	final static int CMD_REQUEST_COLOR_SAVE=CMD_BASENUM_CHNN_CTRL+4;	//请求保存颜色
	final static int CMD_REQUEST_CHNN_NAME=CMD_BASENUM_CHNN_CTRL+5;//请求通道名修改
	final static int CMD_REPLY_CHNN_CTRL_COLOR=CMD_BASENUM_REPLY_CHNN_CTRL+1;//回应通道端配置信息
	
	//搜索
	final static int CMD_BASENUM_DATA=1280;	//数据基数
	/**
	 * Data is group 5: 1280 = 5 × 256, and search replies start at 327680 = 5 × 65536.
	 */
	final static int CMD_BASENUM_REPLY_SEARCH=327680;//数据搜索
	/**
	 * Stream replies use their own base, 10485760 = 160 × 65536. It is higher than every other
	 * base in the class, so stream codes never fall inside the search range.
	 */
	final static int CMD_BASENUM_REPLY_STREAM=10485760;//数据码流
	/**
	 * 1293 = 1280 + 13, one past CMD_REQUEST_DATA_INDEX (1292).
	 */
	final static int CMD_END_DATA=1293;		//数据结束点
	/**
	 * 327683, one past CMD_REPLY_DATA_NULL (327682).
	 */
	final static int CMD_END_REPLY_SEARCH=CMD_BASENUM_REPLY_SEARCH+3;//查找回应结束点
	/**
	 * 10485762, one past CMD_REPLY_DATA_STREAM (10485761).
	 */
	final static int CMD_END_REPLY_STREAM=CMD_BASENUM_REPLY_STREAM+2;//码流结束点
	final static int CMD_REQUEST_DATA_SEARCH=CMD_BASENUM_DATA+1;		//请求远程回放ex
	final static int CMD_REQUEST_DATA_READ=CMD_BASENUM_DATA+2;		//请求回放
	final static int CMD_REQUEST_DATA_PAUSE=CMD_BASENUM_DATA+3;	//请求回放暂停
	final static int CMD_REQUEST_DATA_RESUME=CMD_BASENUM_DATA+4;	//请求回放重启
	final static int CMD_REQUEST_DATA_FF=CMD_BASENUM_DATA+5;		//快进(only used for record file)
	final static int CMD_REQUEST_DATA_REW=CMD_BASENUM_DATA+6;		//倒放(only used for record file)
	/**
	 * These requests are declared out of numeric order, with offsets 10, 8, 7, 11.
	 */
	final static int CMD_REQUEST_DATA_UNLOCK=CMD_BASENUM_DATA+10;	//请求解锁文件
	final static int CMD_REQUEST_DATA_LOCK=CMD_BASENUM_DATA+8;	//请求锁定文件
	final static int CMD_REQUEST_DATA_STOP=CMD_BASENUM_DATA+7;		//请求停止
	final static int CMD_REQUEST_DATA_DELETE=CMD_BASENUM_DATA+11;	//请求删除文件	
	final static int CMD_REQUEST_DATA_INDEX=CMD_BASENUM_DATA+12;			//请求制作索引
	
	final static int CMD_REPLY_DATA_INFO=CMD_BASENUM_REPLY_SEARCH+1;	//数据信息(录像文件)
	final static int CMD_REPLY_DATA_NULL=CMD_BASENUM_REPLY_SEARCH+2;	//数据为空
	final static int CMD_REPLY_DATA_STREAM=CMD_BASENUM_REPLY_STREAM+1;	//远程视频
	
	//运行状态
	final static int CMD_BASENUM_SYS_STATUS=1536;	//状态基数
	/**
	 * System status is group 6: 1536 = 6 × 256 and 393216 = 6 × 65536.
	 */
	final static int CMD_BASENUM_REPLY_SYS_STATUS=393216;	//回应状态基数
	/**
	 * 1539 = 1536 + 3, one past CMD_REQUEST_OPERATOR (1538).
	 */
	final static int CMD_END_SYS_STATUS=1539;//状态结束点
	/**
	 * 393220, one past CMD_REPLY_SYS_STATUS_FAIL (393219).
	 */
	final static int CMD_END_REPLY_SYS_STATUS=CMD_BASENUM_REPLY_SYS_STATUS+4;	//回应状态结束点
	final static int CMD_REQUEST_EVENT=CMD_BASENUM_SYS_STATUS+1;	//请求系统运行状态
	final static int CMD_REQUEST_OPERATOR=CMD_BASENUM_SYS_STATUS+2;		//请求硬件运行状态
	final static int CMD_REPLY_EVENT_INFO=CMD_BASENUM_REPLY_SYS_STATUS+1;		//系统运行状态
	final static int CMD_REPLY_OPERATOR_INFO=CMD_BASENUM_REPLY_SYS_STATUS+2;		//硬件运行状态
	final static int CMD_REPLY_SYS_STATUS_FAIL=CMD_BASENUM_REPLY_SYS_STATUS+3;		//获取状态失败
	
	//硬盘操作
	final static int CMD_BASENUM_DISK=2048;	//硬盘基数
	/**
	 * Disk is group 8: 2048 = 8 × 256 and 524288 = 8 × 65536.
	 */
	final static int CMD_BASENUM_REPLY_DISK=524288;//回应硬盘基数
	/**
	 * 2053 = 2048 + 5, one past CMD_REQUEST_DISK_POP_SDCARD (2052).
	 */
	final static int CMD_END_DISK=2053;		//硬盘结束点
	/**
	 * 524295, one past CMD_REPLY_POP_SDCARD_FAIL (524294).
	 */
	final static int CMD_END_REPLY_DISK=CMD_BASENUM_REPLY_DISK+7;//回应硬盘结束点
	final static int CMD_REQUEST_DISK_START=CMD_BASENUM_DISK+1;	//请求硬盘操作
	final static int CMD_REQUEST_DISK_STOP=CMD_BASENUM_DISK+2;		//请求停止硬盘操作
	final static int CMD_REQUEST_DISK_FORMAT=CMD_BASENUM_DISK+3;	//请求格式化硬盘
	final static int CMD_REQUEST_DISK_POP_SDCARD=CMD_BASENUM_DISK+4;	//请求弹出sdcard
	final static int CMD_REPLY_DISK_INFO=CMD_BASENUM_REPLY_DISK+1;//回应硬盘信息
	final static int CMD_REPLY_DISK_FAIL=CMD_BASENUM_REPLY_DISK+2;			//回应硬盘操作失败
	final static int CMD_REPLY_FORMAT_FAIL=CMD_BASENUM_REPLY_DISK+3;//回应格式化失败
	final static int CMD_REPLY_FORMAT_PERCENT=CMD_BASENUM_REPLY_DISK+4;//回应格式化百分比
	final static int CMD_REPLY_POP_SDCARD_SUCC=CMD_BASENUM_REPLY_DISK+5;//回应弹出sdcard成功
	final static int CMD_REPLY_POP_SDCARD_FAIL=CMD_BASENUM_REPLY_DISK+6;//回应弹出sdcard失败
	
	//升级
	final static int CMD_BASENUM_UPDATE=2560;	//升级基数
	/**
	 * Update is group 10: 2560 = 10 × 256 and 655360 = 10 × 65536.
	 */
	final static int CMD_BASENUM_REPLY_UPDATE=655360;//回应升级基数
	/**
	 * 2564 = 2560 + 4, one past CMD_REQUEST_UPDATE_END (2563).
	 */
	final static int CMD_END_UPDATE=2564;		//升级结束点
	final static int CMD_END_REPLY_UPDATE=CMD_BASENUM_REPLY_UPDATE+5;//升级结束点
	final static int CMD_REQUEST_UPDATE_START=CMD_BASENUM_UPDATE+1;	//请求升级
	/**
	 * CMD_REQUEST_UPDATE_END is declared before CMD_REQUEST_UPDATE_DATA (2562) but has the higher
	 * value.
	 */
	final static int CMD_REQUEST_UPDATE_END=CMD_BASENUM_UPDATE+3;		//升级结束
	final static int CMD_REQUEST_UPDATE_DATA=CMD_BASENUM_UPDATE+2;		//发送升级数据
	final static int CMD_REPLY_CAN_UPDATE=CMD_BASENUM_REPLY_UPDATE+1;//回应可以升级
	final static int CMD_REPLY_NOT_UPDATE=CMD_BASENUM_REPLY_UPDATE+2;//回应不能升级
	final static int CMD_REPLY_UPDATE_FAIL=CMD_BASENUM_REPLY_UPDATE+3;		//回应升级失败
	final static int CMD_REPLY_UPDATE_PERCENT=CMD_BASENUM_REPLY_UPDATE+4;	//回应升级百分比
	
	
	/**
	 * Talk is group 11: 2816 = 11 × 256, and its reply base is 720896 = 11 × 65536.
	 */
	final static int CMD_BASENUM_TALK=2816;	//对讲基数
	final static int CMD_BASENUM_REPLYY_TALK=720896;//回应对讲基数
	/**
	 * 2820 = 2816 + 4, one past CMD_REQUEST_TALK_STOP (2819).
	 */
	final static int CMD_END_TALK=2820;		//对讲结束点
	/**
	 * 720899, one past CMD_REPLY_TALK_START_FAIL (720898).
	 */
	final static int CMD_END_REPLY_TALK=CMD_BASENUM_REPLYY_TALK+3;//对讲结束点
	final static int CMD_REQUEST_TALK_START=CMD_BASENUM_TALK+1;	//请求对讲
	final static int CMD_REQUEST_TALK_STREAM=CMD_BASENUM_TALK+2;//请求对讲视频
	final static int CMD_REQUEST_TALK_STOP=CMD_BASENUM_TALK+3;	//结束对讲
	final static int CMD_REPLY_TALK_START_SUCC=CMD_BASENUM_REPLYY_TALK+1;			//回应开始对讲成功
	final static int CMD_REPLY_TALK_START_FAIL=CMD_BASENUM_REPLYY_TALK+2;	//回应开始对讲失败
	
	//镜头运动控制
	final static int CMD_BASENUM_PTZ=1792;		//镜头控制基数
	/**
	 * PTZ is group 7: 1792 = 7 × 256 and 458752 = 7 × 65536.
	 */
	final static int CMD_BASENUM_REPLY_PTZ=458752;//回应镜头控制基数
	/**
	 * 1800 = 1792 + 8, one past CMD_REQUEST_PTZ_WRITECOMM (1799).
	 */
	final static int CMD_END_PTZ=1800;			//镜头控制结束点
	/**
	 * 458760, one past CMD_REPLY_PTZ_START_FAIL (458759).
	 */
	final static int CMD_END_REPLY_PTZ=CMD_BASENUM_REPLY_PTZ+8;//回应镜头控制结束点
	final static int CMD_REQUEST_PTZ_START=CMD_BASENUM_PTZ+1;	//请求开始镜头控制
	final static int CMD_REQUEST_PTZ_MOVE=CMD_BASENUM_PTZ+2;	//请求镜头移动
	final static int CMD_REQUEST_PTZ_ADJUST=CMD_BASENUM_PTZ+3;//请求镜头状态
	final static int CMD_REQUEST_PTZ_PRESET_INFO=CMD_BASENUM_PTZ+4;	//请求预置点
	final static int CMD_REQUEST_PTZ_CRUISE_INFO=CMD_BASENUM_PTZ+5;		//请求巡航
	final static int CMD_REQUEST_PTZ_STOP=CMD_BASENUM_PTZ+6;					//请求停止镜头控制
	final static int CMD_REQUEST_PTZ_WRITECOMM=CMD_BASENUM_PTZ+7;//请求写串口
	final static int CMD_REPLY_PTZ_PRESET_INFO=CMD_BASENUM_REPLY_PTZ+1;//回应预置点
	final static int CMD_REPLY_PTZ_CURISE_INFO=CMD_BASENUM_REPLY_PTZ+2;//回应巡航点
	final static int CMD_REPLY_PTZ_CURISE_FAIL=CMD_BASENUM_REPLY_PTZ+3;		//回应巡航点失败
	final static int CMD_REPLY_PTZ_ADJUST_SUCC=CMD_BASENUM_REPLY_PTZ+4;//回应调整
	final static int CMD_REPLY_PTZ_ADJUST_FAIL=CMD_BASENUM_REPLY_PTZ+5;		//回应调整失败
	final static int CMD_REPLY_PTZ_START_SUCC=CMD_BASENUM_REPLY_PTZ+6;		//回应开始成功
	final static int CMD_REPLY_PTZ_START_FAIL=CMD_BASENUM_REPLY_PTZ+7;		//回应开始失败
	
	
	
	
	//移动侦测
	final static int CMD_BASENUM_MOTION_AREA=2304;	//移动侦测基数
	/**
	 * Motion area is group 9: 2304 = 9 × 256 and 589824 = 9 × 65536.
	 */
	final static int CMD_BASENUM_REPLY_MOTION_AREA=589824;//回应移动侦测基数
	/**
	 * 2307 = 2304 + 3, one past CMD_REQUEST_MOTION_AREA_SET (2306).
	 */
	final static int CMD_END_MOTION_AREA=2307;		//移动侦测结束点
	/**
	 * 589828, one past CMD_REPLY_MOTION_AREA_SET_FAIL (589827).
	 */
	final static int CMD_END_REPLY_MOTION_AREA=CMD_BASENUM_REPLY_MOTION_AREA+5;//回应移动侦测点
	final static int CMD_REQUEST_MOTION_AREA_GET=CMD_BASENUM_MOTION_AREA+1;//请求获得移动侦测区域
	final static int CMD_REQUEST_MOTION_AREA_SET=CMD_BASENUM_MOTION_AREA+2;	//请求设置移动侦测区域
	final static int CMD_REPLY_MOTION_AREA_GET_SUCC=CMD_BASENUM_REPLY_MOTION_AREA+1;//回应获得移动侦测区域成功
	final static int CMD_REPLY_MOTION_AREA_SET_SUCC=CMD_BASENUM_REPLY_MOTION_AREA+2;//回应设置移动侦测区域成功
	final static int CMD_REPLY_MOTION_AREA_GET_FAIL=CMD_BASENUM_REPLY_MOTION_AREA+3;	//回应获得移动侦测区域失败
	final static int CMD_REPLY_MOTION_AREA_SET_FAIL=CMD_BASENUM_REPLY_MOTION_AREA+4;//回应设置移动侦测区域失败

	//状态
	final static int CMD_BASENUM_REPLY_STATUS=9437184;
	/**
	 * 9437199, one past CMD_REPLY_SD_INFO (9437198).
	 */
	final static int CMD_END_REPLY_STATUS=CMD_BASENUM_REPLY_STATUS+15;	
	final static int CMD_REPLY_VIDEO_LOSS=CMD_BASENUM_REPLY_STATUS+1;//视频丢失
	final static int CMD_REPLY_MOTION=CMD_BASENUM_REPLY_STATUS+2;//移动侦测
	final static int CMD_REPLY_SENSOR=CMD_BASENUM_REPLY_STATUS+3;//传感器
	final static int CMD_REPLY_REC_STATUS=CMD_BASENUM_REPLY_STATUS+4;//录像状态
	final static int CMD_REPLY_CHNN_RIGHT=CMD_BASENUM_REPLY_STATUS+5;//通道权限修改
	final static int CMD_REPLY_CHNN_NAME=CMD_BASENUM_REPLY_STATUS+10;//通道名修改
	final static int CMD_REPLY_PTZ_PRESET_NAME=CMD_BASENUM_REPLY_STATUS+11;//预置点名修改
	final static int CMD_REPLY_PTZ_CURISE_NAME=CMD_BASENUM_REPLY_STATUS+12;//巡航名修改
	final static int CMD_REPLY_PTZ=CMD_BASENUM_REPLY_STATUS+13;//雲臺
	final static int CMD_REPLY_SD_INFO=CMD_BASENUM_REPLY_STATUS+14;//SD卡信息
	/**
	 * Offsets 6, 7 and 8 are declared after offset 14, so this block is not in value order.
	 */
	final static int CMD_REPLY_SHUT_DOWN=CMD_BASENUM_REPLY_STATUS+6;//關機
	final static int CMD_REPLY_REBOOT=CMD_BASENUM_REPLY_STATUS+7;//重啟
	final static int CMD_REPLY_IP_CHANGE=CMD_BASENUM_REPLY_STATUS+8;//IP修改		
	
}

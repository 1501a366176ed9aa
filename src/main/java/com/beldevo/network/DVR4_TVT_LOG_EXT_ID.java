/*
 * Integer IDs for log entries, grouped under five category constants that are each a single
 * distinct bit: TVT_LOG_ID_ALARM 0x10000, TVT_LOG_ID_UNUSUAL 0x20000, TVT_LOG_ID_SETUP 0x40000,
 * TVT_LOG_ID_CONTROL 0x80000 and TVT_LOG_ID_INFORMATION 0x100000. Every other ID is one of these
 * bits plus a small offset, written either as an OR expression or as a plain decimal. The decimals
 * 524289 to 524338 equal 0x80000 plus 1 to 50. The decimals from 131085 to 131091, other than
 * 131089 (TVT_LOG_ID_DDNS_ERR), equal 0x20000 plus 0x0D to 0x13.
 */
package com.beldevo.network;

/**
 * Within each category the offsets run without gaps or repeats: 1 to 8 for information, 1 to 0x13
 * for unusual, 1 to 0x0A for alarm, 1 to 0x23 for setup and 1 to 50 for control, though the
 * declarations are not in numeric order. Every offset is below 0x100 and the category bits do not
 * overlap. An ID ANDed with a category constant is therefore nonzero only for its own category,
 * and an ID masked with 0xFF gives its offset; for example, 524338 & 0xFF is 0x32. A new ID should
 * take the next unused offset in its category, since reusing one makes two names share a value.
 */
class DVR4_TVT_LOG_EXT_ID {
    // 系统启动
    public static final int TVT_LOG_ID_REBOOT = 524289;
    // 系统关闭
    public static final int TVT_LOG_ID_SHUTDOWN = 524290;
    // 本地用户登录
    public static final int TVT_LOG_ID_LOGIN = 524291;
    // 本地用户退出
    public static final int TVT_LOG_ID_LOGOUT = 524292;
    // 配置导出
    public static final int TVT_LOG_ID_EXPORT_CONFIG = 524293;
    // 配置导入
    public static final int TVT_LOG_ID_IMPORT_CONFIG = 524294;
    // 配置恢复到出厂设置
    public static final int TVT_LOG_ID_EXFACTORY_CONFIG = 524295;
    // 固件升级
    public static final int TVT_LOG_ID_UPGRADE = 524296;
    // 手动启动录像
    public static final int TVT_LOG_ID_MANUAL_START_REC = 524297;
    // 手动停止录像
    public static final int TVT_LOG_ID_MANUAL_STOP_REC = 524298;
    // 文件加锁
    public static final int TVT_LOG_ID_LOCK_FILE = 524299;
    // 文件解锁
    public static final int TVT_LOG_ID_UNLOCK_FILE = 524300;
    // 文件回放
    public static final int TVT_LOG_ID_FILE_PLAY = 524301;
    // 事件文件回放
    public static final int TVT_LOG_ID_EVENT_PLAY = 524302;
    // 时间文件回放
    public static final int TVT_LOG_ID_TIME_PLAY = 524303;
    // 书签回放
    public static final int TVT_LOG_ID_BOOKMARK_PLAY = 524304;
    // 备份启动
    public static final int TVT_LOG_ID_BACKUP_START = 524305;
    // 备份取消
    public static final int TVT_LOG_ID_BACKUP_CANCEL = 524306;
    // 备份异常
    public static final int TVT_LOG_ID_BACKUP_UNUSUAL = 524307;
    // 备份完成
    public static final int TVT_LOG_ID_BACKUP_END = 524308;
    // 手动启动报警
    public static final int TVT_LOG_ID_MANUAL_ALARM_START = 524309;
    // 手动停止报警
    public static final int TVT_LOG_ID_MANUAL_ALARM_END = 524310;
    // 云台控制
    public static final int TVT_LOG_ID_PTZ_CTRL = 524311;
    // 手动校时
    public static final int TVT_LOG_ID_MANUAL_MODIFY_TIME = 524337;
    // NTP/SNTP校时
    public static final int TVT_LOG_ID_NTP_MODIFY_TIME = 524338;
    // 硬盘设置
    public static final int TVT_LOG_ID_SETUP_DISK = 524316;
    // 硬盘格式化
    public static final int TVT_LOG_ID_FORMAT_DISK = 524315;
    // 分组设置
    public static final int TVT_LOG_ID_CHANGE_DISK_GROUP = 524320;
    // 设置IPC
    public static final int TVT_LOG_ID_SET_IPC = 524314;
    // 删除IPC
    public static final int TVT_LOG_ID_DEL_IPC = 524313;
    // 添加IPC
    public static final int TVT_LOG_ID_ADD_IPC = 524312;
    // 设置网络硬盘
    public static final int TVT_LOG_ID_SET_NET_DISK = 524319;
    // 删除网络硬盘
    public static final int TVT_LOG_ID_DEL_NET_DISK = 524318;
    // 添加网络硬盘
    public static final int TVT_LOG_ID_ADD_NET_DISK = 524317;
    // 自动重启
    public static final int TVT_LOG_ID_AUTO_REBOOT = 524327;
    // 设置热备
    public static final int TVT_LOG_ID_RAID_SET_HOT_BACKUP = 524328;
    // 创建阵列
    public static final int TVT_LOG_ID_RAID_CREATE_ARRAY = 524329;
    // 删除阵列
    public static final int TVT_LOG_ID_RAID_DELETE_ARRAY = 524330;
    // 阵列迁移
    public static final int TVT_LOG_ID_RAID_MOVE_ARRAY = 524331;
    // 阵列重建
    public static final int TVT_LOG_ID_RAID_REBUILD_ARRAY = 524332;
    // 一键创建阵列
    public static final int TVT_LOG_ID_RAID_1KEY_SETUP = 524333;
    // 创建虚盘
    public static final int TVT_LOG_ID_RAID_CREATE_V_DISK = 524334;
    // 删除虚盘
    public static final int TVT_LOG_ID_RAID_DELETE_V_DISK = 524335;
    // 虚盘重建
    public static final int TVT_LOG_ID_RAID_REBUILD_V_DISK = 524336;
    // 开始语音喊话
    public static final int TVT_LOG_ID_START_TALK = 524323;
    // 停止语音喊话
    public static final int TVT_LOG_ID_STOP_TALK = 524324;
    // 启用备份
    public static final int TVT_LOG_ID_ENABLE_TRANS = 524321;
    // 流量控制
    public static final int TVT_LOG_ID_DISABLE_TRANS = 524322;
    // 布防
    public static final int TVT_LOG_ID_ARMING = 524325;
    // 撤防
    public static final int TVT_LOG_ID_DISARMING = 524326;

    //--------------------------------------------------------
    // 前端写入失败
    public static final int TVT_LOG_ID_RECORD_ERROR = 131085;
    // IPC连接断开开始
    public static final int TVT_LOG_ID_IPC_DISCONNECT_START = 131086;
    // IPC连接断开结束
    public static final int TVT_LOG_ID_IPC_DISCONNECT_END = 131087;
    // IPC地址冲突
    public static final int TVT_LOG_ID_IPC_IP_CONFLICT = 131088;
    // 未知异常断开
    public static final int TVT_LOG_ID_UNKNOWN_OFF = 131090;
    // 未知错误
    public static final int TVT_LOG_ID_UNKNOWN_ERR = 131091;

    //控制信息(手动, 自动录像, 回放, 云台控制)
    public static final int TVT_LOG_ID_CONTROL = 0x80000;

    //系统信息
    public static final int TVT_LOG_ID_INFORMATION = 0x100000;
    //启动录像
    public static final int TVT_LOG_ID_START_RECORD = TVT_LOG_ID_INFORMATION | 0x03;
    //结束录像
    public static final int TVT_LOG_ID_END_RECORD = TVT_LOG_ID_INFORMATION | 0x04;
    //删除录像
    public static final int TVT_LOG_ID_DELETE_RECORD = TVT_LOG_ID_INFORMATION | 0x06;
    //锁定录像
    public static final int TVT_LOG_ID_LOCK_RECORD = TVT_LOG_ID_INFORMATION | 0x05;
    //硬盘信息
    public static final int TVT_LOG_ID_DISK_INFO = TVT_LOG_ID_INFORMATION | 0x01;
    //硬盘SMART信息
    public static final int TVT_LOG_ID_DISK_SMART = TVT_LOG_ID_INFORMATION | 0x02;
    //RAID信息
    public static final int TVT_LOG_ID_RAID_INFO = TVT_LOG_ID_INFORMATION | 0x08;
    //网络硬盘信息
    public static final int TVT_LOG_ID_NET_DISK_INFO = TVT_LOG_ID_INFORMATION | 0x07;

    //异常信息
    public static final int TVT_LOG_ID_UNUSUAL = 0x20000;
    //视频丢失开始
    public static final int TVT_LOG_ID_VIDEO_LOSS_START = TVT_LOG_ID_UNUSUAL | 0x01;
    //视频丢失结束
    public static final int TVT_LOG_ID_VIDEO_LOSS_END = TVT_LOG_ID_UNUSUAL | 0x02;
    //视频异常开始
    public static final int TVT_LOG_ID_VIDEO_ERROR_START = TVT_LOG_ID_UNUSUAL | 0x03;
    //视频异常结束
    public static final int TVT_LOG_ID_VIDEO_ERROR_END = TVT_LOG_ID_UNUSUAL | 0x04;
    //非法访问
    public static final int TVT_LOG_ID_ILLEGAL_ACCESS = TVT_LOG_ID_UNUSUAL | 0x05;
    //硬盘满
    public static final int TVT_LOG_ID_DISK_FULL = TVT_LOG_ID_UNUSUAL | 0x06;
    //硬盘错误
    public static final int TVT_LOG_ID_DISK_IO_ERROR = TVT_LOG_ID_UNUSUAL | 0x07;
    //硬盘警告
    public static final int TVT_LOG_ID_DISK_WARNING = TVT_LOG_ID_UNUSUAL | 0x08;
    //断开连接开始
    public static final int TVT_LOG_ID_DISK_DISCONNECT_START = TVT_LOG_ID_UNUSUAL | 0x09;
    //断开连接结束
    public static final int TVT_LOG_ID_DISK_DISCONNECT_END = TVT_LOG_ID_UNUSUAL | 0x0A;
    //IP地址冲突
    public static final int TVT_LOG_ID_IP_CONFLICT = TVT_LOG_ID_UNUSUAL | 0x0B;
    //网络异常
    public static final int TVT_LOG_ID_NETWORK_ERROR = TVT_LOG_ID_UNUSUAL | 0x0C;
    //DDNS异常
    public static final int TVT_LOG_ID_DDNS_ERR = TVT_LOG_ID_UNUSUAL | 0x11;

    //事件信息
    public static final int TVT_LOG_ID_ALARM = 0x10000;
    //移动报警开始
    public static final int TVT_LOG_ID_MOTION_START = TVT_LOG_ID_ALARM | 0x01;
    //移动报警结束
    public static final int TVT_LOG_ID_MOTION_END = TVT_LOG_ID_ALARM | 0x02;
    //遮挡报警开始
    public static final int TVT_LOG_ID_SHELTER_START = TVT_LOG_ID_ALARM | 0x03;
    //遮挡报警结束
    public static final int TVT_LOG_ID_SHELTER_END = TVT_LOG_ID_ALARM | 0x04;
    //异动开始
    public static final int TVT_LOG_ID_BEHAVIOR_START = TVT_LOG_ID_ALARM | 0x05;
    //异动结束
    public static final int TVT_LOG_ID_BEHAVIOR_END = TVT_LOG_ID_ALARM | 0x06;
    //报警输入开始
    public static final int TVT_LOG_ID_ALARM_IN_START = TVT_LOG_ID_ALARM | 0x07;
    //报警输入结束
    public static final int TVT_LOG_ID_ALARM_IN_END = TVT_LOG_ID_ALARM | 0x08;
    //报警输出开始
    public static final int TVT_LOG_ID_ALARM_OUT_START = TVT_LOG_ID_ALARM | 0x09;
    //报警输出结束
    public static final int TVT_LOG_ID_ALARM_OUT_END = TVT_LOG_ID_ALARM | 0x0A;

    //设置
    public static final int TVT_LOG_ID_SETUP = 0x40000;
    //设备
    public static final int TVT_LOG_ID_SETUP_DEVICE = TVT_LOG_ID_SETUP | 0x01;
    //基本
    public static final int TVT_LOG_ID_SETUP_BASIC = TVT_LOG_ID_SETUP | 0x02;
    //时间
    public static final int TVT_LOG_ID_SETUP_TIME = TVT_LOG_ID_SETUP | 0x03;
    //夏令时
    public static final int TVT_LOG_ID_SETUP_DST = TVT_LOG_ID_SETUP | 0x04;
    //其他
    public static final int TVT_LOG_ID_SETUP_OTHER = TVT_LOG_ID_SETUP | 0x05;
    //IP摄像机
    public static final int TVT_LOG_ID_SETUP_IP_DEVICE = TVT_LOG_ID_SETUP | 0x06;
    //通道实时设置
    public static final int TVT_LOG_ID_SETUP_CHNN_LIVE = TVT_LOG_ID_SETUP | 0x07;
    //实时图像设置
    public static final int TVT_LOG_ID_SETUP_LIVE_DISP = TVT_LOG_ID_SETUP | 0x08;
    //实时电视输出设置
    public static final int TVT_LOG_ID_SETUP_LIVE_TV = TVT_LOG_ID_SETUP | 0x09;
    //通道视频设置
    public static final int TVT_LOG_ID_SETUP_CHNN_VIDEO = TVT_LOG_ID_SETUP | 0x0A;
    //通道OSD设置
    public static final int TVT_LOG_ID_SETUP_CHNN_OSD = TVT_LOG_ID_SETUP | 0x0B;
    //视频编码
    public static final int TVT_LOG_ID_SETUP_ENCODE = TVT_LOG_ID_SETUP | 0x0C;
    //录像设置
    public static final int TVT_LOG_ID_SETUP_RECORD = TVT_LOG_ID_SETUP | 0x0D;
    //录像计划
    public static final int TVT_LOG_ID_SETUP_RECORD_SCH = TVT_LOG_ID_SETUP | 0x0E;
    //抓拍
    public static final int TVT_LOG_ID_SETUP_SNAP = TVT_LOG_ID_SETUP | 0x0F;
    //网络IP
    public static final int TVT_LOG_ID_SETUP_NETWORK_IP = TVT_LOG_ID_SETUP | 0x10;
    //网络常规
    public static final int TVT_LOG_ID_SETUP_NETWORK_ADVANCE = TVT_LOG_ID_SETUP | 0x11;
    //DDNS
    public static final int TVT_LOG_ID_SETUP_DDNS = TVT_LOG_ID_SETUP | 0x12;
    //Email
    public static final int TVT_LOG_ID_SETUP_EMAIL = TVT_LOG_ID_SETUP | 0x13;
    //RTSP
    public static final int TVT_LOG_ID_SETUP_RTSP = TVT_LOG_ID_SETUP | 0x14;
    //FTP
    public static final int TVT_LOG_ID_SETUP_FTP = TVT_LOG_ID_SETUP | 0x15;
    //过滤
    public static final int TVT_LOG_ID_SETUP_FILTER = TVT_LOG_ID_SETUP | 0x16;
    //注册
    public static final int TVT_LOG_ID_SETUP_REGISTER = TVT_LOG_ID_SETUP | 0x17;
    //传感器
    public static final int TVT_LOG_ID_SETUP_SENSOR = TVT_LOG_ID_SETUP | 0x19;
    //移动
    public static final int TVT_LOG_ID_SETUP_MOTION = TVT_LOG_ID_SETUP | 0x1A;
    //遮挡
    public static final int TVT_LOG_ID_SETUP_SHELTER = TVT_LOG_ID_SETUP | 0x1B;
    //视频丢失报警
    public static final int TVT_LOG_ID_SETUP_VLOSS = TVT_LOG_ID_SETUP | 0x1C;
    //其他报警
    public static final int TVT_LOG_ID_SETUP_OTHER_ALARM = TVT_LOG_ID_SETUP | 0x1D;
    //报警输出
    public static final int TVT_LOG_ID_SETUP_ALARM_OUT = TVT_LOG_ID_SETUP | 0x1E;
    //报警蜂鸣器
    public static final int TVT_LOG_ID_SETUP_BUZZER = TVT_LOG_ID_SETUP | 0x1F;
    //权限
    public static final int TVT_LOG_ID_SETUP_ACCOUNT = TVT_LOG_ID_SETUP | 0x18;
    //PTZ
    public static final int TVT_LOG_ID_SETUP_PTZ = TVT_LOG_ID_SETUP | 0x20;
    //高级PTZ
    public static final int TVT_LOG_ID_SETUP_PTZ_ADVANCED = TVT_LOG_ID_SETUP | 0x21;
    //串口
    public static final int TVT_LOG_ID_SETUP_SERIAL = TVT_LOG_ID_SETUP | 0x22;
    //解码器
    public static final int TVT_LOG_ID_SETUP_DECODER = TVT_LOG_ID_SETUP | 0x23;
}

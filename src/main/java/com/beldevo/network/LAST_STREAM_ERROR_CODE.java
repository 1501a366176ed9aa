/*
 * Result codes: 0 for success, small values for login and busy failures, and 1000 upward for
 * stream start results.
 */
package com.beldevo.network;

class LAST_STREAM_ERROR_CODE
{
    public final static int NETERR_SUCCESS                         =           0;        /*no error, succeed*/
    public final static int NETERR_LOGIN_FAIL_USERPWD_ERR          =           2;         /*!<用户名或密码错误，登录失败 */
    public final static int NETERR_OPERATE_FAIL_OPERATING          =           6;         /*!<设备正在操作中，本次操作失败 */
    /**
     * NETERR_STREAM_OK (1000) also signals success, so a check against 0 alone does not cover
     * stream results.
     */
    public final static int NETERR_STREAM_OK 	          			=           1000;         /*!< IP Camera 音视频流开启成功 */
    public final static int NETERR_STREAM_NO_ATH 	  	          =           1001;			/*!<没有权限开启音视频流 */
    public final static int NETERR_STREAM_NO_CAPABILITY            =           1002;         /*!<音视频流开启失败 */
}

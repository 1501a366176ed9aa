/*
 * Log query with 32 type slots, 32 subtype slots, and start and end times that are null until set.
 */
package com.beldevo.network;

class DVR4_TVT_GET_LOG {
    public int[] logType = new int[32];; //!< 日志类别 LOG_INFTYPE_OPERATION等
    public int[] logSubType = new int[32];;  //!< 子类别(查询条件0——全部) LOG_INFTYPE_OUTTYPE_ALL
    public DVR4_TVT_LOCAL_TIME startTime;
    public DVR4_TVT_LOCAL_TIME endTime;
}

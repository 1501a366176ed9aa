/*
 * Plain holder for one event returned by a query: its type, channel data, start and end times in
 * two time forms, two single-byte flags for the query's progress, and 32 channel bytes.
 */
package com.beldevo.network;

class DVR4_TVT_EVENT_INFO {
    public int eventType;//DVR4_TVT_EVENT_TYPE
    public short channelNum;
    public int channel;
    public DVR4_TVT_LOCAL_TIME localStartTime = new DVR4_TVT_LOCAL_TIME(); //报警开始本地时
    public DVR4_TVT_LOCAL_TIME localEndTime = new DVR4_TVT_LOCAL_TIME(); //报警结束本地时间
    public DVR4_TVT_DATE_TIME startTime = new DVR4_TVT_DATE_TIME();
    public DVR4_TVT_DATE_TIME endTime = new DVR4_TVT_DATE_TIME();
    public byte bFindStart;
    public byte bFindEnd; //本次查询是否已经结束
    public byte[] toRecordCH = new byte[32];
}

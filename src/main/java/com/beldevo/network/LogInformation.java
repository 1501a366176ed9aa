/*
 * Holds one log entry's type, text and time as strings, each null until set.
 */
package com.beldevo.network;

//日志信息类
class LogInformation
{
	public String m_strInforType = null;
	public String m_strInformation = null;
	public String m_strInforTime = null;
}

/*
 * Plain holder for an IP allow or deny list: enable and allow flags, 32 list-entry slots left
 * null, and a schedule.
 */
package com.beldevo.network;

class DVR4_TVT_ALLOW_DENY_IP {
	public short enable;
	public short bAllow;
	public DVR4_TVT_ALLOW_DENY_IP_IPList[] IPlist = new DVR4_TVT_ALLOW_DENY_IP_IPList[32];
	public DVR4_TVT_SCHEDULE schedule = new DVR4_TVT_SCHEDULE();
}

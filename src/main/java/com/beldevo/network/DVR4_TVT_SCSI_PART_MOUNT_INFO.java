/*
 * Plain holder of three 256-byte name buffers and numeric partition details; no encoding happens
 * here.
 */
package com.beldevo.network;

class DVR4_TVT_SCSI_PART_MOUNT_INFO {
	public byte[] mountPath = new byte[256];
	public byte[] partName = new byte[256];
	public byte[] diskName = new byte[256];
	public long partLBA;
	public int fileSize;
	public int secortSize;
	int partIndex;
	int diskIndex;
}

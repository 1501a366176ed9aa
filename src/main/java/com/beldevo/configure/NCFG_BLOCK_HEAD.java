/*
 * Three int fields; GetSize counts each as 4 bytes, giving 12.
 */
package com.beldevo.configure;

public class NCFG_BLOCK_HEAD {
	public int biSize;
	public int netcfgver;
	public int ItemNum;
	
	public static int GetSize(){
		return 4*3;
	}
}

package com.beldevo.network;

import android.os.Environment;
import android.os.StatFs;

public class DiskOperation
{
	/**
	 * True while the free space of the file system holding strPath is more than iSizeMB megabytes;
	 * false when it cannot be read.
	 */
	public static boolean CheckDisk(String strPath, int iSizeMB)
	{
		try
		{
			StatFs stat = new StatFs(strPath);
			return (long) stat.getAvailableBlocks() * stat.getBlockSize() > (long) iSizeMB * 1024 * 1024;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public static boolean externalMemoryAvailable()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Whole megabytes as plain digits, so that callers can parse it back with Integer.parseInt.
	 */
	public static String formatSize(long lSize)
	{
		return String.valueOf(lSize / (1024 * 1024));
	}
}

/*
 * Integer codes for kinds of server device, with 0 for unknown; the values are not in declaration
 * order.
 */
package com.beldevo.server;

public final class ServerType
{
  public static final int ServerType_Unknown = 0;

  public static final int ServerType_DVR2 = 5;

  public static final int ServerType_DVR3 = 6;

  public static final int ServerType_DVR4 = 8;

  public static final int ServerType_NewIPC = 7;

  public static final int ServerType_PCDVR = 4;
}

/*
 * Integer codes naming what an upload carries: configuration or upgrade.
 */
package com.beldevo.network;

class TVT_UPLOAD_TYPE
{
	public final static int UPLOAD_TYPE_IMPORT_CFG			= 0;
	public final static int UPLOAD_TYPE_UPGRADE_PRODUCT		= 1;
	public final static int UPLOAD_TYPE_UPGRADE_PACKAGE		= 2;
}

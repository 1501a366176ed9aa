/*
 * Connection codes 0 to 2, numbered differently from CONECT_TYPE.
 */
package com.beldevo.network;

class CONNECT_TYPE 
{	
	static final int CONNECTTYPE_CTRL_CENTER = 0;
	static final int CONNECTTYPE_MOBILE_PHONE = 1;
	static final int CONNECTTYPE_IE = 2;
}

/*
 * Two picture size codes, QCIF as 1 and CIF as 2.
 */
package com.beldevo.network;

class JPEGVIDEO_SIZE
{
    public final static int QCIF = 1;
    public final static int CIF = 2;
}

/*
 * Byte codes telling whether a frame holds video, audio or a picture.
 */
package com.beldevo.network;

class UC_FRAME_TYPE
{
    final static byte IPCAMERA_FRAME_TYPE_VIDEO	  =0x00;

    final static byte IPCAMERA_FRAME_TYPE_AUDIO	  =0x01;

    final static byte IPCAMERA_FRAME_TYPE_PIC	  =0x02;
}

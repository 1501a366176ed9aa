/*
 * Encoding codes grouped by range: video from 0x00, audio from 0x20, pictures from 0x40.
 */
package com.beldevo.network;

class UC_ENCODE_TYPE
{ 
    final static byte IPCAMERA_VIDEO_ENCODE_TYPE_H264    =0x00;
    final static byte IPCAMERA_VIDEO_ENCODE_TYPE_MGP4    =0x01;

    final static byte IPCAMERA_AUDIO_ENCODE_TYPE_RAW     =0x20;
    final static byte IPCAMERA_AUDIO_ENCODE_TYPE_G726    =0x21;

    final static byte IPCAMERA_PIC_ENCODE_TYPE_JPG       =0x40;
    final static byte IPCAMERA_PIC_ENCODE_TYPE_BMP       =0x41;
}

package com.beldevo.network;

/**
 * Position of an OSD item. DVR4_TVT_VIDEO_OSD only creates it and never sends it.
 */
class DVR4_TVT_POSITION
{
}

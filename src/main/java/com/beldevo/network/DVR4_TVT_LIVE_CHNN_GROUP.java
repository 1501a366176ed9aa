package com.beldevo.network;

/**
 * Channel group of a video output. DVR4_TVT_LIVE_CHNN_CONFIG only declares the slots.
 */
class DVR4_TVT_LIVE_CHNN_GROUP
{
}

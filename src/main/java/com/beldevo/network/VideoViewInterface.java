/*
 * Gesture callbacks: taps and long press receive the VideoView, long press also a width; scaling
 * and fling receive the MotionEvent, fling also x and y distances.
 */
package com.beldevo.network;

import android.view.MotionEvent;

public interface VideoViewInterface
{
	public void VideoViewInterface_DoubleTap(VideoView videoview);
	
	public void VideoViewInterface_SingleTap(VideoView videoview);

	public void VideoViewInterface_LongPress(VideoView videoview, int iWidth);
	
	public void VideoViewInterface_ScaleWithTwoFinger(MotionEvent motionevent);

	public void VideoViewInterface_Fling(int iDistancex,
			int iDistancey, MotionEvent motionevent);

	
}

/*
 * Lays out the live-view operation bar. UpdateFunctionArea walks the control buttons in a fixed
 * order and hands each one the current slot index. It advances the index only when that button
 * should take up room. getFunctionParams turns a slot index into absolute coordinates from the
 * shared button size and bar height fields, so those fields must be set before an update. A
 * skipped button leaves its slot to the next one, and the final count places a trailing spacer.
 */
package com.beldevo.network;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.TextView;

public class LiveViewNew extends Activity implements ServerInterface,
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        BitmapNotify, EditButtonView.OnFocusDismiss,
        ServerListView2.ServerListInterface, VideoViewInterface {

	/**
	 * Bar height, used only to center the buttons vertically.
	 */
	private int iOperationBackHeight;
	private Button btnPTZ, btnCapture, btnTalk, btnAudio, btnHide,
			btnCMSEnable, btnCMSModify, btnFavorite;
	private Button btnOneShow, btnFourShow, btnSixShow, btnEightShow,
			btnNineShow, btnThirteenShow, btnSixteenShow, btnRecord;
	private TextView btnSpace;
	/**
	 * Serves both as each button's width and as the horizontal stride between slots.
	 */
	private int iControlButtonWidth;
	private int iControlButtonHeight;
	private DeviceItem m_LoginDeviceItem;
	private int m_iServerType;
	/**
	 * Outside CMS mode, decides which multi-channel grid buttons get a slot.
	 */
	private int m_iTotalCHCount;
	private int m_iDisplayMode;

	public void UpdateFunctionArea() {
		// Gap between buttons is 12/240 (5%) of the screen width, with integer division after the
		// multiply; a 480 px screen gives 24 px.
		int iLeftOffset = GlobalUnit.m_iScreenWidth * 12 / 240;
		int iTempCount = 0;

		btnCMSEnable.setLayoutParams(getFunctionParams(iTempCount, iLeftOffset));
		// The CMS enable button always sits at slot 0, but the slot is kept only when m_iVersion
		// is at least 3; otherwise the next button is placed at slot 0 on top of it.
		if (GlobalUnit.m_iVersion >= 3)
			iTempCount++;

		if (GlobalUnit.m_bCMSStatus) {
			btnCMSModify.setVisibility(View.VISIBLE);
			btnCMSModify.setLayoutParams(getFunctionParams(iTempCount,
					iLeftOffset));
			iTempCount++;
		} else {
			btnCMSModify.setVisibility(View.GONE);
		}

		// A null device item or a null client counts as not NVR, so Favorite then shows whenever
		// the server type is not 7.
		if (GlobalUnit.m_bCMSStatus
				|| (m_iServerType != 7 && (m_LoginDeviceItem == null
						|| m_LoginDeviceItem.m_ServerClient == null || !m_LoginDeviceItem.m_ServerClient
						.GetIsNVRDevice()))) {
			btnFavorite.setLayoutParams(getFunctionParams(iTempCount,
					iLeftOffset));
			btnFavorite.setVisibility(View.VISIBLE);
			iTempCount++;
		} else {
			btnFavorite.setVisibility(View.GONE);
		}

		btnOneShow.setLayoutParams(getFunctionParams(iTempCount, iLeftOffset));
		iTempCount++;
		btnFourShow
				.setLayoutParams(getFunctionParams(iTempCount, iLeftOffset));
		// Each grid button below follows one pattern. In CMS mode it is always shown and counted.
		// Otherwise it is counted only when the channel count reaches the grid size and the device
		// is not an NVR. If not counted it is made INVISIBLE, and the next button reuses its slot.
		// With 8 channels on a non-NVR device, nine, thirteen and sixteen share PTZ's slot.
		if (GlobalUnit.m_bCMSStatus) {
			btnFourShow.setVisibility(View.VISIBLE);
			iTempCount++;
		} else {
			if (m_iTotalCHCount >= 4
					&& (m_LoginDeviceItem == null
							|| m_LoginDeviceItem.m_ServerClient == null || !m_LoginDeviceItem.m_ServerClient
							.GetIsNVRDevice()))
				iTempCount++;
			else
				btnFourShow.setVisibility(View.INVISIBLE);
		}

		btnSixShow.setLayoutParams(getFunctionParams(iTempCount, iLeftOffset));
		if (GlobalUnit.m_bCMSStatus) {
			btnSixShow.setVisibility(View.VISIBLE);
			iTempCount++;
		} else {
			if (m_iTotalCHCount >= 6
					&& (m_LoginDeviceItem == null
							|| m_LoginDeviceItem.m_ServerClient == null || !m_LoginDeviceItem.m_ServerClient
							.GetIsNVRDevice()))
				iTempCount++;
			else
				btnSixShow.setVisibility(View.INVISIBLE);
		}

		btnEightShow.setLayoutParams(getFunctionParams(iTempCount,
				iLeftOffset));
		if (GlobalUnit.m_bCMSStatus) {
			btnEightShow.setVisibility(View.VISIBLE);
			iTempCount++;
		} else {
			if (m_iTotalCHCount >= 8
					&& (m_LoginDeviceItem == null
							|| m_LoginDeviceItem.m_ServerClient == null || !m_LoginDeviceItem.m_ServerClient
							.GetIsNVRDevice()))
				iTempCount++;
			else
				btnEightShow.setVisibility(View.INVISIBLE);
		}

		btnNineShow
				.setLayoutParams(getFunctionParams(iTempCount, iLeftOffset));
		if (GlobalUnit.m_bCMSStatus) {
			btnNineShow.setVisibility(View.VISIBLE);
			iTempCount++;
		} else {
			if (m_iTotalCHCount >= 9
					&& (m_LoginDeviceItem == null
							|| m_LoginDeviceItem.m_ServerClient == null || !m_LoginDeviceItem.m_ServerClient
							.GetIsNVRDevice()))
				iTempCount++;
			else
				btnNineShow.setVisibility(View.INVISIBLE);
		}

		btnThirteenShow.setLayoutParams(getFunctionParams(iTempCount,
				iLeftOffset));
		if (GlobalUnit.m_bCMSStatus) {
			btnThirteenShow.setVisibility(View.VISIBLE);
			iTempCount++;
		} else {
			if (m_iTotalCHCount >= 13
					&& (m_LoginDeviceItem == null
							|| m_LoginDeviceItem.m_ServerClient == null || !m_LoginDeviceItem.m_ServerClient
							.GetIsNVRDevice()))
				iTempCount++;
			else
				btnThirteenShow.setVisibility(View.INVISIBLE);
		}

		btnSixteenShow.setLayoutParams(getFunctionParams(iTempCount,
				iLeftOffset));
		if (GlobalUnit.m_bCMSStatus) {
			btnSixteenShow.setVisibility(View.VISIBLE);
			iTempCount++;
		} else {
			if (m_iTotalCHCount >= 16
					&& (m_LoginDeviceItem == null
							|| m_LoginDeviceItem.m_ServerClient == null || !m_LoginDeviceItem.m_ServerClient
							.GetIsNVRDevice()))
				iTempCount++;
			else
				btnSixteenShow.setVisibility(View.INVISIBLE);
		}

		btnPTZ.setLayoutParams(getFunctionParams(iTempCount, iLeftOffset));
		iTempCount++;
		btnCapture.setLayoutParams(getFunctionParams(iTempCount, iLeftOffset));
		iTempCount++;

		btnRecord.setLayoutParams(getFunctionParams(iTempCount, iLeftOffset));
		VideoView iTempVideoView = getSelectedPlayer();
		// Record is hidden only under login type 1, display mode 1, a selected player with a
		// client, main stream on, and an SDI or NVR device; every other case shows and counts it.
		if (GlobalUnit.m_iLoginType == 1 && m_iDisplayMode == 1
				&& iTempVideoView != null
				&& iTempVideoView.getServerClient() != null) {
			ServerBase iServerClient = iTempVideoView.getServerClient();
			if (GlobalUnit.m_bMainCodeStream
					&& (iServerClient.isSDIDevice() || iServerClient
							.GetIsNVRDevice()))
				btnRecord.setVisibility(View.INVISIBLE);
			else {
				btnRecord.setVisibility(View.VISIBLE);
				iTempCount++;
			}
		} else {
			btnRecord.setVisibility(View.VISIBLE);
			iTempCount++;
		}

		btnTalk.setLayoutParams(getFunctionParams(iTempCount, iLeftOffset));
		iTempCount++;

		btnAudio.setLayoutParams(getFunctionParams(iTempCount, iLeftOffset));
		iTempCount++;

		btnHide.setLayoutParams(getFunctionParams(iTempCount, iLeftOffset));
		iTempCount++;

		// Starts at count*(width+gap), which is the right edge of the last counted button. With
		// width 60, gap 24 and count 3 the right edge is at 252.
		btnSpace.setLayoutParams(new AbsoluteLayout.LayoutParams(iLeftOffset,
				iLeftOffset, iControlButtonWidth * iTempCount + iLeftOffset
						* iTempCount, 0));
	}

	// Computes the layout parameters for a function button at the given index of
	// the operation bar, leaving iLeftOffset pixels of spacing between buttons.
	AbsoluteLayout.LayoutParams getFunctionParams(int iNum, int iLeftOffset) {
		// Slot n starts at n*width + (n+1)*gap. With width 60 and gap 24, slot 2 gives x = 192. A
		// bar 80 high with 60-high buttons gives y = 10.
		return new AbsoluteLayout.LayoutParams(iControlButtonWidth,
				iControlButtonHeight, iControlButtonWidth * iNum
						+ iLeftOffset * (iNum + 1), (iOperationBackHeight - iControlButtonHeight) / 2);
	}

}

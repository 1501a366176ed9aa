/*
 * Lays out the live-view screen's grid of video panes for the chosen display mode and keeps one
 * pane selected, with an optional stream-choice bar beneath the video area. ShowVideoArea hides
 * panes beyond the mode count and sizes the video container from the screen dimensions and
 * orientation. It then places each pane with a centred progress spinner and a same-sized flash
 * overlay. Next it calls SetSelectedVideo, which ensures a shown pane is selected and may build
 * the bar through addCodeStreamSwitch, and finally sets the bar's visibility from the selected
 * pane's connection. The three view arrays are indexed in parallel, so slot i of each belongs to
 * the same pane.
 */
package com.beldevo.network;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrolor.network.R;

public class LiveViewNew extends Activity implements ServerInterface, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, BitmapNotify, 
EditButtonView.OnFocusDismiss, ServerListView2.ServerListInterface, VideoViewInterface{
	
	/**
	 * Vertical bands of the screen: the title occupies the top iTitleHeight pixels, and the video
	 * area below it is iVideoPlayerHeight * 2 tall outside landscape. The stream bar sits in the
	 * iBlankAreaHeight band right after that.
	 */
	private int iBlankAreaHeight;
	private int iTitleHeight;
	private int iVideoPlayerHeight;
	
	/**
	 * Root container; the stream bar is added to it directly rather than to the video container.
	 */
	AbsoluteLayout layout;
	private AbsoluteLayout m_layoutCodeStream;
	private TextView m_tvCodeStreamSwitch;
	private AbsoluteLayout m_pVideoLayout;
	/**
	 * Parallel per-pane arrays; each must hold at least as many entries as the largest mode passed
	 * to ShowVideoArea (16 for the full grid), or the layout loops index past the end.
	 */
	private VideoView[] m_VideoWindow;
	private ProgressBar[] m_ProgressWindow;
	private ImageView[] m_FlashLightWindow;
	
	//手機畫面顯示模式:1、4、6、8、9、13、16
	private int m_iDisplayMode;		//紀錄當前畫面顯示模式
	
	/**
	 * Handed to the middle view of the stream bar when addCodeStreamSwitch builds it; Java passes
	 * the current value, so assigning this field afterwards does not reach a bar already built.
	 */
	private View.OnClickListener CodeStreamSwitchClickListen;
	/**
	 * Cleared at the end of every ShowVideoArea call.
	 */
	private boolean m_bDoubleTap;

	void ShowVideoArea(int iDisplayMode)	// iDisplayMode: screen mode
	{
		// Start time for the timing line printed at the end.
		long imc = System.currentTimeMillis();
		int i = 0;
		// Panes below the mode count are shown, and the rest are hidden together with their
		// spinner and overlay. Spinners and overlays of shown panes keep whatever visibility they
		// had. For a mode outside the handled list no branch below matches, so only this
		// visibility pass and the selection update take effect.
		for (i = 0; i < m_VideoWindow.length; i++) 
		{
			if (i < iDisplayMode) 
			{
				m_VideoWindow[i].setVisibility(View.VISIBLE);
			}
			else
			{
				m_VideoWindow[i].setVisibility(View.INVISIBLE);
				m_ProgressWindow[i].setVisibility(View.INVISIBLE);
				m_FlashLightWindow[i].setVisibility(View.INVISIBLE);
			}
		}
		m_iDisplayMode = iDisplayMode;
		
		// True when the configuration reports landscape. In that case the video container fills
		// its parent and panes are sized from the full screen. Otherwise the container is the full
		// screen width, 2 * iVideoPlayerHeight tall, placed just below the title.
		boolean bPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		
		if(bPortrait)
			m_pVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.FILL_PARENT, 0, 0));
		else
			m_pVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iVideoPlayerHeight * 2, 0, iTitleHeight));
		
		// One pane covers the whole video area. Its spinner is a sixth of each side and starts at
		// 5/12, which centres it: for a 480-wide pane the spinner is 80 wide at x = 200, leaving
		// 200 on each side.
		if (iDisplayMode == 1) 
		{
			int iVideoWidth;
			int iVideoHeight;
			if (bPortrait) {
				iVideoWidth = GlobalUnit.m_iScreenWidth;
				iVideoHeight = GlobalUnit.m_iScreenHeight;
			} else {
				iVideoWidth = GlobalUnit.m_iScreenWidth;
				iVideoHeight = iVideoPlayerHeight * 2;
			}
			
			m_VideoWindow[0].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, 0, 0));
			m_VideoWindow[0].SetupLayout();
			m_ProgressWindow[0].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth / 6, iVideoHeight / 6, iVideoWidth * 5 / 12, iVideoHeight * 5 / 12));
			m_FlashLightWindow[0].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, 0, 0));
		} else if (iDisplayMode == 4) 
		{
			int iVideoWidth;
			int iVideoHeight;
			if(bPortrait)
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth /2;
				iVideoHeight = GlobalUnit.m_iScreenHeight /2;
			}
			else
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth /2;
				iVideoHeight = iVideoPlayerHeight;
			}
			// Plain 2 x 2 grid; slots run row by row, so slots 0 and 1 form the top row.
			final int ROW_MAX = 2;
			final int COL_MAX = 2;
			i = 0;
			// 排列指定面板
			for (int r = 0; r < ROW_MAX; r++) 
			{
				for (int ci = 0; ci < COL_MAX; ci++) 
				{
					// (播放器寬度*欄位, 播放器高度*排位)
					m_VideoWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, ci * iVideoWidth, r * iVideoHeight));
					m_VideoWindow[i].SetupLayout();
					m_ProgressWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth / 6, iVideoHeight / 6, iVideoWidth * 5 / 12 + ci * iVideoWidth, iVideoHeight * 5 / 12 + r * iVideoHeight));
					m_FlashLightWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, ci * iVideoWidth, r * iVideoHeight));
					i++;
				}
			}
			
		} else if (iDisplayMode == 6) 
		{
			int iVideoWidth;
			int iVideoHeight;
			if(bPortrait)
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth / 3;
				iVideoHeight = GlobalUnit.m_iScreenHeight /3;
			}
			else
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth / 3;
				iVideoHeight = iVideoPlayerHeight * 2 / 3;
			}
			// A 3 x 3 grid where slot 0 takes the top-left 2 x 2 block and the three other covered
			// cells are skipped without consuming a slot. The five remaining cells take slots 1 to
			// 5, giving six panes. The big pane's spinner is a third of a cell wide and offset 5/6
			// of a cell, centring it in the double-size pane: with 120-px cells it is 40 wide at x
			// = 100.
			final int ROW_MAX = 3;
			final int COL_MAX = 3;

			i = 0;
			// 排列指定面板
			for (int r = 0; r < ROW_MAX; r++) 
			{
				for (int ci = 0; ci < COL_MAX; ci++) 
				{
					if(r == 0 && ci == 0)
					{
						// (播放器寬度*欄位, 播放器高度*排位)
						m_VideoWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth * 2, iVideoHeight * 2, 0, 0));
						m_VideoWindow[i].SetupLayout();
						m_ProgressWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth / 3, iVideoHeight / 3, iVideoWidth * 5 / 6 + ci * iVideoWidth, iVideoHeight * 5 / 6 + r * iVideoHeight));
						m_FlashLightWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth * 2, iVideoHeight * 2, 0, 0));
					}
					else if((r == 1 && ci == 0) || (r == 0 && ci == 1) || (r == 1 && ci ==1))
					{
						// cell covered by the large window, no player index used
						continue;
					}
					else
					{
						// (播放器寬度*欄位, 播放器高度*排位)
						m_VideoWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, ci * iVideoWidth, r * iVideoHeight));
						m_VideoWindow[i].SetupLayout();
						m_ProgressWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth / 6, iVideoHeight / 6, iVideoWidth * 5 / 12 + ci * iVideoWidth, iVideoHeight * 5 / 12 + r * iVideoHeight));
						m_FlashLightWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, ci * iVideoWidth, r * iVideoHeight));
					}
					
					i++;
				}
			}
			
		} else if (iDisplayMode == 8) 
		{
			int iVideoWidth;
			int iVideoHeight;
			if(bPortrait)
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth / 4;
				iVideoHeight = GlobalUnit.m_iScreenHeight / 4;
			}
			else
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth / 4;
				iVideoHeight = iVideoPlayerHeight * 2/ 4;
			}
			
			// A 4 x 4 grid where slot 0 covers the top-left 3 x 3 block and the eight other cells
			// under it are skipped. The right column and bottom row, seven cells, take slots 1 to
			// 7 in row order. The large spinner is half a cell wide at 5/4 of a cell, the centre
			// of the three-cell pane: with 100-px cells it is 50 wide at x = 125.
			final int ROW_MAX = 4;
			final int COL_MAX = 4;

			i = 0;
			// 排列指定面板
			for (int r = 0; r < ROW_MAX; r++) 
			{
				for (int ci = 0; ci < COL_MAX; ci++) 
				{
					if(r == 0 && ci == 0)
					{
						// (播放器寬度*欄位, 播放器高度*排位)
						m_VideoWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth * 3, iVideoHeight * 3, 0, 0));
						m_VideoWindow[i].SetupLayout();
						m_ProgressWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth / 2, iVideoHeight / 2, iVideoWidth * 5 / 4 + ci * iVideoWidth, iVideoHeight * 5 / 4 + r * iVideoHeight));
						m_FlashLightWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth * 3, iVideoHeight * 3, 0, 0));
					}
					else if((r == 1 && ci == 0) || (r == 2 && ci == 0) || (r == 0 && ci == 1) || (r == 1 && ci ==1) || (r == 2 && ci == 1) || (r == 0 && ci == 2) || (r == 1 && ci ==2) || (r == 2 && ci ==2))
					{
						// cell covered by the large window, no player index used
						continue;
					}
					else
					{
						// (播放器寬度*欄位, 播放器高度*排位)
						m_VideoWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, ci * iVideoWidth, r * iVideoHeight));
						m_VideoWindow[i].SetupLayout();
						m_ProgressWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth / 6, iVideoHeight / 6, iVideoWidth * 5 / 12 + ci * iVideoWidth, iVideoHeight * 5 / 12 + r * iVideoHeight));
						m_FlashLightWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, ci * iVideoWidth, r * iVideoHeight));
					}
					
					i++;
				}
			}
			
		} else if (iDisplayMode == 9) 
		{
			int iVideoWidth;
			int iVideoHeight;
			if(bPortrait)
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth / 3;
				iVideoHeight = GlobalUnit.m_iScreenHeight /3;
			}
			else
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth / 3;
				iVideoHeight = iVideoPlayerHeight * 2 / 3;
			}
			// Plain 3 x 3 grid, slots numbered row by row.
			final int ROW_MAX = 3;
			final int COL_MAX = 3;

			i = 0;
			// 排列指定面板
			for (int r = 0; r < ROW_MAX; r++) 
			{
				for (int ci = 0; ci < COL_MAX; ci++) 
				{
					// (播放器寬度*欄位, 播放器高度*排位)
					m_VideoWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, ci * iVideoWidth, r * iVideoHeight));
					m_VideoWindow[i].SetupLayout();
					m_ProgressWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth / 6, iVideoHeight / 6, iVideoWidth * 5 / 12 + ci * iVideoWidth, iVideoHeight * 5 / 12 + r * iVideoHeight));
					m_FlashLightWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, ci * iVideoWidth, r * iVideoHeight));
					i++;
				}
			}
		} else if (iDisplayMode == 13) 
		{
			int iVideoWidth;
			int iVideoHeight;
			if(bPortrait)
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth / 4;
				iVideoHeight = GlobalUnit.m_iScreenHeight / 4;
			}
			else
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth / 4;
				iVideoHeight = iVideoPlayerHeight * 2 / 4;
			}
			// A 4 x 4 grid where the pane at row 1, column 1 spans 2 x 2 cells from there, and the
			// three other cells it covers are skipped, so 16 - 3 = 13 panes. Slots follow row
			// order, so the large pane is slot 5, after the four top-row cells and the first cell
			// of row 1.
			final int ROW_MAX = 4;
			final int COL_MAX = 4;

			i = 0;
			// 排列指定面板
			for (int r = 0; r < ROW_MAX; r++) 
			{
				for (int ci = 0; ci < COL_MAX; ci++) 
				{	
					if(r == 1 && ci == 1)
					{
						// (播放器寬度*欄位, 播放器高度*排位)
						m_VideoWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth * 2, iVideoHeight * 2, ci * iVideoWidth, r * iVideoHeight));
						m_VideoWindow[i].SetupLayout();
						m_ProgressWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth / 3, iVideoHeight / 3, iVideoWidth * 5 / 6 + ci * iVideoWidth, iVideoHeight * 5 / 6 + r * iVideoHeight));
						m_FlashLightWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth * 2, iVideoHeight * 2, ci * iVideoWidth, r * iVideoHeight));
					}
					else if( (r == 2 && ci == 1) || (r == 1 && ci == 2) || (r == 2 && ci == 2))
					{
						// cell covered by the large window, no player index used
						continue;
					}
					else
					{
						// (播放器寬度*欄位, 播放器高度*排位)
						m_VideoWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, ci * iVideoWidth, r * iVideoHeight));
						m_VideoWindow[i].SetupLayout();
						m_ProgressWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth / 6, iVideoHeight / 6, iVideoWidth * 5 / 12 + ci * iVideoWidth, iVideoHeight * 5 / 12 + r * iVideoHeight));
						m_FlashLightWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, ci * iVideoWidth, r * iVideoHeight));
					}
					
					i++;
				}
			}
		}
		else if (iDisplayMode == 16) 
		{
			int iVideoWidth;
			int iVideoHeight;
			if(bPortrait)
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth / 4;
				iVideoHeight = GlobalUnit.m_iScreenHeight / 4;
			}
			else
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth / 4;
				iVideoHeight = iVideoPlayerHeight * 2 / 4;
			}
			// Plain 4 x 4 grid, one slot per cell.
			final int ROW_MAX = 4;
			final int COL_MAX = 4;

			i = 0;
			// 排列指定面板
			for (int r = 0; r < ROW_MAX; r++) 
			{
				for (int ci = 0; ci < COL_MAX; ci++) 
				{
					// (播放器寬度*欄位, 播放器高度*排位)
					m_VideoWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, ci * iVideoWidth, r * iVideoHeight));
					m_VideoWindow[i].SetupLayout();
					m_ProgressWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth / 6, iVideoHeight / 6, iVideoWidth * 5 / 12 + ci * iVideoWidth, iVideoHeight * 5 / 12 + r * iVideoHeight));
					m_FlashLightWindow[i].setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, ci * iVideoWidth, r * iVideoHeight));
					i++;
				}
			}
		}
		
		// Selection is settled only now because SetSelectedVideo reads m_iDisplayMode, set above.
		// The bar check below then uses whichever pane ends up selected.
		SetSelectedVideo();
		// The bar exists only once SetSelectedVideo has built it; until then there is nothing to
		// show or hide.
		if(m_layoutCodeStream != null)
		{
			if(CheckNeedShowCodeStreamSwitch(getSelectedPlayer().getServerClient()))
			{
				m_layoutCodeStream.setVisibility(View.VISIBLE);
			}
			else
			{
				m_layoutCodeStream.setVisibility(View.INVISIBLE);
			}
		}
		m_bDoubleTap = false;
		// Elapsed milliseconds are divided by 1000 in integer arithmetic, so any switch under a
		// second prints 0.
		System.out.println("switch channel mode time is " + (System.currentTimeMillis() - imc) / 1000L);
	}
	
	void SetSelectedVideo()
	{
		// Scans in index order and stops at the first shown pane that reports being selected.
		// Panes past the mode count are deselected only when the scan reaches them, which happens
		// when no shown pane is selected; in that case slot 0 becomes the selection.
		boolean bExist = false;
		for(int i = 0; i < m_VideoWindow.length; i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			if(i < m_iDisplayMode)
			{
				if(iTempVideoView.getSelectState())
				{
					bExist = true;
					break;
				}
			}
			else
				iTempVideoView.setSelected(false);
		}
		if(!bExist)
			m_VideoWindow[0].setSelected(true);
		// This check uses slot 0's connection. On first need the bar is built, otherwise it is
		// re-shown, and then UpdateFunctionArea runs. When the check fails, nothing here hides the
		// bar.
		if(CheckNeedShowCodeStreamSwitch(m_VideoWindow[0].getServerClient()))
		{
			if(m_layoutCodeStream == null)
				addCodeStreamSwitch();
			else
				m_layoutCodeStream.setVisibility(View.VISIBLE);
			UpdateFunctionArea();
		}
	}
	
	void addCodeStreamSwitch()
	{
		// Widths derive from the screen width: each side label takes 90/240 = 3/8 of it, the
		// middle gets the remaining quarter, and the switch height is 4/15 of that. For a 480-px
		// screen: labels 180, middle 120, switch 32 high.
		int iTextWidth = GlobalUnit.m_iScreenWidth * 90 / 240;
		int iSeekBarWidth = GlobalUnit.m_iScreenWidth - iTextWidth * 2;
		int iSwitchBtnWidth = iSeekBarWidth * 4 / 15;
		
		m_layoutCodeStream = new AbsoluteLayout(this);
		// Placed on the root layout below the video area, at y = title height plus twice the
		// player height, spanning the full width and the blank band's height.
		m_layoutCodeStream.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iBlankAreaHeight, 0, iTitleHeight + iVideoPlayerHeight * 2));
		layout.addView(m_layoutCodeStream);
		GlobalUnit.getTextView(this, 0, getResources().getString(R.string.Live_Stream_Prefer), Color.WHITE, GlobalUnit.m_NomalTextSize, 
				Gravity.CENTER_VERTICAL | Gravity.RIGHT, null, m_layoutCodeStream, 
				new AbsoluteLayout.LayoutParams(iTextWidth, iBlankAreaHeight, 0, 0)).setGravity(Gravity.CENTER);
		// The middle view's drawable is chosen from GlobalUnit.m_bMainCodeStream at build time.
		// The view is centred vertically in the band: with a 60-px band and a 32-px switch it
		// starts at y = 14.
		m_tvCodeStreamSwitch = GlobalUnit.getTextView(this, GlobalUnit.m_bMainCodeStream? R.drawable.main_stream: R.drawable.sub_stream, 
				"", Color.WHITE, GlobalUnit.m_NomalTextSize, Gravity.CENTER, CodeStreamSwitchClickListen, m_layoutCodeStream, 
				new AbsoluteLayout.LayoutParams(iSeekBarWidth, iSwitchBtnWidth, iTextWidth, (iBlankAreaHeight - iSwitchBtnWidth) / 2));
		GlobalUnit.getTextView(this, 0, getResources().getString(R.string.Live_Quality_Prefer), Color.WHITE, GlobalUnit.m_NomalTextSize, 
				Gravity.CENTER_VERTICAL | Gravity.LEFT, null, m_layoutCodeStream, 
				new AbsoluteLayout.LayoutParams(iTextWidth, iBlankAreaHeight, GlobalUnit.m_iScreenWidth - iTextWidth, 0)).setGravity(Gravity.CENTER);
		
		// Built hidden; ShowVideoArea shows it afterwards only if its check on the selected pane
		// passes.
		m_layoutCodeStream.setVisibility(View.INVISIBLE);
	}
	
}

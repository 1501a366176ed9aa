/*
 * Builds the live-preview activity's state and event wiring: it declares the fixed sizes, widget
 * fields and flags the preview screen uses, and its constructor creates every click, checkbox and
 * seek-bar listener plus two message handlers. Listeners mostly set a small piece of state, such
 * as m_iClickMode, and then delegate to a method of this class, so behaviour lives in those
 * methods rather than in the anonymous classes. The two Handler objects turn numeric message codes
 * from other threads into UI actions. Because all of this runs in the constructor, before any view
 * exists, widget fields are still null, and several listeners guard against that.
 */
package com.beldevo.network;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welrolor.network.R;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The activity implements the server, gesture, double-tap, bitmap, focus-dismiss, server-list and
 * video-view callback interfaces itself, so those callbacks arrive directly on this instance and
 * share its fields.
 */
public class LiveViewNew extends Activity implements ServerInterface, GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, BitmapNotify, EditButtonView.OnFocusDismiss,
        ServerListView2.ServerListInterface, VideoViewInterface {
    /**
     * onProgressChanged in SeekBarChangeListener writes the PTZ speed level here without a null
     * check, so this view must exist before the speed bar can report progress.
     */
    private TextView txtSeekBarValue;

    /**
     * Passed as the message-box id when a second recording is about to start, so the box's result
     * can be told apart from other prompts.
     */
    final int RECORD_ALERT = 0x1000;

    /**
     * Fixed sizes for the title, return button, player, light, control, checkbox, flag, PTZ and
     * seek-bar widgets; the code shown here only declares them.
     */
    final int TITLE_HEIGHT = 30;

    final int RETURN_BUTTON_HEIGHT = 24;

    final int RETURN_BUTTON_WIDTH = 45;

    final int VIDEO_PLAYER_HEIGHT = 104;

    final int LIGHT_CONTROL_HEIGHT = 48;

    final int OPERATION_BACK_HEIGHT = 30;

    final int CONTROL_BUTTON_WIDTH = 20;

    final int CONTROL_BUTTON_HEIGHT = 20;

    final int CONTROL_BUUTON_COUNT = 7;

    final int LIGHT_VIEW_WIDTH = 12;

    final int LIGHT_VIEW_HEIGHT = 12;

    final int CHECK_BOX_HEIGHT = 18;

    final int STATIC_VIEW_WIDTH = 18;

    final int FLAG_WIDTH = 6;

    final int FLAG_HTIGHT = 6;

    final int PTZ_BUTTON_WIDTH = 20;

    final int PTZ_BUTTON_HEIGHT = 20;

    final int PTZ_TEXT_WIDTH = 50;

    final int SEEK_BAR_TXT_WIDTH = 20;

    final int CHANNELBEGINID = 100;

    final int STOPRECORDID = 65537;

    /**
     * Starts at -1, which lies outside any array index, so no preset counts as selected until one
     * is chosen.
     */
    private int iSelectPreset = -1;

    /**
     * Holds this activity so anonymous listener classes can name the outer instance through a
     * plain field.
     */
    private LiveViewNew _liveApp = this;

    private int m_iCMSHeight = 0;

    private int m_iCHConfigHeight = 0;

    private int m_iVDistance = 0;

    // 页面布局
    AbsoluteLayout layout = null;
    // 页面顶部布局
    AbsoluteLayout layoutTitle = null;

    // 页面底部功能栏布局
    AbsoluteLayout layoutStateAndFun = null;

    // PTZ页面布局
    AbsoluteLayout layoutPTZControl = null;

    // 服务器列表页面布局
    AbsoluteLayout layoutServerList = null;
    // codestream
    private AbsoluteLayout m_layoutCodeStream = null;
    private TextView m_tvCodeStreamSwitch = null;

    // 标题文字
    private TextView txtTitle = null;

    // 返回按钮
    private TextView txtReturn = null;

    // +++++++++++++++++++++Butons+++++++++++++++++++++++++++
    // 功能按钮
    private TextView txtPresetCruise[] = new TextView[16];

    private Button btnOneShow = null;

    private Button btnFourShow = null;

    private Button btnSixShow = null;

    private Button btnEightShow = null;

    private Button btnNineShow = null;

    private Button btnThirteenShow = null;

    private Button btnSixteenShow = null;

    private Button btnPTZ = null;

    private Button btnCapture = null;

    private Button btnRecord = null;

    private Button btnTalk = null;

    private Button btnAudio = null;

    private Button btnFullScreen = null;

    private Button btnHide = null;

    private Button btnCMSEnable = null;

    private Button btnCMSModify = null;

    private TextView btnSpace = null;

    private Button btnFavorite = null;

    // PTZ控制按钮
    private Button btnPTZUp = null;

    private Button btnPTZLeft = null;

    private Button btnPTZRight = null;

    private Button btnPTZDown = null;

    private Button btnPTZLeftUp = null;

    private Button btnPTZRightUp = null;

    private Button btnPTZLeftDown = null;

    private Button btnPTZRightDown = null;

    private Button btnPTZStop = null;

    private Button btnFocusAdd = null;

    private Button btnFocusSub = null;

    private Button btnZoomAdd = null;

    private Button btnZoomSub = null;

    private Button btnIrisAdd = null;

    private Button btnIrisSub = null;

    // seekBar控件

    private SeekBar ptzSpeedBar = null;
    // 页面上显示设备名称和状态flipp控件

    private ViewFlipper viewFlipChannel = null;

    private ViewFlipper flipChannelSwitch = null;

    private ViewFlipper viewFlipPTZ = null;

    // 所有视频的list

    private Vector<VideoView> m_AllVideoViewList = new Vector<VideoView>();

    // 设备通道的checkBox

    private Vector<UICheckBox> m_CheckBoxList = new Vector<UICheckBox>();

    private UICheckBox myCbChannel[] = null;

    private Object computemutex = new Object();

    public int m_iCheckSize = 0;

    // 主界面隐藏标志
    public boolean m_bInHideState = false;

    public boolean m_bInShowHideMessageState = false;

    // 是否正在接收报警信息的音乐
    boolean m_bPlayingAlarm = false;

    // 播放音频用的player
    MediaPlayer mediaPlayerAudio = null;

    // 捕捉视频图片用的player
    MediaPlayer mediaPlayerCapture = null;

    // 音乐状态的标记
    boolean m_bAudioPlaying = false;

    boolean bExit = false;
    // 当前正在播放视频的VideoView

    private ViewFlipper m_vfVideoView = null;

    // 四窗口模式下全屏选定的VideoView
    private int m_iSelectedVideoOfFullScreenOfFourMode = 0;

    // 单窗口模式下播放的通道
    private int m_iPlayChOfFullScreenOfOneMode = -1;

    // 选中VideoView的状态标识
    boolean m_bSelectedVideoViewRecord = false;

    boolean m_bSelectedVideoViewAudio = false;

    // 云台控制操作的list

    private ArrayList<String> m_PTZNameList = new ArrayList<String>();

    // 所有通道都创建播放窗口
    private AbsoluteLayout m_pVideoLayout = null;

    private VideoView[] m_VideoWindow = null;

    private ProgressBar[] m_ProgressWindow = null;

    private ImageView[] m_FlashLightWindow = null;

    private ArrayList<ServerChannelItem> m_iPlayerChannel = new ArrayList<ServerChannelItem>();

    /**
     * Starts at -1, which differs from every window count from 1 to 16 that the layout buttons
     * store in m_iClickMode.
     */
    private int m_iDisplayMode = -1;

    private boolean m_bIsPTZShow = false;

    private ReentrantLock m_bCanRequestTalkLock = new ReentrantLock();

    private boolean m_bCanRequestTalk = true;

    private Toast m_toast = null;

    private DropView iDvCruise = null;

    private DropView iDvPreset = null;

    private Button btnPresetGo = null;

    private Button btnCruiseGo = null;

    private Button btnCruiseStop = null;

    private boolean m_bIsReturnLiveMethod = false;

    private PopupWindow m_CMSWindow = null;

    private PopupWindow m_CHConfigWindow = null;

    private AbsoluteLayout m_layoutCMS = null;

    private AbsoluteLayout m_layoutCHConfig = null;

    private Animation m_iBottomIn = null;

    private Animation m_iTopOut = null;

    private FavCHGroupItemAdapter m_FavGroupAdapter = null;

    private ArrayList<FavoriteItem> m_FavGroupItemList = null;

    // 即时预览界面构造函数
    public LiveViewNew() {
        // The constructor runs before the activity's views are created, so it only sets plain
        // fields and builds listener and handler objects; the buttons these listeners touch are
        // still null at this point.
        m_FavGroupItemArray = null;
        m_iFavoriteSelect = -1;
        m_iFavoriteSetIndex = 0;
        m_iCHAreaRowCount = 0;
        m_iTotalCHCount = 0;
        m_iServerType = 0;
        m_LoginDeviceItem = null;
        DISPLAYMODE = "DisPlayMode";
        VIDEOVIEWSTATE = "VideoViewState";
        m_tvConfigCHOk = null;
        m_exitalarmDialog = null;
        m_deviceofflinealarmDialog = null;
        m_oldDist = 1;
        m_bZoomMode = false;
        testlayout = null;
        // Defaults to the single-window count, matching what ShowOneListen stores, until a layout
        // button picks another count.
        m_iClickMode = 1;
        m_TalkServerClient = null;
        iAudioPlayingIndex = 0;
        m_AudioServerClient = null;
        m_bFirstLogin = true;
        mutex = new Object();

        // Every channel checkbox click is forwarded to selectChannel with only the channel index;
        // the new check state is ignored.
        ChannelConfListen = new UICheckBoxInterface() {

            @Override
            public void UICheckBoxInterface_Clicked(int iChannel, boolean bCheckState) {
                selectChannel(iChannel);
            }
        };

        CHConfigOKClickListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(Color.RED);
                CHConfigOKClick();
            }
        };

        CMSOKClickListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CMSOKClick();
            }
        };

        ExitCMSClickListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ExitCMSClick();
            }
        };

        CodeStreamSwitchClickListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CodeStreamSwitchClick();
            }
        };

        CMSEnableClickListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CMSEnableClick();
            }
        };

        CMSModifyClickListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the clicked view's id so CMSModifyClick can tell which of its controls
                // fired.
                CMSModifyClick(v.getId());
            }
        };

        FavoriteClickListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickFavorite();
            }
        };

        ShowOneListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each layout button stores its window count (1, 4, 6, 8, 9, 13 or 16) in
                // m_iClickMode first, then picks the CMS configuration flow or the device channel
                // flow depending on GlobalUnit.m_bCMSStatus, so both flows see the count the user
                // chose.
                m_iClickMode = 1;
                if (GlobalUnit.m_bCMSStatus) {
                    CHConfigClickInCMS();
                } else {
                    ChannelConfigClick();
                }
            }
        };

        ShowFourListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_iClickMode = 4;
                if (GlobalUnit.m_bCMSStatus) {
                    CHConfigClickInCMS();
                } else {
                    ChannelConfigClick();
                }
            }
        };

        ShowSixListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_iClickMode = 6;
                if (GlobalUnit.m_bCMSStatus) {
                    CHConfigClickInCMS();
                } else {
                    ChannelConfigClick();
                }
            }
        };

        ShowEightListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_iClickMode = 8;
                if (GlobalUnit.m_bCMSStatus) {
                    CHConfigClickInCMS();
                } else {
                    ChannelConfigClick();
                }
            }
        };

        ShowNineListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_iClickMode = 9;
                if (GlobalUnit.m_bCMSStatus) {
                    CHConfigClickInCMS();
                } else {
                    ChannelConfigClick();
                }
            }
        };

        ShowThirteenListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_iClickMode = 13;
                if (GlobalUnit.m_bCMSStatus) {
                    CHConfigClickInCMS();
                } else {
                    ChannelConfigClick();
                }
            }
        };

        ShowSixteenListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                m_iClickMode = 16;
                if (GlobalUnit.m_bCMSStatus) {
                    CHConfigClickInCMS();
                } else {
                    ChannelConfigClick();
                }
            }
        };

        ReturnClickListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickReturn();
            }
        };

        PtzClickListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ptz();
            }
        };

        CaptureClickListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                capture();
            }
        };

        RecordClickListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens when no player is selected; the null check covers that case.
                VideoView iTempVideoView = getSelectedPlayer();
                if (iTempVideoView != null) {
                    int iCount = GetRecordCount();
                    // A recording prompt appears only when one or more recordings are already
                    // running, the record alert flag is still off, and the selected view is not
                    // recording. For example, with one recording active and the selected view
                    // idle, the message box opens instead of recording; if the selected view is
                    // already recording, the click always goes straight to record().
                    if (iCount >= 1 && GlobalUnit.m_bRecordAlert == false
                            && iTempVideoView.getRecordState() == false) {
                        showMessageBox(getResources().getString(R.string.LiveView_Record_Tips),
                                RECORD_ALERT);
                    } else {
                        record();
                    }
                }
            }
        };

        TalkClickListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the server client of the currently selected player; unlike the record
                // listener, the talk and audio listeners do not check that a player is selected.
                talk(getSelectedPlayer().getServerClient());
            }
        };

        AudioClickListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                audio(getSelectedPlayer().getServerClient());
            }
        };

        HideClickListen = new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                hide();

            }

        };

        NextViewFilerListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showNextViewFiler(v, true);
            }
        };

        PreViewFilerListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showNextViewFiler(v, false);
            }
        };

        SeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 拖动进度条结束后触发
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 开始拖动进度条时触发
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Maps the bar position onto a speed level from 1 to 8 using integer division.
                // With a maximum of 100, a progress of 0 gives 0*8/100+1 = 1, a progress of 50
                // gives 400/100+1 = 5, a progress of 99 gives 792/100+1 = 8, and any progress of
                // 100 or more shows 8 directly.
                txtSeekBarValue.setText(Integer.toString((ptzSpeedBar.getProgress()) < 100 ? (ptzSpeedBar.getProgress() * 8 / ptzSpeedBar.getMax() + 1) : 8));
            }
        };

        m_bFirstRequest = true;

        OpenServeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The server list opens only in portrait; in landscape the user gets a message
                // instead. The handler's 1009 case applies the same rule.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    showMessageBox(getResources().getString(R.string.launch_can_not_open_serverlist));
                } else {
                    // Moves the selection from the current player to the VideoView stored in the
                    // clicked view's tag, so the tag must hold a VideoView.
                    getSelectedPlayer().setSelected(false);
                    VideoView v_video = ((VideoView) v.getTag());
                    v_video.setSelected(true);
                    // Resets the record and audio buttons to their idle images because they showed
                    // the state of the player that was selected before; null checks cover the case
                    // where these buttons were never created.
                    if (btnRecord != null) {
                        btnRecord.setBackgroundResource(R.drawable.record);
                    }
                    if (btnAudio != null) {
                        btnAudio.setBackgroundResource(R.drawable.audio);
                    }
                    // Opens the list with 30; the 1009 message passes 20 instead while CMS mode is
                    // on.
                    openServerList(30);
                }
            }
        };

        m_bDoubleTap = false;

        m_pServerList = null;

        PlayFavChListen = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };

        DeviceListClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        };

        SelectClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        };

        LoginClick = new View.OnClickListener() {

            @Override

            public void onClick(View v) {

            }

        };

        LoginOKClick = new View.OnClickListener() {

            @Override

            public void onClick(View v) {

            }

        };

        ReseverClick = new View.OnClickListener() {

            @Override

            public void onClick(View v) {

            }

        };

        DeleteClick = new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // The device is deleted before ClickReturn runs, so leaving the screen happens
                // after the removal.
                DeleteDevice();

                ClickReturn();
            }
        };

        // A Handler built with no looper argument is bound to the looper of the thread that runs
        // this constructor, so its messages are processed on that thread.
        m_LoginHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    // 状态更新
                    case 36864: {
                        // The sender must put a ServerBase in msg.obj for this code, or the cast
                        // throws.
                        ServerBase serverclient = (ServerBase) msg.obj;
                        updateStateMesssage(serverclient);
                    }
                    break;
                    // 登录成功
                    case 36865: {
                        // The device-offline alarm is dismissed on login only outside CMS mode; in
                        // CMS mode it stays as it is.
                        if (!GlobalUnit.m_bCMSStatus) {
                            closeDeveiceOfflineAlarm();
                        }
                        ServerBase serverclient = (ServerBase) msg.obj;
                        DeviceItem loginContext = GlobalUnit.m_GlobalItem.getLoginDevice();
                        if (serverclient != null && loginContext != null) {
                            // m_LoginDeviceItem changes only when the reporting server's address
                            // equals the address of the global login device, so a login from
                            // another server leaves it untouched. If either value is null the
                            // check is skipped.
                            if (serverclient.GetServerAddress().equals(loginContext.m_strServerAddress)) {
                                m_LoginDeviceItem = loginContext;
                            }
                        }
                        break;
                    }
                    // 通道已在预览
                    case 36867: {
                        showMessageBox(getString(R.string.channel_already_preview));
                    }
                    break;
                    // 超出支持的通道数
                    case 36875: {
                        showMessageBox(getString(R.string.Select_IPC_NVR_Linited_Number));
                        break;
                    }
                    // 断开设备
                    case 36868: {
                        // For this code msg.obj must be a ServerListItem, and the device is
                        // disconnected by its server address.
                        ServerListItem item = (ServerListItem) msg.obj;
                        DisConnectDevice(item.m_strServerAddress);
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        automutex = new Object();

        m_bTalkPlaying = false;

        // Second handler, also bound to the constructing thread's looper, for talk results, the
        // server-list request, closing the CMS window and the offline alert.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    // 对讲请求成功
                    case 1007: {

                        if (btnTalk != null) {
                            // The talk button shows its active image only when audio playback is
                            // off; otherwise the button keeps its current image.
                            if (!m_bAudioPlaying) {
                                btnTalk.setBackgroundResource(R.drawable.talkon);
                            }
                        }
                        break;
                    }
                    // 对讲请求失败
                    case 1008: {

                        showMessageBox(getResources().getString(R.string.Live_Request_Talk_Fail));
                        break;
                    }
                    // 打开服务器列表
                    case 1009: {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            // Only portrait opens the list, passing 20 in CMS mode and 30
                            // otherwise; landscape shows the same refusal message as
                            // OpenServeClick.
                            openServerList(GlobalUnit.m_bCMSStatus ? 20 : 30);
                        } else {
                            showMessageBox(getString(R.string.launch_can_not_open_serverlist));
                        }

                        break;
                    }
                    case 1010: {
                        // The CMS popup may not exist when this message arrives, so it is
                        // dismissed only if it has been created.
                        if (m_CMSWindow != null) {
                            m_CMSWindow.dismiss();
                        }
                        break;
                    }

                    // 设备离线提示
                    case 36876:
                        // Shows the device-offline alert; the login handler's login-success case
                        // is the place that closes it outside CMS mode.
                        showDeviceOfflineAlarm();
                        break;
                    default:
                        break;
                }
            }
        };
    }
}

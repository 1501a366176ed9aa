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
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.beldevo.configure.ComboItem;
import com.welrolor.network.R;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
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
    /**
     * Passed as the Context for the ViewFlipper and as the listener handed to the server list and
     * server clients, so it must be non-null before initFlipping, addServerList or requestLive
     * run.
     */
    private LiveViewNew _liveApp = this;

    /**
     * Total popup height; the list and button row are laid out inside it.
     */
    //用来保存CMS编辑区域的高度
    private int m_iCMSHeight = 0;

    private int m_iCHConfigHeight = 0;

    // 控件间的垂直间距
    private int m_iVDistance = 0;

    // 页面布局
    // UI 变量
    /**
     * Root container; the stream bar is added to it directly rather than to the video container.
     */
    AbsoluteLayout layout = null;
    // 页面顶部布局
    AbsoluteLayout layoutTitle = null;

    // 页面底部功能栏布局
    AbsoluteLayout layoutStateAndFun = null;

    // PTZ页面布局
    /**
     * Parent of the flipper and must be non-null before addPTZControl runs, because the first
     * addView call is made on it.
     */
    AbsoluteLayout layoutPTZControl = null;

    // 服务器列表页面布局
    AbsoluteLayout layoutServerList = null;
    // codestream
    /**
     * Hidden after every favourite playback and shown again only when the selected player's client
     * passes CheckNeedShowCodeStreamSwitch.
     */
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

    // blank filler at the end of the toolbar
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

    /**
     * Holds the PTZ page as child 0 and the preset/cruise page as child 1, in the order they are
     * added.
     */
    //这个保存云台控制的Buton
    private ViewFlipper viewFlipPTZ = null;

    // 所有视频的list

    /**
     * initFlipping searches this list for a spare view, meaning one with player index -1 that is
     * not selected, to add as an extra flipper page.
     */
    private Vector<VideoView> m_AllVideoViewList = new Vector<VideoView>();

    // 设备通道的checkBox

    /**
     * Holds the checked boxes in the order they were checked, oldest at index 0. selectChannel
     * keeps its size at or below GlobalUnit.m_iDisPlayMode.
     */
    private Vector<UICheckBox> m_CheckBoxList = new Vector<UICheckBox>();

    //通道标识
    /**
     * Indexed by channel number minus one, as selectChannel shows.
     */
    private UICheckBox myCbChannel[] = null;

    private Object computemutex = new Object();

    public int m_iCheckSize = 0;

    // 主界面隐藏标志
    /**
     * Read by onPause and onResume; onResume clears it after reconnecting all windows.
     */
    /**
     * Alarm notifications, sounds and log entries are produced only while this is true.
     */
    // 处于隐藏状态时不自动请求视频
    public boolean m_bInHideState = false;

    /**
     * Once true, later alarms still post a notification but no longer play the alarm sound or
     * vibration; nothing shown here sets it back to false.
     */
    public boolean m_bInShowHideMessageState = false;

    // 是否正在接收报警信息的音乐
    /**
     * Blocks overlapping alarm sounds; the completion listener clears it when the sound ends.
     */
    boolean m_bPlayingAlarm = false;

    // 播放音频用的player
    MediaPlayer mediaPlayerAudio = null;

    // 捕捉视频图片用的player
    MediaPlayer mediaPlayerCapture = null;

    // 音乐状态的标记
    /**
     * Set back to false together with iAudioPlayingIndex being reset to 0 in stopAudio, so the two
     * fields always change as a pair.
     */
    boolean m_bAudioPlaying = false;

    // 退出变量
    /**
     * Set to true only in returnToMain, just before Main is started and this activity finishes.
     */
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

    /**
     * Always sixteen entries regardless of channel count; each view's id equals its index, and
     * PlayDefaultChannel fills them from index 0 upward.
     */
    /**
     * Parallel per-pane arrays; each must hold at least as many entries as the largest mode passed
     * to ShowVideoArea (16 for the full grid), or the layout loops index past the end.
     */
    //用于显示图像区域的结构
    /**
     * stopRecord and GetRecordCount skip null entries, but setAudioState, hide and StopAllPlayer
     * dereference every entry, so every slot must hold a view before those run.
     */
    /**
     * One entry per on-screen video window; an entry whose player index is -1 is free for
     * getFreeVideoField.
     */
    /**
     * One entry per grid cell; the code indexes it by display position.
     */
    /**
     * Only indexes below m_iDisplayMode count as visible windows in AutoRequestLive and
     * onSaveInstanceState; OnChoiceClick binds its i-th chosen channel to m_VideoWindow[i].
     */
    /**
     * Windows of the current layout. PlayFavoriteChannel fills them so that window i gets
     * favourite item i.
     */
    private VideoView[] m_VideoWindow = null;

    private ProgressBar[] m_ProgressWindow = null;

    private ImageView[] m_FlashLightWindow = null;

    /**
     * Filled only when zooming in and consumed when zooming out, after which it is cleared; it
     * stays null until the first zoom.
     */
    private ArrayList<ServerChannelItem> m_iPlayerChannel = new ArrayList<ServerChannelItem>();

    /**
     * Starts at -1, which differs from every window count from 1 to 16 that the layout buttons
     * store in m_iClickMode.
     */
    //手機畫面顯示模式:1、4、6、8、9、13、16
    //紀錄當前畫面顯示模式
    /**
     * Also serves as the number of active windows: ExitCMSClick stops only the windows with
     * indexes below this value.
     */
    //进入该Activity之前的画面分割状态
    /**
     * Set to 1 on zoom-in; StopDeviceChannel uses it as the number of windows to scan.
     */
    /**
     * Number of windows in the current layout, as chosen by JudgeDisplayMode; a value of 1 is one
     * of the conditions for offering the main/sub stream switch.
     */
    /**
     * Channel stepping, pinch zoom and vertical swipes act only when this equals 1.
     */
    private int m_iDisplayMode = -1;

    /**
     * When true, horizontal gestures send PTZ commands instead of stepping channels.
     */
    private boolean m_bIsPTZShow = false;

    /**
     * Guards m_bCanRequestTalk; RequestTalkResult sets the flag back to true while holding this
     * lock.
     */
    private ReentrantLock m_bCanRequestTalkLock = new ReentrantLock();

    /**
     * Cleared when a talk session starts and set again when it stops; talk() returns at once while
     * it is false, which blocks a second start request.
     */
    // 当前是否允许请求对讲
    private boolean m_bCanRequestTalk = true;

    /**
     * One shared Toast is reused for every permission refusal, so each refusal changes its text
     * and shows it again rather than creating a new Toast; it must exist before the first touch.
     */
    private Toast m_toast = null;

    /**
     * Value read only when cruise go or cruise stop is pressed; GetIntValue() minus one is sent as
     * the cruise argument.
     */
    private DropView iDvCruise = null;

    /**
     * Value read only when preset go is pressed; its GetIntValue() minus one is sent, so a
     * selection of 3 is sent as 2.
     */
    private DropView iDvPreset = null;

    private Button btnPresetGo = null;

    private Button btnCruiseGo = null;

    private Button btnCruiseStop = null;

    /**
     * Guard that lets returnToMain run its body at most once, even if the back action fires again
     * while the activity is finishing.
     */
    private boolean m_bIsReturnLiveMethod = false;

    /**
     * Built on the first addCMSArea call and reused afterwards; a later call rebuilds m_layoutCMS
     * but does not attach it to an existing window.
     */
    private PopupWindow m_CMSWindow = null;

    private PopupWindow m_CHConfigWindow = null;

    private AbsoluteLayout m_layoutCMS = null;

    //通道配置的Layout
    private AbsoluteLayout m_layoutCHConfig = null;

    private Animation m_iBottomIn = null;

    private Animation m_iTopOut = null;

    /**
     * Adapter over m_FavGroupItemList, so the positions passed to its callbacks index that same
     * list.
     */
    private FavCHGroupItemAdapter m_FavGroupAdapter = null;

    private ArrayList<FavoriteItem> m_FavGroupItemList = null;

    private String DISPLAYMODE;
    private String VIDEOVIEWSTATE;
    private boolean m_bFirstLogin;
    private AbsoluteLayout testlayout;
    private View.OnClickListener OpenServeClick;
    private View.OnClickListener PlayFavChListen;
    private View.OnClickListener DeviceListClick;
    private View.OnClickListener SelectClick;
    private View.OnClickListener LoginClick;
    private View.OnClickListener LoginOKClick;
    private View.OnClickListener ReseverClick;
    private View.OnClickListener DeleteClick;
    private View.OnClickListener NextViewFilerListen;
    private View.OnClickListener PreViewFilerListen;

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

/*
 * Builds a live-video screen and starts playback on it. onCreate reads stored settings and sizes
 * every panel as a fraction of the screen: title bar, function and PTZ panels, server list, a
 * channel-selection popup and a grid of sixteen video views. It then starts the saved default
 * channels, or the first channels of the logged-in device if none are saved. onPause hides the
 * screen once; onResume reconnects every window if m_bInHideState was set. The sizes computed in
 * initInterface must exist before the add* builders run, and PlayDefaultChannel must run after all
 * views exist.
 */

	/**
	 * Created in onCreate with this activity as its gesture listener.
	 */
	private GestureDetector detector;
	private NotificationManager manager;

	/**
	 * Only half of this value is used for the popup's title strip.
	 */
	//动态绑定标题区域的高度
	private int iTitleHeight;
	private int iReturnButtonHeight;
	private int iReturnButtonWidth;
	/**
	 * Scaled by 1.6 to give the height of the preset and cruise rows; for example 30 gives 48.
	 */
	private int iCheckBoxHeight;
	//视频区域的高度
	/**
	 * Height of one player cell in portrait; a zoomed window in portrait is given twice this
	 * height.
	 */
	private int iVideoPlayerHeight;
	/**
	 * Vertical offset of the toolbar scroll view inside layoutStateAndFun.
	 */
	/**
	 * Vertical bands of the screen: the title occupies the top iTitleHeight pixels, and the video
	 * area below it is iVideoPlayerHeight * 2 tall outside landscape. The stream bar sits in the
	 * iBlankAreaHeight band right after that.
	 */
	/**
	 * Read, together with iOperationBackHeight, by addPTZControl: their sum is the height of both
	 * flipper pages and the space that every vertical gap is worked out from.
	 */
	private int iBlankAreaHeight;
	private int iControlButtonHeight;
	/**
	 * Extra horizontal step added per toolbar slot when the trailing filler is positioned.
	 */
	/**
	 * Serves both as each button's width and as the horizontal stride between slots.
	 */
	private int iControlButtonWidth;
	private int iFlagHeight;
	private int iFlagWidth;
	/**
	 * Height of the toolbar and of the popup's OK/exit row; it is also subtracted from the list
	 * height.
	 */
	/**
	 * Bar height, used only to center the buttons vertically.
	 */
	//每个Activity的底部操作区域的高度
	/**
	 * ShowChannelConfig places the popup at screen height minus this value and m_iCHConfigHeight,
	 * so it sits directly above the bottom operation area.
	 */
	private int iOperationBackHeight;
	private int iPTZButtonHeight;
	/**
	 * The +/- buttons of the focus, zoom and iris rows use this size, and the four rows of height
	 * iPTZButtonHeight set the vertical gap.
	 */
	private int iPTZButtonWidth;
	private int iPTZTxtWidth;
	/**
	 * Width of the speed value label and of the page-turn buttons, and one of the terms taken out
	 * of the screen width before the horizontal gap is shared out.
	 */
	private int iSeekBarTxtWidth;

	private int iLightViewWidth;
	private int iLightViewHeight;

	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;
	/**
	 * Rows of eight channel checkboxes; for example 10 channels gives ((10-1)/8)+1 = 2 rows, and 0
	 * channels still gives 1 row because -1/8 truncates to 0.
	 */
	private int m_iCHAreaRowCount;
	/**
	 * Compared with 4, 6, 8, 9, 13 and 16 to hide split-screen buttons that need more channels
	 * than this.
	 */
	/**
	 * Outside CMS mode, decides which multi-channel grid buttons get a slot.
	 */
	private int m_iTotalCHCount;
	private int m_iServerType;

	/**
	 * Null when no device is logged in; then the channel count stays 0 and PlayDefaultDevice
	 * starts nothing.
	 */
	/**
	 * Read only when no player is selected, to get the server type that decides whether the
	 * diagonal buttons are built.
	 */
	private DeviceItem m_LoginDeviceItem;

	private TextView m_tvConfigCHOk;

	private UICheckBoxInterface ChannelConfListen;
	private View.OnClickListener CHConfigOKClickListen;
	private View.OnClickListener ReturnClickListen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalUnit.HideStatusBar(this);
		// Preferences are loaded into GlobalUnit before the interface is built, so the layout code
		// runs after they are read.
		final SharedPreferences sp = this.getSharedPreferences(
				"SuperCamData", Context.MODE_PRIVATE);
		GlobalUnit.GetAppProperties(sp);

		// One toast is created here, centred, and kept in a field rather than built per message.
		m_toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		m_toast.setGravity(Gravity.CENTER, 0, 0);

		this.getWindow().setFlags(0x80, 0x80);
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.cancelAll();
		m_bInHideState = false;
		m_bInShowHideMessageState = false;
		this.ReadFavListData();

		// Must precede PlayDefaultChannel, which uses m_VideoWindow and m_layoutCodeStream created
		// here.
		initInterface();

		GlobalUnit.m_bFull = false;
		bExit = false;
		detector = new GestureDetector(this);

		slideLeftIn = AnimationUtils
				.loadAnimation(this, R.anim.push_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this,
				R.anim.push_left_out);
		slideRightIn = AnimationUtils.loadAnimation(this,
				R.anim.push_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this,
				R.anim.push_right_out);

		m_iBottomIn = AnimationUtils.loadAnimation(this, R.anim.in_from_down);
		m_iTopOut = AnimationUtils.loadAnimation(this, R.anim.out_to_up);
		// Runs last, once every view and animation exists.
		PlayDefaultChannel();
		System.out.println("LiveViewNew.onCreate");
	}

	/**
	 * Saved default channels take priority over the logged-in device. Entries whose device is
	 * unknown or logged out, whose channel is -1, or which IsCanPlayChannel rejects do not use a
	 * window. So the windows fill without gaps: for A (channel 2), B (offline) and C (channel 5),
	 * A plays in window 0 and C in window 1.
	 */
	void PlayDefaultChannel() {
		ArrayList<DefaultChannel> mDefaultChannel = GlobalUnit
				.GetDefaultChanne();
		// 启动播放默认通道或者默认设备
		if (mDefaultChannel.size() > 0) // 启动播放默认通道
		{
			// The stream switch is hidden by default and shown only if the global flag allows it.
			m_layoutCodeStream.setVisibility(View.INVISIBLE);
			if (GlobalUnit.m_bShowCodeStreamSwitch)
				m_layoutCodeStream.setVisibility(View.VISIBLE);
			UpdateFunctionArea();
			int iPlayIndex = 0;
			for (int i = 0; i < mDefaultChannel.size(); i++) {
				DefaultChannel item = mDefaultChannel.get(i);
				DeviceItem mDeviceItem = GlobalUnit.m_GlobalItem
						.getDeviceItem(item.m_strServerAddress);
				if (mDeviceItem != null && mDeviceItem.m_bLoginState) {
					if (item.m_iChannel != -1
							&& IsCanPlayChannel(item.m_strServerAddress, false)) {
						// 启动视频连接
						startRequestLive(mDeviceItem.m_strServerName,
								mDeviceItem.m_ServerClient, item.m_iChannel,
								m_VideoWindow[iPlayIndex],
								mDeviceItem.m_strServerAddress);
						iPlayIndex++;
					}
				}
			}
			// Called again after the loop so the function area reflects the channels that were
			// actually started.
			UpdateFunctionArea();
		} else {
			PlayDefaultDevice();
		}
	}

	/**
	 * An NVR device plays one channel in single view; otherwise the layout has four views. The
	 * loop starts min(count, mode) channels, numbered from 1: a 9-channel device plays channels
	 * 1–4 in windows 0–3, and a 2-channel device plays channels 1–2 with two views left empty.
	 */
	void PlayDefaultDevice() {
		if (m_LoginDeviceItem != null && m_LoginDeviceItem.m_ServerClient != null) {
			ServerBase iServerClient = m_LoginDeviceItem.m_ServerClient;
			int iCount = iServerClient.GetIsNVRDevice() ? 1
					: m_iTotalCHCount;

			GlobalUnit.m_iDisPlayMode = iCount == 1 ? 1
					: 4;
			ShowVideoArea(GlobalUnit.m_iDisPlayMode);
			m_layoutCodeStream.setVisibility(View.INVISIBLE);
			if (CheckNeedShowCodeStreamSwitch(iServerClient)) {
				m_layoutCodeStream.setVisibility(View.VISIBLE);
			}
			UpdateFunctionArea();

			for (int i = 0; i < (iCount < GlobalUnit.m_iDisPlayMode ? iCount
					: GlobalUnit.m_iDisPlayMode); i++) {
				if (iServerClient != null
						&& IsCanPlayChannel(
								m_LoginDeviceItem.m_strServerAddress, false))
					startRequestLive(m_LoginDeviceItem.m_strServerName,
							iServerClient, i + 1, m_VideoWindow[i],
							m_LoginDeviceItem.m_strServerAddress);
			}
		}
		// Runs even when no device is logged in, so the function area is refreshed in every case.
		UpdateFunctionArea();
	}

	/**
	 * In single-view mode only the selected player is examined, once per pass, so at most one item
	 * is returned. Otherwise the first m_iDisplayMode windows are read in order. Windows whose
	 * player index is -1 are idle and are skipped.
	 */
	public ArrayList<ServerChannelItem> GetPlayerVideo() {
		ArrayList<ServerChannelItem> mServerChannel = new ArrayList<ServerChannelItem>();
		for (int iIndex = 0; iIndex < m_iDisplayMode; iIndex++) {
			VideoView iTempVideoView = m_iDisplayMode == 1 ? getSelectedPlayer()
					: m_VideoWindow[iIndex];
			if (iTempVideoView != null
					&& iTempVideoView.getPlayerIndex() != -1) {
				ServerChannelItem item = new ServerChannelItem();
				item.m_strServerAddress = iTempVideoView.getServerAddress();
				item.m_iChannel = iTempVideoView.getPlayerIndex();
				mServerChannel.add(item);
			}
		}
		return mServerChannel;
	}

	/**
	 * Always returns false.
	 */
	boolean isDisplayOrder() {
		boolean bData = false;
		return bData;
	}

	/**
	 * True if any window has a previous player index above 0. The local bExit shadows the field,
	 * so the exit flag itself is never changed here.
	 */
	boolean isExitPlaying() {
		boolean bExit = false;
		for (int i = 0; i < m_VideoWindow.length; i++) {
			VideoView iTempVideoView = m_VideoWindow[i];
			if (iTempVideoView != null) {
				if (iTempVideoView.getPrePlayerIndex() > 0) {
					bExit = true;
				}
			}
		}
		return bExit;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reconnection happens only after a hide. Each window is re-requested with its own stored
		// name, channel and address, but only if that address still maps to a known device.
		if (m_bInHideState) {
			manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.cancelAll();
			for (int i = 0; i < m_VideoWindow.length; i++) {
				VideoView iTempVideoView = m_VideoWindow[i];
				if (iTempVideoView != null) {
					DeviceItem mDeviceItem = GlobalUnit.m_GlobalItem
							.getDeviceItem(iTempVideoView.getServerAddress());
					if (mDeviceItem != null)
						requestLive(iTempVideoView.getServerName(),
								mDeviceItem.m_ServerClient,
								iTempVideoView.getPlayerIndex(),
								iTempVideoView,
								iTempVideoView.getServerAddress());
				}
			}
			m_bInShowHideMessageState = false;
			m_bInHideState = false;
		}
		System.out.println("LiveViewNew.onResume()");
	}

	@Override
	protected void onPause() {
		super.onPause();

		// realHide runs at most once per hide and never while exiting; onResume resets the flag.
		if (!m_bInHideState && !bExit) {
			realHide();
		}
		System.out.println("LiveViewNew.onPause()");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		System.out.println("LiveViewNew.onDestroy()");
	}

	/**
	 * Sizes scale a 240x320 reference to the real screen. On 480x800, for example: title 75, each
	 * video row 260, blank area 120, so the operation area is 800-(75+260+260+120) = 85.
	 */
	void initInterface() {
		/****** 公共定义变量 ************************************/
		iTitleHeight = GlobalUnit.m_iScreenHeight * 30 / 320;
		iReturnButtonHeight = GlobalUnit.m_iScreenHeight * 24 / 320;
		iReturnButtonWidth = GlobalUnit.m_iScreenWidth * 45 / 240;
		iVideoPlayerHeight = GlobalUnit.m_iScreenHeight * 104 / 320;
		iBlankAreaHeight = GlobalUnit.m_iScreenHeight * 48 / 320;
		iControlButtonHeight = iControlButtonWidth = GlobalUnit.m_iScreenWidth * 20 / 240;
		iLightViewHeight = iLightViewWidth = GlobalUnit.m_iScreenWidth * 12 / 240;
		iCheckBoxHeight = GlobalUnit.m_iScreenWidth * 18 / 240;
		iFlagHeight = iFlagWidth = GlobalUnit.m_iScreenWidth * 6 / 240;
		iPTZButtonHeight = iPTZButtonWidth = GlobalUnit.m_iScreenWidth * 20
				/ 240;
		iPTZTxtWidth = GlobalUnit.m_iScreenWidth * 50 / 240;
		iSeekBarTxtWidth = GlobalUnit.m_iScreenWidth * 20 / 240;
		iOperationBackHeight = GlobalUnit.m_iScreenHeight
				- (iTitleHeight + iVideoPlayerHeight + iVideoPlayerHeight + iBlankAreaHeight);
		m_iCMSHeight = GlobalUnit.m_iScreenHeight * 200 / 320;

		m_LoginDeviceItem = GlobalUnit.m_GlobalItem.getLoginDevice();
		if (m_LoginDeviceItem != null) {
			m_iTotalCHCount = m_LoginDeviceItem.m_iTotalChannelCount;
			m_iServerType = m_LoginDeviceItem.m_iSeverType;
		}
		// Needs m_iTotalCHCount, so it must follow the login-device lookup.
		m_iCHAreaRowCount = ((m_iTotalCHCount - 1) / 8) + 1;
		m_iVDistance = GlobalUnit.m_iScreenHeight * 10 / 320;
		// Provisional value; addChannelConfigArea recomputes it from the row count.
		m_iCHConfigHeight = m_iVDistance * 4 + iCheckBoxHeight * 3;

		m_VideoWindow = new VideoView[16];
		m_ProgressWindow = new ProgressBar[16];
		m_FlashLightWindow = new ImageView[16];

		// Sized by the channel count, so it must come after m_iTotalCHCount is set;
		// addChannelConfigArea fills it.
		myCbChannel = new UICheckBox[m_iTotalCHCount];
		layout = new AbsoluteLayout(this);
		layout.setBackgroundResource(R.drawable.background_setting);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 0, 0));
		this.setContentView(layout);

		// AbsoluteLayout draws children in the order they are added. Later panels, such as the
		// video area added last, cover earlier ones where they overlap.
		addTitleArea();
		addCodeStreamSwitch();
		setDifLayout();
		addFunctionArea();
		addPTZControl();
		addServerList();
		addChannelConfigArea();
		addCMSArea();
		addVideoArea();
	}

	void addTitleArea() {
		layoutTitle = new AbsoluteLayout(this);
		layout.addView(layoutTitle, new LayoutParams(
				GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));

		/**** add title ****************************************/
		String strText = getString(R.string.live);
		txtTitle = GlobalUnit.getTextView(this, R.drawable.toolbarback,
				strText, Color.WHITE, GlobalUnit.m_BigTextSize,
				Gravity.CENTER, null, layoutTitle, new AbsoluteLayout.LayoutParams(
						GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));
		txtTitle.getPaint().setFakeBoldText(true);

		/**** add return button ****************************************/
		strText = getString(R.string.returns);
		// The button is inset equally from the left and top by (title-button)/2. On 480x800 that
		// is (75-60)/2 = 7, with a width of 90.
		txtReturn = GlobalUnit.getTextView(this, R.drawable.buttonback,
				strText, Color.WHITE, GlobalUnit.m_SmallTextSize,
				Gravity.CENTER, ReturnClickListen, layoutTitle, 
				new AbsoluteLayout.LayoutParams(iReturnButtonWidth,
						iReturnButtonHeight, (iTitleHeight - iReturnButtonHeight)
						/ 2, (iTitleHeight - iReturnButtonHeight) / 2));		
	}

	void addVideoArea() {
		// In landscape, the landscape configuration is applied through GlobalUnit before the video
		// layout is sized.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Configuration config = new Configuration();
			config.orientation = Configuration.ORIENTATION_LANDSCAPE;
			GlobalUnit.SetConfigurationChanged(config, this);
		}

		m_pVideoLayout = new AbsoluteLayout(this);
		// Placed directly under the title bar, two video rows high.
		m_pVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth,
				iVideoPlayerHeight + iVideoPlayerHeight, 0, iTitleHeight));
		m_pVideoLayout.setBackgroundResource(R.drawable.background);
		layout.addView(m_pVideoLayout);

		// Each window owns one progress bar and one flash image. Both start invisible, and the
		// window starts in the not-playing state.
		for (int i = 0; i < m_VideoWindow.length; i++) {
			m_VideoWindow[i] = new VideoView(this, this);
			m_VideoWindow[i].setNotify(this);
			m_VideoWindow[i].setId(i);
			m_VideoWindow[i].setBackgroundColor(Color.BLACK);
			m_ProgressWindow[i] = new ProgressBar(this);
			m_ProgressWindow[i].setVisibility(View.INVISIBLE);
			m_FlashLightWindow[i] = new ImageView(this);
			m_FlashLightWindow[i].setBackgroundResource(R.drawable.flashlight);
			m_FlashLightWindow[i].setVisibility(View.INVISIBLE);
			// 缓冲条

			m_VideoWindow[i].setProgressBar(m_ProgressWindow[i]);
			m_VideoWindow[i].setM_iFlashImageView(m_FlashLightWindow[i]);
			m_VideoWindow[i].setPlayVideoState(false);

			m_pVideoLayout.addView(m_VideoWindow[i]);
			m_pVideoLayout.addView(m_ProgressWindow[i]);
			m_pVideoLayout.addView(m_FlashLightWindow[i]);
		}

		// Positions and shows the windows for the current global display mode.
		ShowVideoArea(GlobalUnit.m_iDisPlayMode);
	}

	void setDifLayout() {
		layoutStateAndFun = new AbsoluteLayout(this);
		// The state/function panel and the PTZ panel share one rectangle below the two video rows;
		// PTZ starts invisible so only one shows at a time.
		layout.addView(layoutStateAndFun, new LayoutParams(
				GlobalUnit.m_iScreenWidth, iBlankAreaHeight
						+ iOperationBackHeight, 0, iTitleHeight
						+ (iVideoPlayerHeight * 2)));
		layoutStateAndFun.setVisibility(AbsoluteLayout.VISIBLE);

		layoutPTZControl = new AbsoluteLayout(this);
		layout.addView(layoutPTZControl, new LayoutParams(
				GlobalUnit.m_iScreenWidth, iBlankAreaHeight
						+ iOperationBackHeight, 0, iTitleHeight
						+ (iVideoPlayerHeight * 2)));
		layoutPTZControl.setBackgroundResource(R.drawable.background_setting);
		layoutPTZControl.setVisibility(AbsoluteLayout.INVISIBLE);

		layoutServerList = new AbsoluteLayout(this);
		layoutServerList.setBackgroundResource(R.drawable.background_setting);
		layout.addView(layoutServerList, new LayoutParams(
				GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
	}

	public void addChannelConfigArea() {
		// Height is the checkbox rows, an OK button 1.5 checkboxes tall, and rows+1 gaps. On
		// 480x800 with 10 channels: 2*36 + 54 + 3*25 = 201.
		m_iCHConfigHeight = m_iCHAreaRowCount * iCheckBoxHeight
				+ (iCheckBoxHeight * 3 / 2) + (m_iCHAreaRowCount + 1)
				* m_iVDistance;
		m_layoutCHConfig = new AbsoluteLayout(this);
		m_layoutCHConfig.setLayoutParams(new LayoutParams(
				GlobalUnit.m_iScreenWidth, m_iCHConfigHeight, 0, 0));
		m_layoutCHConfig.setBackgroundResource(R.drawable.background_border);

		AbsoluteLayout edgeLineLayout = new AbsoluteLayout(this);
		edgeLineLayout.setLayoutParams(new LayoutParams(
				GlobalUnit.m_iScreenWidth, m_iCHConfigHeight, 0, 0));
		edgeLineLayout.setBackgroundResource(R.layout.background_daylight);
		m_layoutCHConfig.addView(edgeLineLayout);

		// Eight columns with a 1-pixel margin; on a 480-wide screen each is 59 wide, so the x
		// position is j*59+1.
		int iCheckBoxWidth = (GlobalUnit.m_iScreenWidth - 2) / 8;
		for (int i = 0; i < m_iCHAreaRowCount; i++) {
			for (int j = 0; j < 8; j++) {
				// Skips unused slots in a partly filled last row. Labels are one-based, so slot 0
				// shows "1".
				if ((i * 8) + j < m_iTotalCHCount) {
					myCbChannel[(i * 8) + j] = new UICheckBox(this);
					m_layoutCHConfig.addView(myCbChannel[(i * 8) + j],
							new LayoutParams(iCheckBoxWidth, iCheckBoxHeight,
									j * iCheckBoxWidth + 1, (i + 1)
											* m_iVDistance + iCheckBoxHeight
											* i));
					myCbChannel[(i * 8) + j].SetupUI(Integer.toString((i * 8)
							+ j + 1));
					myCbChannel[(i * 8) + j].SetDelegate(ChannelConfListen);
				}
			}
		}

		// The OK button is a quarter of the width and starts at 3/8, so it is centred. Its top is
		// rows*(checkbox+gap)+gap, which is 147 in the example, so its bottom lands exactly on the
		// 201-pixel height.
		m_tvConfigCHOk = GlobalUnit.getTextView(this, 0, getResources()
				.getString(R.string.ok), Color.WHITE, GlobalUnit.m_NomalTextSize,
				Gravity.CENTER, CHConfigOKClickListen, m_layoutCHConfig, 
				new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth / 4, iCheckBoxHeight * 3 / 2,
				GlobalUnit.m_iScreenWidth * 3 / 8, m_iCHAreaRowCount
						* (iCheckBoxHeight + m_iVDistance)+m_iVDistance));
		m_tvConfigCHOk.setGravity(Gravity.CENTER);
		m_tvConfigCHOk.setBackgroundResource(R.drawable.ch_okbuttonclick);

		// The popup is built only on the first call and sized from the layout's own parameters. A
		// background drawable plus outside-touchable and focusable lets a touch outside the popup
		// dismiss it.
		if (m_CHConfigWindow == null) {
			m_CHConfigWindow = new PopupWindow(m_layoutCHConfig);
			m_CHConfigWindow.setWidth(m_layoutCHConfig.getLayoutParams().width);
			m_CHConfigWindow
					.setHeight(m_layoutCHConfig.getLayoutParams().height);

			m_CHConfigWindow.setBackgroundDrawable(new BitmapDrawable());
			m_CHConfigWindow.setOutsideTouchable(true);
			m_CHConfigWindow.setFocusable(true);
		}
	}

/*
 * Builds two pieces of the live-view screen: a popup that lists favorite channel groups (the CMS
 * area) and a horizontally scrolling toolbar of split-screen and function buttons. addCMSArea
 * stacks a background, a title strip, the favorite-group list and an OK/exit row into one absolute
 * layout, then wraps it in a focusable popup that is created only once. The list callbacks keep
 * m_iFavoriteSelect and each FavoriteItem's m_bGroupSelect flag in step, and pass the chosen group
 * on to m_pServerList. addFunctionArea places buttons left to right using a slot counter that
 * advances only for visible buttons. Both methods read the size fields and listener fields as they
 * are at the time of the call, so those fields must be assigned first.
 */
	/**
	 * Position of the currently selected group, or -1 when none is selected; the callbacks use it
	 * to clear the previous selection.
	 */
	/**
	 * A value of -1 means no favourite group is chosen, and ClickFavorite then refuses to play in
	 * CMS mode.
	 */
	private int m_iFavoriteSelect;
	/**
	 * Index into m_FavGroupItemList of the favorite group being edited or played; -1 means none,
	 * and then OnModifyFavorite and the selection update in OnChoiceClick do nothing.
	 */
	private int m_iFavoriteSetIndex;				// index of the favorite group being set up
	
	private View.OnClickListener CMSOKClickListen;
	private View.OnClickListener ExitCMSClickListen;
	private View.OnClickListener CMSEnableClickListen;
	private View.OnClickListener CMSModifyClickListen;
	private View.OnClickListener FavoriteClickListen;
	private View.OnClickListener ShowOneListen;
	private View.OnClickListener ShowFourListen;
	private View.OnClickListener ShowSixListen;
	private View.OnClickListener ShowEightListen;
	private View.OnClickListener ShowNineListen;
	private View.OnClickListener ShowThirteenListen;
	private View.OnClickListener ShowSixteenListen;
	private View.OnClickListener PtzClickListen;
	private View.OnClickListener CaptureClickListen;
	private View.OnClickListener RecordClickListen;
	private View.OnClickListener TalkClickListen;
	private View.OnClickListener AudioClickListen;
	private View.OnClickListener HideClickListen;
	private ServerListView2 m_pServerList = null;
	/**
	 * Receives message 1010 each time a group's set action is tapped.
	 */
	/**
	 * Receives message 1009 when an empty window is tapped, when any window is long-pressed, or
	 * when the long-press watcher fires.
	 */
	Handler handler;
	
	/**
	 * Rebuilds the popup content on each call; the sizes come from m_iCMSHeight, iTitleHeight and
	 * iOperationBackHeight, and list rows come from m_FavGroupItemList.
	 */
	public void addCMSArea(){
		m_layoutCMS = new AbsoluteLayout(LiveViewNew.this);
		m_layoutCMS.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth , m_iCMSHeight , 0 , 0));
		
		AbsoluteLayout edgeLineLayout = new AbsoluteLayout(LiveViewNew.this);
		edgeLineLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth , m_iCMSHeight , 0 , 0));
		edgeLineLayout.setBackgroundResource(R.layout.background_daylight);
		m_layoutCMS.addView(edgeLineLayout);
		
		AbsoluteLayout titleLayout = new AbsoluteLayout(LiveViewNew.this);
		// Inset by one pixel on each side so the background layer shows as a border around the
		// title strip.
		titleLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth - 2, iTitleHeight/2 , 1 , 1));
		titleLayout.setBackgroundResource(R.drawable.background_cms_title);
		m_layoutCMS.addView(titleLayout);		
		
		ListView iFavChList = new ListView(LiveViewNew.this);
		// Fills the space between the title strip and the button row. For example, with
		// m_iCMSHeight 600, iOperationBackHeight 80 and iTitleHeight 100, the list starts at y 51
		// and is 600 - 80 - 50 = 470 tall.
		iFavChList.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth-2 , m_iCMSHeight - iOperationBackHeight - iTitleHeight/2 , 1 , iTitleHeight/2 + 1));
		m_FavGroupAdapter = new FavCHGroupItemAdapter(LiveViewNew.this, m_FavGroupItemList,this);
		m_FavGroupAdapter.setSelectInterface(new FavCHGroupItemAdapter.FavGroupSelectChild() {
			@Override
			public void onGroupSetClick(int position) {
				handler.sendEmptyMessage(1010);
				if(m_pServerList != null){
					m_pServerList.SetFavoriteIndex(position);					
					openServerList(50);					
				}
				m_iFavoriteSetIndex = position;
			}
			
			@Override
			public void onGroupNameClick(int position) {
				if (m_pServerList != null) {
					int iFavoriteCounts = m_pServerList.GetFavChanCountInCMS(position);
					if (iFavoriteCounts == 0) {
						showMessageBox(getResources().getString(R.string.Live_Group_No_CH));
					}
					else {
						// deselect the previously selected group
						if (m_iFavoriteSelect != -1 && m_iFavoriteSelect != position) {
							FavoriteItem iFavoriteItem = m_FavGroupItemList.get(m_iFavoriteSelect);
							if (iFavoriteItem.m_bGroupSelect) {
								iFavoriteItem.m_bGroupSelect = false;
								m_FavGroupItemList.set(m_iFavoriteSelect, iFavoriteItem);								
							}
						}
						FavoriteItem iFavoriteItem = m_FavGroupItemList.get(position);
						iFavoriteItem.m_bGroupSelect = true;
						m_FavGroupItemList.set(position, iFavoriteItem);					
						// Always yields position here, because the flag was set to true just
						// above.
						m_iFavoriteSelect = iFavoriteItem.m_bGroupSelect ? position : -1;
						if (m_pServerList != null) {
							m_pServerList.SetFavoriteSelect(position);
						}
						if (m_FavGroupAdapter != null) {
							m_FavGroupAdapter.notifyDataSetChanged();
						}
						
						if (m_CMSWindow != null) {
							m_CMSWindow.dismiss();
						}
						
						// Groups with more than 9 channels ask first unless the alert is turned
						// off. The group index is folded into the message code, so group 2 gives
						// 65539.
						if (!GlobalUnit.m_bBestPlayAlert&&iFavoriteCounts>9) {
							showMessageBox(getResources().getString(R.string.ServerList_Over_Best_Play), 65537 + position);  
						}
						else
						{
							// Small groups, or any group once the alert is off, start playing
							// without asking.
							PlayFavoriteChannel(m_pServerList.GetFavoriteItems(position));
						}
					}
				}
			}
			
			@Override
			public void onGroupImageClick(int position) {
				int iFavoriteCounts = m_pServerList.GetFavChanCountInCMS(position);
				if (iFavoriteCounts == 0) {
					showMessageBox(getResources().getString(R.string.Live_Group_No_CH));
					if (m_FavGroupAdapter != null) {
						m_FavGroupAdapter.notifyDataSetChanged();
					}
				}
				else {
					if (m_iFavoriteSelect != -1 && m_iFavoriteSelect != position) {
						FavoriteItem iFavoriteItem = m_FavGroupItemList.get(m_iFavoriteSelect);
						if (iFavoriteItem.m_bGroupSelect) {
							iFavoriteItem.m_bGroupSelect = false;
							m_FavGroupItemList.set(m_iFavoriteSelect, iFavoriteItem);
						}
					}
					FavoriteItem iFavoriteItem = m_FavGroupItemList.get(position);
					// Flips the flag, so tapping the group that is already selected clears it.
					iFavoriteItem.m_bGroupSelect = iFavoriteItem.m_bGroupSelect ? false : true;
					m_FavGroupItemList.set(position, iFavoriteItem);
					
					if (m_pServerList != null) {
						m_pServerList.SetFavoriteSelect(position);
					}
					if (m_FavGroupAdapter != null) {
						m_FavGroupAdapter.notifyDataSetChanged();
					}
					// Worked out after the toggle, so a deselect leaves m_iFavoriteSelect at -1
					// and the next tap on another group skips the clearing step.
					m_iFavoriteSelect = iFavoriteItem.m_bGroupSelect ? position : -1;
				}
				
			}
		});
		iFavChList.setAdapter(m_FavGroupAdapter);
		// A zero cache hint keeps the list background transparent while it scrolls.
		iFavChList.setCacheColorHint(0);
		iFavChList.setDivider(getResources().getDrawable(R.drawable.serverlist_item_line));
		iFavChList.setSelector(R.drawable.background_border);
		m_layoutCMS.addView(iFavChList);
				
		AbsoluteLayout layoutButton = new AbsoluteLayout(LiveViewNew.this);
		// Anchored at the bottom of the popup; the two text views below split it into equal left
		// and right halves.
		layoutButton.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth , iOperationBackHeight , 0 , m_iCMSHeight - iOperationBackHeight));	
		m_layoutCMS.addView(layoutButton);
				
		GlobalUnit.getTextView(LiveViewNew.this, 0, getResources().getString(R.string.Configure_OK) , 
				Color.WHITE , GlobalUnit.m_NomalTextSize , Gravity.CENTER , 
				CMSOKClickListen , layoutButton , 
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth/2 , iOperationBackHeight , 0 , 0));
		
		GlobalUnit.getTextView(LiveViewNew.this, 0, getResources().getString(R.string.Live_Eixt_CMS) , 
				Color.WHITE , GlobalUnit.m_NomalTextSize , Gravity.CENTER , 
				ExitCMSClickListen , layoutButton , 
				new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth/2 , iOperationBackHeight , GlobalUnit.m_iScreenWidth/2 , 0));
		
		if(m_CMSWindow == null){
			m_CMSWindow = new PopupWindow(m_layoutCMS);
			m_CMSWindow.setWidth(m_layoutCMS.getLayoutParams().width);
			m_CMSWindow.setHeight(m_layoutCMS.getLayoutParams().height);
			// An empty background, together with outside-touchable and focusable, lets the popup
			// close on touches outside it and take key input.
			m_CMSWindow.setBackgroundDrawable(new BitmapDrawable());  
			m_CMSWindow.setOutsideTouchable(true);
			m_CMSWindow.setFocusable(true);
		}
	}
	
	/**
	 * Creates every toolbar button, whether or not it is shown. Each button is placed at slot x,
	 * and x advances only when the button stays visible, so a hidden button sits invisibly under
	 * the next one.
	 */
	void addFunctionArea(){
		// add 1+...play and function button
		// x counts the visible buttons, so hidden ones take no slot
		int x = 0;
		// Each button is one twentieth of the screen width, for example 36 pixels on a 720-pixel
		// screen.
		int nButtonWidth = GlobalUnit.m_iScreenWidth * 12 / 240;
		HorizontalScrollView scrollView = new HorizontalScrollView(LiveViewNew.this);
		// Sits below the blank area; the scroll view lets the toolbar scroll horizontally when its
		// buttons are wider than the screen.
		scrollView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iOperationBackHeight, 0, iBlankAreaHeight));
		scrollView.setClickable(false);
		layoutStateAndFun.addView(scrollView);
		
		AbsoluteLayout layoutControl = new AbsoluteLayout(LiveViewNew.this);
		layoutControl.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth , iOperationBackHeight , 0 , 0));
		layoutControl.setBackgroundResource(R.drawable.toolbarback);
		scrollView.addView(layoutControl);

		// CMS mode on/off button
		btnCMSEnable=GlobalUnit.getButton(LiveViewNew.this, 
				GlobalUnit.m_bCMSStatus ? R.drawable.cms_check : R.drawable.cms_normal ,
				CMSEnableClickListen, layoutControl, getFunctionParams(x,nButtonWidth));		
		// With m_iVersion below 3 the CMS toggle is hidden and the next button takes slot 0.
		if(GlobalUnit.m_iVersion < 3){
			btnCMSEnable.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
		
		// CMS group button
		btnCMSModify = GlobalUnit.getButton(LiveViewNew.this, R.drawable.cms_multi, 
				CMSModifyClickListen, layoutControl, getFunctionParams(x,nButtonWidth));	
		btnCMSModify.setId(40);
		if(!GlobalUnit.m_bCMSStatus){
			btnCMSModify.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
		
		// favorite button
		btnFavorite = GlobalUnit.getButton(LiveViewNew.this, R.drawable.fav1, 
				FavoriteClickListen, layoutControl, getFunctionParams(x,nButtonWidth));
		
		// Outside CMS mode, the favorite button is hidden for server type 7 or for NVR devices; in
		// CMS mode it is always shown.
		if(!GlobalUnit.m_bCMSStatus && m_LoginDeviceItem != null && m_LoginDeviceItem.m_ServerClient != null && (m_iServerType == 7 || m_LoginDeviceItem.m_ServerClient.GetIsNVRDevice()) ){
			btnFavorite.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
		
		// init function button
		btnOneShow = GlobalUnit.getButton(LiveViewNew.this , R.drawable.dis_one , 
				ShowOneListen, layoutControl, getFunctionParams(x,nButtonWidth));
		++x;
		
		
		btnFourShow = GlobalUnit.getButton(LiveViewNew.this, R.drawable.dis_four , 
				ShowFourListen, layoutControl, getFunctionParams(x,nButtonWidth));
		// Outside CMS mode, a split button is hidden when there are fewer channels than its split
		// size, or when the device is an NVR. For example, with 8 channels the four, six and eight
		// buttons show, while nine, thirteen and sixteen are hidden.
		if(!GlobalUnit.m_bCMSStatus && m_LoginDeviceItem!=null && m_LoginDeviceItem.m_ServerClient!=null && (m_iTotalCHCount < 4 || m_LoginDeviceItem.m_ServerClient.GetIsNVRDevice())){
			btnFourShow.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
		
		btnSixShow = GlobalUnit.getButton(LiveViewNew.this, R.drawable.dis_six , 
				ShowSixListen , layoutControl , getFunctionParams(x,nButtonWidth));
		if(!GlobalUnit.m_bCMSStatus && m_LoginDeviceItem!=null&&m_LoginDeviceItem.m_ServerClient!=null && (m_iTotalCHCount < 6 || m_LoginDeviceItem.m_ServerClient.GetIsNVRDevice())){
			btnSixShow.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
				
		btnEightShow = GlobalUnit.getButton(LiveViewNew.this, R.drawable.dis_eight , 
				ShowEightListen, layoutControl , getFunctionParams(x,nButtonWidth));
		if(!GlobalUnit.m_bCMSStatus && m_LoginDeviceItem!=null&&m_LoginDeviceItem.m_ServerClient!=null&&(m_iTotalCHCount < 8 || m_LoginDeviceItem.m_ServerClient.GetIsNVRDevice())){
			btnEightShow.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
		
		
		btnNineShow = GlobalUnit.getButton(LiveViewNew.this, R.drawable.dis_nine , 
				ShowNineListen, layoutControl, getFunctionParams(x,nButtonWidth));
		if(!GlobalUnit.m_bCMSStatus&&m_LoginDeviceItem!=null&&m_LoginDeviceItem.m_ServerClient!=null&&(m_iTotalCHCount < 9 || m_LoginDeviceItem.m_ServerClient.GetIsNVRDevice())){
			btnNineShow.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
		
		btnThirteenShow = GlobalUnit.getButton(LiveViewNew.this, R.drawable.dis_thirdteen , 
				ShowThirteenListen, layoutControl, getFunctionParams(x,nButtonWidth));
		if(!GlobalUnit.m_bCMSStatus&&m_LoginDeviceItem!=null&&m_LoginDeviceItem.m_ServerClient!=null&&(m_iTotalCHCount < 13 || m_LoginDeviceItem.m_ServerClient.GetIsNVRDevice())){
			btnThirteenShow.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
		
		btnSixteenShow = GlobalUnit.getButton(LiveViewNew.this, R.drawable.dis_sixteen , 
				ShowSixteenListen, layoutControl, getFunctionParams(x,nButtonWidth));
		if(!GlobalUnit.m_bCMSStatus&&m_LoginDeviceItem!=null&&m_LoginDeviceItem.m_ServerClient!=null&&(m_iTotalCHCount < 16 || m_LoginDeviceItem.m_ServerClient.GetIsNVRDevice())){
			btnSixteenShow.setVisibility(View.INVISIBLE);
		}
		else{
			++x;
		}
				
		btnPTZ = GlobalUnit.getButton(LiveViewNew.this, R.drawable.ptz , 
				PtzClickListen , layoutControl , getFunctionParams(x,nButtonWidth));
		++x;
		
		btnCapture = GlobalUnit.getButton(LiveViewNew.this, R.drawable.capture ,
				CaptureClickListen, layoutControl, getFunctionParams(x,nButtonWidth));
		++x;
		
		btnRecord = GlobalUnit.getButton(LiveViewNew.this, R.drawable.record , 
				RecordClickListen, layoutControl, getFunctionParams(x,nButtonWidth));	
		
		// The record button is hidden only for login type 1 with display mode 1 when the selected
		// player's device is an NVR, or is an SDI device on the main stream; in every other case
		// it takes a slot.
		VideoView iTempVideoView = getSelectedPlayer();
		if(GlobalUnit.m_iLoginType==1&&GlobalUnit.m_iDisPlayMode==1&&iTempVideoView != null && iTempVideoView.getServerClient() != null)
		{
			ServerBase iServerClient = iTempVideoView.getServerClient();
			if((GlobalUnit.m_bMainCodeStream&&iServerClient.isSDIDevice())||(iServerClient.GetIsNVRDevice()))
			{
				btnRecord.setVisibility(View.INVISIBLE);
			}
			else{
				++x;
			}
		}
		else{
			++x;
		}
		
		
		btnTalk = GlobalUnit.getButton(LiveViewNew.this, R.drawable.talk , 
				TalkClickListen, layoutControl, getFunctionParams(x,nButtonWidth));
		++x;
		
		btnAudio = GlobalUnit.getButton(LiveViewNew.this, R.drawable.audio , 
				AudioClickListen, layoutControl, getFunctionParams(x,nButtonWidth)); 
		++x;

		btnHide = GlobalUnit.getButton(LiveViewNew.this, R.drawable.hide , 
				HideClickListen, layoutControl, getFunctionParams(x,nButtonWidth)); 
		++x;
		
		// A blank filler placed right after the last visible slot, at x * (nButtonWidth +
		// iControlButtonWidth). For example, 14 visible buttons of width 36 with a step of 10 put
		// it at 644.
		btnSpace = GlobalUnit.getTextView(LiveViewNew.this, 0, "" , 
				Color.WHITE , GlobalUnit.m_NomalTextSize , Gravity.CENTER , 
				null , layoutControl , 
				new AbsoluteLayout.LayoutParams(nButtonWidth, 
								nButtonWidth , 
								nButtonWidth*x +  iControlButtonWidth*x - 0 , 
								0));
	}

/*
 * Lays out the live-view operation bar. UpdateFunctionArea walks the control buttons in a fixed
 * order and hands each one the current slot index. It advances the index only when that button
 * should take up room. getFunctionParams turns a slot index into absolute coordinates from the
 * shared button size and bar height fields, so those fields must be set before an update. A
 * skipped button leaves its slot to the next one, and the final count places a trailing spacer.
 */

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
	
	/**
	 * Handed to the middle view of the stream bar when addCodeStreamSwitch builds it; Java passes
	 * the current value, so assigning this field afterwards does not reach a bar already built.
	 */
	private View.OnClickListener CodeStreamSwitchClickListen;
	/**
	 * Cleared at the end of every ShowVideoArea call.
	 */
	/**
	 * Decides whether a configuration change re-lays out only the selected player at full size or
	 * the whole grid for m_iDisplayMode.
	 */
	/**
	 * True after a zoom-in has hidden the other windows; cleared when the grid is restored.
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

/*
 * Builds, inside the existing layoutPTZControl container, a two-page flipper of camera controls
 * and wires every control to the video view that is currently selected. The first page holds a
 * round pane of direction buttons, three +/- rows, a speed bar and a button that turns to the next
 * page. The second page holds preset and cruise drop-downs with their go and stop buttons, and a
 * button that turns back. Each touch handler looks up the selected player, finds its DeviceItem by
 * server address and sends a command on ACTION_DOWN through that item's m_ServerClient. All sizes
 * come from the screen size and the height fields, so those fields and layoutPTZControl must be
 * set before addPTZControl runs.
 */
/**
 * Every handler built in addPTZControl calls getSelectedPlayerIndex, getSelectedPlayer,
 * AddImageViewTouchEffect, ptzOperation and showNextViewFiler on this activity.
 */

	/**
	 * Attached to the speed bar when addPTZControl runs; giving the field a new listener later
	 * does not reach a bar that is already built.
	 */
	private SeekBar.OnSeekBarChangeListener SeekBarChangeListener;

	/**
	 * Lays out both flipper pages in absolute pixels and attaches their touch handlers. Every
	 * position is worked out once here, and each handler captures the same numbers so that its
	 * touch effect covers the exact rectangle its button was placed in.
	 */
	void addPTZControl()
	{
		// Scale factors against a 480 by 800 base, used for the fixed-size pane images and
		// direction buttons; a 720 wide screen gives 1.5, so a 36 base button is 54 pixels wide.
		float m_iWidthDensity = GlobalUnit.m_iScreenWidth/480f;
		float m_iHeightDensity = GlobalUnit.m_iScreenHeight/800f;
		// Four button rows plus five equal gaps fill the page height; with a page height of 300
		// and buttons 40 high the gap is (300-160)/5 = 28.
		int iVDistance = (iBlankAreaHeight+iOperationBackHeight-iPTZButtonHeight*4)/5;
		// The flipper and both pages take the full screen width and the full page height, placed
		// at the origin.
		viewFlipPTZ = new ViewFlipper(this);
		layoutPTZControl.addView(viewFlipPTZ, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iBlankAreaHeight+iOperationBackHeight, 0, 0));
		
		// First page, for direction, focus, zoom, iris, speed and page turning.
		AbsoluteLayout layoutPTZ = new AbsoluteLayout(this);
		viewFlipPTZ.addView(layoutPTZ, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iBlankAreaHeight+iOperationBackHeight, 0, 0));
		
		// Second page, for presets and cruises.
		AbsoluteLayout layoutPresetAndCruise = new AbsoluteLayout(this);
		viewFlipPTZ.addView(layoutPresetAndCruise, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iBlankAreaHeight+iOperationBackHeight, 0, 0));
		
		// Nominal width of the pane cells that the +/- column is placed after; with the numbers
		// above it is (300-56)/3 = 81 after integer division.
		int iPTZWidth = (iBlankAreaHeight+iOperationBackHeight-iVDistance*2)/3;
		// The width left over after two +/- buttons, three pane cells, the row label and the value
		// label is split into four gaps; for example (720-80-243-80-60)/4 = 64.
		int iHDistance = (GlobalUnit.m_iScreenWidth-iPTZButtonWidth*2-iPTZWidth*3-iPTZTxtWidth-iSeekBarTxtWidth)/4;
		int iDirButtonWidth = (int) (36f*m_iWidthDensity);
		int iDirButtonHeight = (int) (36f*m_iHeightDensity);
		// Margin around the round pane; an 1280 high screen gives 5*1.6 = 8 pixels.
		int iPaneVDistance = (int) (5f*m_iHeightDensity);
		// The pane is a square that fills the page height less a margin at top and bottom, so a
		// page of 300 with a margin of 8 gives a 284 by 284 pane.
		int iPaneHeight = iBlankAreaHeight+iOperationBackHeight-iPaneVDistance*2;
		int iPaneWidth = iPaneHeight;
		int iPane1Width = (int) (70f*m_iWidthDensity);
		int iPane1Height = iPane1Width;
		int iPane2Width = (int) (50f*m_iWidthDensity);
		int iPane2Height = iPane2Width;
		
		// Three images are stacked: the full pane, then two smaller centred rings of 70 and 50
		// base pixels; later additions are drawn above earlier ones.
		ImageView iImage = new ImageView(this);
		iImage.setBackgroundResource(R.drawable.ptz_pane);
		layoutPTZ.addView(iImage, new AbsoluteLayout.LayoutParams(iPaneWidth, iPaneHeight, iPaneVDistance, iPaneVDistance));
		
		ImageView iImage1 = new ImageView(this);
		iImage1.setBackgroundResource(R.drawable.ptz_pane1);
		// Centring inside the pane: half the size difference plus the margin, so it stays centred
		// for any screen size.
		layoutPTZ.addView(iImage1, new AbsoluteLayout.LayoutParams(iPane1Width, iPane1Height, (iPaneWidth-iPane1Width)/2+iPaneVDistance, (iPaneHeight-iPane1Height)/2+iPaneVDistance));
		
		ImageView iImage2 = new ImageView(this);
		iImage2.setBackgroundResource(R.drawable.ptz_pane2);
		layoutPTZ.addView(iImage2, new AbsoluteLayout.LayoutParams(iPane2Width, iPane2Height, (iPaneWidth-iPane2Width)/2+iPaneVDistance, (iPaneHeight-iPane2Height)/2+iPaneVDistance));
		
		// The up button is centred horizontally and sits two margins from the page top.
		btnPTZUp = GlobalUnit.getButton(this, R.drawable.ptz_up, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, (iPaneWidth-iDirButtonWidth)/2+iPaneVDistance, iPaneVDistance*2));
		// The direction, stop, focus, zoom and iris handlers share one pattern that differs only
		// in the command code passed to ptzOperation and in the rectangle given to the touch
		// effect.
		btnPTZUp.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				// A selected index of zero or less means no usable player, so the event is
				// refused; Android then does not send the rest of that gesture to this listener.
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				// The DeviceItem is found by the selected view's server address; when none matches
				// the event is refused the same way.
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				// Receives the same width, height, left and top that placed this button, so if the
				// layout changes the arguments here must change with it.
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, (iPaneWidth-iDirButtonWidth)/2+iPaneVDistance, iPaneVDistance*2, 3);
				// The selected index counts from 1, so the channel bit is 1 shifted by index minus
				// one; index 3 tests the bit worth 4 in m_authPTZCtrlCH.
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					// Only ACTION_DOWN sends a command; move and up events still go to the touch
					// effect but send nothing.
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 3, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				// Consuming the event keeps later move and up events of the gesture coming to this
				// listener, so the touch effect sees the whole press.
				return true;
			}
		});

		// The left button sits two margins in from the page's left edge, centred vertically in the
		// pane.
		btnPTZLeft = GlobalUnit.getButton(this, R.drawable.ptz_left, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, iPaneVDistance+iPaneVDistance, (iPaneHeight-iDirButtonHeight)/2+iPaneVDistance));
		btnPTZLeft.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneVDistance+iPaneVDistance, (iPaneHeight-iDirButtonHeight)/2+iPaneVDistance, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 1, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		// The stop button sits in the exact centre of the pane, over the two rings, and sends
		// command code 0.
		btnPTZStop = GlobalUnit.getButton(this, R.drawable.ptz_stop, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, (iPaneWidth-iDirButtonWidth)/2+iPaneVDistance, (iPaneHeight-iDirButtonHeight)/2+iPaneVDistance));
		btnPTZStop.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneVDistance+(iPaneWidth-iDirButtonWidth)/2, iPaneVDistance+(iPaneHeight-iDirButtonHeight)/2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 0, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});

		// The margin is added and then taken away again, so the left edge works out to iPaneWidth
		// minus the button width.
		btnPTZRight = GlobalUnit.getButton(this, R.drawable.ptz_right, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, iPaneWidth+iPaneVDistance-iDirButtonWidth-iPaneVDistance, (iPaneHeight-iDirButtonHeight)/2+iPaneVDistance));
		btnPTZRight.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneWidth+iPaneVDistance-iDirButtonWidth-iPaneVDistance, iPaneVDistance+(iPaneHeight-iDirButtonHeight)/2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 2, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		// The down button's top is the pane height less the button height; its touch effect gets
		// the same top.
		btnPTZDown = GlobalUnit.getButton(this, R.drawable.ptz_down, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, (iPaneWidth-iDirButtonWidth)/2+iPaneVDistance, iPaneHeight-iDirButtonHeight));
		btnPTZDown.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneVDistance+(iPaneWidth-iDirButtonWidth)/2, iPaneHeight-iDirButtonHeight, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 4, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		VideoView iSelectView;
		ServerBase iServerClient;
		int servertype = -1;
		// The server type comes from the selected view's client, or, when no view is selected,
		// from the login device's client; it stays -1 when neither is available.
		iSelectView = getSelectedPlayer();
		// The selected view is checked first, so a selected view whose client is null does not
		// fall back to the login device and leaves the type at -1.
		if(iSelectView==null && m_LoginDeviceItem!=null && m_LoginDeviceItem.m_ServerClient!=null)
			servertype = m_LoginDeviceItem.m_ServerClient.getServerType();
		else if(iSelectView!=null){
			iServerClient = iSelectView.getServerClient();
			if(iServerClient!=null)
				servertype = iServerClient.getServerType();
		}
		
		// diagonal directions are only offered for server type 6
		if(servertype==6){
		// The diagonal buttons are centred on the pane's quarter points, at one quarter and three
		// quarters of its width and height; for any other server type these fields stay null.
		btnPTZLeftUp = GlobalUnit.getButton(this, R.drawable.ptz_left_up, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, iPaneWidth/4+iPaneVDistance-iDirButtonWidth/2, iPaneHeight/4+iPaneVDistance-iDirButtonHeight/2));
		btnPTZLeftUp.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneVDistance+iPaneWidth/4-iDirButtonWidth/2, iPaneVDistance+iPaneHeight/4-iDirButtonHeight/2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 5, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		btnPTZRightUp = GlobalUnit.getButton(this, R.drawable.ptz_right_up, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, iPaneWidth*3/4+iPaneVDistance-iDirButtonWidth/2, iPaneHeight/4+iPaneVDistance-iDirButtonHeight/2));
		btnPTZRightUp.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneVDistance+iPaneWidth*3/4-iDirButtonWidth/2, iPaneVDistance+iPaneHeight/4-iDirButtonHeight/2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 7, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		btnPTZLeftDown = GlobalUnit.getButton(this, R.drawable.ptz_left_down, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, iPaneWidth/4+iPaneVDistance-iDirButtonWidth/2, iPaneHeight*3/4+iPaneVDistance-iDirButtonHeight/2));
		btnPTZLeftDown.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneVDistance+iPaneWidth/4-iDirButtonWidth/2, iPaneVDistance+iPaneHeight*3/4-iDirButtonHeight/2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 6, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		btnPTZRightDown = GlobalUnit.getButton(this, R.drawable.ptz_right_down, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iDirButtonWidth, iDirButtonHeight, iPaneWidth*3/4+iPaneVDistance-iDirButtonWidth/2, iPaneHeight*3/4+iPaneVDistance-iDirButtonHeight/2));
		btnPTZRightDown.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iDirButtonWidth, iDirButtonHeight, iPaneVDistance+iPaneWidth*3/4-iDirButtonWidth/2, iPaneVDistance+iPaneHeight*3/4-iDirButtonHeight/2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 8, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		}
		
		// The +/- column starts after two gaps and three pane cells; focus is row 1 at top
		// iVDistance, zoom row 2 at 2 gaps plus one button height, iris row 3 at 3 gaps plus two
		// heights.
		btnFocusAdd = GlobalUnit.getButton(this, R.drawable.add1, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZWidth*3, iVDistance));
		btnFocusAdd.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZWidth*3, iVDistance, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 10, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});

		// The row label sits between the + and - buttons, one button width to the right of the +
		// button.
		GlobalUnit.getTextView(this, 0, getString(R.string.focus), Color.WHITE, GlobalUnit.m_NomalTextSize, Gravity.CENTER, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZTxtWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3, iVDistance));
		
		btnFocusSub = GlobalUnit.getButton(this, R.drawable.sub, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3+iPTZTxtWidth, iVDistance));
		btnFocusSub.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3+iPTZTxtWidth, iVDistance, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 9, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		// Row 2 top is iVDistance*2+iPTZButtonHeight; with the example numbers that is 56+40 = 96.
		btnZoomAdd = GlobalUnit.getButton(this, R.drawable.add1, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZWidth*3, iVDistance*2+iPTZButtonHeight));
		btnZoomAdd.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZWidth*3, iVDistance*2+iPTZButtonHeight, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 11, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});

		GlobalUnit.getTextView(this, 0, getString(R.string.zoom), Color.WHITE, GlobalUnit.m_NomalTextSize, Gravity.CENTER, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZTxtWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3, iVDistance*2+iPTZButtonHeight));
		
		btnZoomSub = GlobalUnit.getButton(this, R.drawable.sub, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3+iPTZTxtWidth, iVDistance*2+iPTZButtonHeight));
		btnZoomSub.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3+iPTZTxtWidth, iVDistance*2+iPTZButtonHeight, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 12, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		btnIrisAdd = GlobalUnit.getButton(this, R.drawable.add1, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZWidth*3, iVDistance*3+iPTZButtonHeight*2));
		btnIrisAdd.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZWidth*3, iVDistance*3+iPTZButtonHeight*2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 13, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});

		GlobalUnit.getTextView(this, 0, getString(R.string.iris), Color.WHITE, GlobalUnit.m_NomalTextSize, Gravity.CENTER, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZTxtWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3, iVDistance*3+iPTZButtonHeight*2));
		
		btnIrisSub = GlobalUnit.getButton(this, R.drawable.sub, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3+iPTZTxtWidth, iVDistance*3+iPTZButtonHeight*2));
		btnIrisSub.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if(getSelectedPlayerIndex()<=0) return false;
				VideoView iTempVideoView = getSelectedPlayer();
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iPTZButtonWidth, iPTZButtonHeight, iHDistance*2+iPTZButtonWidth*1+iPTZWidth*3+iPTZTxtWidth, iVDistance*3+iPTZButtonHeight*2, 3);
				if(item.m_bAuthPTZCtrl && (item.m_authPTZCtrlCH&(1<<(getSelectedPlayerIndex()-1)))!=0){
					if(event.getAction()==MotionEvent.ACTION_DOWN)
						ptzOperation(item.m_ServerClient, 14, 0);
				}else{
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						m_toast.setText(getString(R.string.nopermisson));
						m_toast.show();
					}
				}
				return true;
			}
		});
		
		// Placed in row 2 after a third gap and to the right of the - button column; on
		// ACTION_DOWN it passes true to showNextViewFiler, and it needs no player or permission.
		Button btnNext = GlobalUnit.getButton(this, R.drawable.playstart, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iSeekBarTxtWidth, iPTZButtonHeight, iHDistance*3+iPTZButtonWidth*2+iPTZWidth*3+iPTZTxtWidth, iVDistance*2+iPTZButtonHeight*1));
		btnNext.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				AddImageViewTouchEffect(v, event, iSeekBarTxtWidth, iPTZButtonHeight, iHDistance*3+iPTZButtonWidth*2+iPTZWidth*3+iPTZTxtWidth, iVDistance*2+iPTZButtonHeight*1, 3);
				if(event.getAction()==MotionEvent.ACTION_DOWN)
					showNextViewFiler(v, true);
				return true;
			}
		});
		
		// The speed bar fills row 4, at top iVDistance*4+iPTZButtonHeight*3, raised by 3 pixels
		// and made 3 pixels taller than a button.
		ptzSpeedBar = new SeekBar(this);
		// The bar starts one button width to the left of the +/- column and is four buttons plus a
		// label wide; the padding of one button width on each side leaves a track that lines up
		// with the + button, label and - button above it.
		layoutPTZ.addView(ptzSpeedBar, new AbsoluteLayout.LayoutParams(iPTZButtonWidth*4+iPTZTxtWidth, iPTZButtonHeight+3, iHDistance*2+iPTZWidth*3-iPTZButtonWidth, iVDistance*4+iPTZButtonHeight*3-3));
		ptzSpeedBar.setMax(100);
		// The start progress of 40 and the label text "4" are set separately here; nothing in this
		// method keeps them in step.
		ptzSpeedBar.setProgress(40);
		ptzSpeedBar.setPadding(iPTZButtonWidth, 0, iPTZButtonWidth, 0);
		ptzSpeedBar.setOnSeekBarChangeListener(SeekBarChangeListener);
		
		// Value label at the right end of row 4, in the same column as the page-turn button.
		txtSeekBarValue = GlobalUnit.getTextView(this, 0, "4", Color.WHITE, GlobalUnit.m_NomalTextSize, Gravity.CENTER, null, layoutPTZ, new AbsoluteLayout.LayoutParams(iSeekBarTxtWidth, iPTZButtonHeight+3, iHDistance*3+iPTZButtonWidth*2+iPTZWidth*3+iPTZTxtWidth, iVDistance*4+iPTZButtonHeight*3-3));
		
		// The second page is laid out in three equal columns of label, drop-down and buttons with
		// a 10 pixel margin; a 720 wide screen gives (720-20)/3 = 233.
		int iTextViewWidth = (GlobalUnit.m_iScreenWidth-20)/3;
		int iTextViewHeight = (int) (iCheckBoxHeight*1.6);
		// Two rows and three equal gaps fill the page height; a page of 300 with rows 48 high
		// gives (300-96)/3 = 68, so the preset row starts at 68 and the cruise row at 68+48+68 =
		// 184.
		int iSeciVDistance = (iBlankAreaHeight+iOperationBackHeight-iTextViewHeight*2)/3;
		// Used only to push cruise stop to the right of cruise go; with a column of 233 it is
		// (233-20)/2 = 106.
		int iButtonWidth = (iTextViewWidth-20)/2;
		int iTopPosition = iSeciVDistance;
		
		// The back button is placed at the left margin, centred vertically, and passes false to
		// showNextViewFiler; it is added before the labels at the same left edge.
		Button btnPre = GlobalUnit.getButton(this, R.drawable.showpre, null, layoutPresetAndCruise, new AbsoluteLayout.LayoutParams(iSeekBarTxtWidth, iPTZButtonHeight, 10, (iBlankAreaHeight+iOperationBackHeight)/2-iPTZButtonHeight/2));
		btnPre.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				AddImageViewTouchEffect(v, event, iSeekBarTxtWidth, iPTZButtonHeight, 10, (iBlankAreaHeight+iOperationBackHeight)/2-iPTZButtonHeight/2, 3);
				if(event.getAction()==MotionEvent.ACTION_DOWN)
					showNextViewFiler(v, false);
				return true;
			}
		});
		
		GlobalUnit.getTextView(this, 0, getString(R.string.preset), Color.WHITE, GlobalUnit.m_NomalTextSize, Gravity.CENTER, null, layoutPresetAndCruise, new AbsoluteLayout.LayoutParams(iTextViewWidth, iTextViewHeight, 10, iTopPosition));
		
		// Each drop-down sits in the middle column, one column width plus the margin from the
		// left, and SetupUI is called before it is added to the page.
		iDvPreset = new DropView(this);
		iDvPreset.setLayoutParams(new AbsoluteLayout.LayoutParams(iTextViewWidth, iTextViewHeight, iTextViewWidth+10, iTopPosition));
		iDvPreset.setParameter(iTextViewWidth, iTextViewWidth, 1, true, 2);
		iDvPreset.SetupUI();
		layoutPresetAndCruise.addView(iDvPreset);
		
		btnPresetGo = GlobalUnit.getButton(this, R.drawable.preset_go, null, layoutPresetAndCruise, new AbsoluteLayout.LayoutParams(iTextViewHeight, iTextViewHeight, iTextViewWidth*2+20, iTopPosition));
		// Final copies of the go button position, for the handlers below; the cruise go handler
		// also reuses the left value because both go buttons share the same column.
		final int btnPresetGoLeft = iTextViewWidth*2+20;
		final int btnPresetGoTop = iTopPosition;
		btnPresetGo.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				// The preset and cruise handlers check for a null player instead of the index, and
				// they do not test m_bAuthPTZCtrl or the channel bit before sending.
				VideoView iTempVideoView = getSelectedPlayer();
				if(iTempVideoView==null) return false;
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iTextViewHeight, iTextViewHeight, btnPresetGoLeft, btnPresetGoTop, 3);
				// Converts the 1-based channel and drop-down value to 0-based before RequestPtz;
				// with player 2 and preset 5 this sends channel 1, value 4, with fixed codes 16
				// and 4.
				if(event.getAction()==MotionEvent.ACTION_DOWN && item.m_ServerClient!=null)
					item.m_ServerClient.RequestPtz(getSelectedPlayerIndex()-1, 16, iDvPreset.GetIntValue()-1, 4);
				return true;
			}
		});
		
		// Moves down one row height and one gap to the cruise row.
		iTopPosition += iTextViewHeight+iSeciVDistance;
		
		GlobalUnit.getTextView(this, 0, getString(R.string.cruise), Color.WHITE, GlobalUnit.m_NomalTextSize, Gravity.CENTER, null, layoutPresetAndCruise, new AbsoluteLayout.LayoutParams(iTextViewWidth, iTextViewHeight, 10, iTopPosition));
		
		iDvCruise = new DropView(this);
		iDvCruise.setLayoutParams(new AbsoluteLayout.LayoutParams(iTextViewWidth, iTextViewHeight, iTextViewWidth+10, iTopPosition));
		iDvCruise.setParameter(iTextViewWidth, iTextViewWidth, 1, true, 2);
		iDvCruise.SetupUI();
		layoutPresetAndCruise.addView(iDvCruise);
		
		// Cruise go takes the same left as preset go; cruise stop is placed a further 10 pixels
		// plus iButtonWidth to the right.
		btnCruiseGo = GlobalUnit.getButton(this, R.drawable.cruise_go, null, layoutPresetAndCruise, new AbsoluteLayout.LayoutParams(iTextViewHeight, iTextViewHeight, iTextViewWidth*2+20, iTopPosition));
		
		btnCruiseStop = GlobalUnit.getButton(this, R.drawable.cruise_stop, null, layoutPresetAndCruise, new AbsoluteLayout.LayoutParams(iTextViewHeight, iTextViewHeight, iTextViewWidth*2+30+iButtonWidth, iTopPosition));
		
		// Cruise go and cruise stop share this top, so both touch effects below use it.
		final int btnCruiseGoTop = iTopPosition;
		btnCruiseGo.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				VideoView iTempVideoView = getSelectedPlayer();
				if(iTempVideoView==null) return false;
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				// btnPresetGoLeft is the correct left here because cruise go was placed at the
				// same iTextViewWidth*2+20.
				AddImageViewTouchEffect(v, event, iTextViewHeight, iTextViewHeight, btnPresetGoLeft, btnCruiseGoTop, 3);
				if(event.getAction()==MotionEvent.ACTION_DOWN && item.m_ServerClient!=null)
					item.m_ServerClient.RequestPtz(getSelectedPlayerIndex()-1, 22, iDvCruise.GetIntValue()-1, 4);
				return true;
			}
		});
		
		// Must match the left that placed cruise stop, iTextViewWidth*2+30+iButtonWidth; with the
		// example numbers, 466+30+106 = 602.
		final int btnCruiseStopLeft = iTextViewWidth*2+30+iButtonWidth;
		btnCruiseStop.setOnTouchListener(new Button.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				VideoView iTempVideoView = getSelectedPlayer();
				if(iTempVideoView==null) return false;
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
				if(item==null) return false;
				AddImageViewTouchEffect(v, event, iTextViewHeight, iTextViewHeight, btnCruiseStopLeft, btnCruiseGoTop, 3);
				// Cruise stop sends code 23 where cruise go sends 22, with the same 0-based
				// channel and cruise value.
				if(event.getAction()==MotionEvent.ACTION_DOWN && item.m_ServerClient!=null)
					item.m_ServerClient.RequestPtz(getSelectedPlayerIndex()-1, 23, iDvCruise.GetIntValue()-1, 4);
				return true;
			}
		});
	}

/*
 * Runs the live-view screen. It keeps an array of VideoView windows laid out by a display mode,
 * along with a CMS popup, a channel-config popup, a PTZ flipper and a server-list panel. Click
 * handlers change shared flags in GlobalUnit, such as the main/sub stream, the CMS status and the
 * display mode. They then stop or re-request channels on the affected windows and refresh the
 * function area through UpdateFunctionArea. ClickReturn peels these layers off one at a time, and
 * returnToMain saves each window's channel to GlobalUnit before it hands over to Main.
 */
	/**
	 * One-based channel number whose audio is playing, or 0 when audio was last turned off through
	 * audio().
	 */
	int iAudioPlayingIndex;
	boolean m_bTalkPlaying;

	/**Enlarges the view while it is pressed and restores its size on release*/
	public void AddImageViewTouchEffect(final View v, MotionEvent event,
			int iViewWidth, int iViewHeight, int iViewLeft, int iViewTop,int enlargeDegree) {

		// The view grows by enlargeDegree on every side, so its centre stays put. For example,
		// 100x50 at (20,30) with degree 5 becomes 110x60 at (15,25). Only DOWN and UP are handled,
		// and any other action leaves the current size.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			v.setLayoutParams(new AbsoluteLayout.LayoutParams(
					iViewWidth + enlargeDegree * 2, iViewHeight
							+ enlargeDegree * 2, iViewLeft - enlargeDegree,
					iViewTop - enlargeDegree));
			break;
		}
		case MotionEvent.ACTION_UP: {
			v.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth,
					iViewHeight, iViewLeft, iViewTop));
			break;
		}
		}
	}

	 @Override  
	public void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
		GlobalUnit.SetConfigurationChanged(config, LiveViewNew.this);
		
		Rect frame = new Rect();   
    	getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);   
    	int top = frame.top; 
    	// While the server list is open the screen is locked to portrait and nothing else is
    	// re-laid out. returnServerList later releases the lock back to the sensor.
    	if(layoutServerList.getVisibility()==View.VISIBLE)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
    	else
    	{
    		// The popups are closed because their y position was computed from the screen height,
    		// which no longer holds after rotation.
    		if((m_CMSWindow != null) && m_CMSWindow.isShowing())
    		{
    			m_CMSWindow.dismiss();
    		}
    		
    		if((m_CHConfigWindow != null) && m_CHConfigWindow.isShowing())
    		{
    			m_CHConfigWindow.dismiss();
    		}
    		
		if(m_bDoubleTap)
		{
			ConfigureInDoubleTap();
		}
		else
		{
			ShowVideoArea(m_iDisplayMode);
		}
    		System.out.println("onConfigurationChanged : layout.width = "+layout.getWidth() + ",layout.height = " + layout.getHeight());
    	}
	 }
	 
	 private void ConfigureInDoubleTap()
	 {
		 boolean bLandscape = false;
			// In landscape the selected player fills the whole screen at (0,0). In portrait it
			// spans the screen width, is twice iVideoPlayerHeight tall and sits below the title
			// area.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				bLandscape = true;
			}
			
			int iVideoWidth = 0;
			int iVideoHeight = 0;
			
			if(bLandscape)
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth;
				iVideoHeight = GlobalUnit.m_iScreenHeight;
		    	m_pVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
			}
			else
			{
				iVideoWidth = GlobalUnit.m_iScreenWidth ;
				iVideoHeight = iVideoPlayerHeight *2;
		    	m_pVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iVideoPlayerHeight *2, 0, iTitleHeight));
			}

		    VideoView iTempVideoView = getSelectedPlayer();
		    ProgressBar iTempProgress = iTempVideoView.getProgressBar();
		    	
		    iTempVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth,iVideoHeight, 0, 0));
		    // The progress bar is one sixth of the player in each direction and centred on it. For
		    // a 600x480 player it is 100x80 at (250,200), because 600*5/12 = 250 = 300 - 50.
		    iTempProgress.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth/6, iVideoHeight/6, iVideoWidth*5/12, iVideoHeight*5/12));
		    iTempProgress.setVisibility(View.INVISIBLE);
			// Called after the new size is set, so the player's internal layout is built from
			// these dimensions.
			iTempVideoView.SetupLayout();
	 }
	 
	 /**切换主/子码流，重新请求选中的通道并保存设置*/
	public void CodeStreamSwitchClick()
	{
		// The icon is chosen from the value before the toggle below, so after the flip it shows
		// the stream that is now in effect.
		if(GlobalUnit.m_bMainCodeStream)
		{
			if(m_tvCodeStreamSwitch != null)
			{
				m_tvCodeStreamSwitch.setBackgroundResource(R.drawable.sub_stream);
			}
		}
		else
		{
			if(m_tvCodeStreamSwitch != null)
			{
				m_tvCodeStreamSwitch.setBackgroundResource(R.drawable.main_stream);
			}
		}
		
		// The selected player is fetched here and re-requested only after the flag flips, so its
		// live request uses the new stream type.
		VideoView iTempVideoView = getSelectedPlayer();
		
		GlobalUnit.m_bMainCodeStream = !GlobalUnit.m_bMainCodeStream;
		UpdateFunctionArea();
		
		if(iTempVideoView != null)
		{
			startRequestLive(iTempVideoView.getServerName(),iTempVideoView.getServerClient(),iTempVideoView.getPlayerIndex(),iTempVideoView,iTempVideoView.getServerAddress());
		}

		// Stored in the preferences named after the app name string, as 1 for main stream and 0
		// for sub stream.
		SharedPreferences MyPreferences=getSharedPreferences(getResources().getString(R.string.app_name),0);
		SharedPreferences.Editor editor=MyPreferences.edit();
		editor.putInt("CodeStreamType", GlobalUnit.m_bMainCodeStream?1:0);
		editor.commit();
	}
	private FavoriteItem[] m_FavGroupItemArray;
	
	public void ReadFavListData()
	{
		// Null slots in the global array are filled with an empty FavoriteItem. This keeps list
		// positions equal to array indexes, so m_iFavoriteSelect and m_iFavoriteSetIndex can index
		// either one.
		if(m_FavGroupItemList == null)
		{
			m_FavGroupItemList = new ArrayList<FavoriteItem>();
		}
		else
		{
			m_FavGroupItemList.clear();
		}
		
		m_FavGroupItemArray = GlobalUnit.m_GlobalItem.GetFavoriteList();

		int l;
		if(m_FavGroupItemArray != null)
		{
			for(l = 0 ; l < m_FavGroupItemArray.length ; l++)
			{
				if(m_FavGroupItemArray[l] != null)
				{
					int favchcount =0;
					// Counts the positive channel entries across all servers in the group. For
					// example, server arrays {3,0,5} and {0,2} give a count of 3.
					for(int i = 0 ; i < m_FavGroupItemArray[l].m_iServerItem.size() ; i++)
					{
						int[] favChs = m_FavGroupItemArray[l].m_iServerItem.get(i).m_iFavoriteChannels;
						for(int j = 0;j<favChs.length;j++)
						{
							if(favChs[j] > 0 )
							{
								favchcount++;
							}
						}
					}
					
					m_FavGroupItemArray[l].iFavCHCount = favchcount;
					m_FavGroupItemList.add(m_FavGroupItemArray[l]);
					
					// If several groups are selected, the last one wins. If none is selected,
					// m_iFavoriteSelect keeps whatever value it had before.
					if(m_FavGroupItemArray[l].m_bGroupSelect)
					{
						m_iFavoriteSelect = l;
					}
				}
				else
				{
					FavoriteItem item = new FavoriteItem();
					m_FavGroupItemList.add(item);
				}
			}
		}
	}

	public void CMSEnableClick()
	{
		// Only the first click enables CMS. After that, clicks just toggle the popup, and leaving
		// CMS happens through ExitCMSClick instead.
		if(GlobalUnit.m_bCMSStatus == false)
		{
			closeDeveiceOfflineAlarm();
			
			GlobalUnit.m_bCMSStatus = true;
			btnCMSEnable.setBackgroundResource(R.drawable.cms_check);
			btnCMSModify.setVisibility(View.VISIBLE);
			
			if(m_CMSWindow != null)
			{
				// The y offset places the popup's bottom edge on top of the bottom operation area.
				// For example, a 1280 screen with a 100 bar and a 300 CMS area gives y = 880.
				m_CMSWindow.showAtLocation(layout, Gravity.TOP, 0, GlobalUnit.m_iScreenHeight - iOperationBackHeight - m_iCMSHeight);
			}
			else
			{
				addCMSArea();
			}
			
			UpdateFunctionArea();
			
			if(m_pServerList != null)
			{
				m_pServerList.LoginDevice(GlobalUnit.m_bCMSStatus);
			}
		}
		else
		{
			if(m_CMSWindow != null)
			{
				if(m_CMSWindow.isShowing())
				{
					m_CMSWindow.dismiss();
				}
				else
				{
					m_CMSWindow.showAtLocation(layout, Gravity.TOP, 0, GlobalUnit.m_iScreenHeight - iOperationBackHeight - m_iCMSHeight);
				}
			}
		}
	}
	
	public void CMSModifyClick(int iServerListType)
	{
		openServerList(iServerListType);
	}
	
	public void CHConfigClickInCMS()
	{
		// Nothing happens when the picked mode equals the current one. Modes above 9 show a
		// message box instead of switching, unless GlobalUnit.m_bBestPlayAlert is set.
		if(m_iDisplayMode != m_iClickMode)
		{
			if((!GlobalUnit.m_bBestPlayAlert) &&  (m_iClickMode > 9))
			{
				showMessageBox(getResources().getString(R.string.ServerList_Over_Best_Play),36867);
			}
			else
			{
				CHDisplayClick();
			}
		}
	}
	
	void CHDisplayClick()
	{
		// Evaluated before the display mode changes, so it reflects the layout being left.
		boolean bHadShowSwitch = CheckNeedShowCodeStreamSwitch(null);
		GlobalUnit.m_iDisPlayMode =  m_iClickMode;
		m_iClickMode = 0;
		
		// A snapshot of the mode in force before ShowVideoArea, used by the branch below to tell
		// whether the screen is leaving or entering single view.
		final int iMode = m_iDisplayMode;
		
		ShowVideoArea(GlobalUnit.m_iDisPlayMode);
		final VideoView iSelectView = getSelectedPlayer();
		
		// Windows past the new count are stopped. Switching to 4 windows, for example, stops every
		// window from index 4 to the end of the array.
		for(int i = GlobalUnit.m_iDisPlayMode ; i < m_VideoWindow.length ; i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			stopRequestChannel(iTempVideoView,iTempVideoView.getServerClient(),iTempVideoView.getPlayerIndex(),true);
		}

		// The selected channel is re-requested only when single view is entered or left while the
		// main stream is active and the switch applies.
		if(iMode == 1)
		{
			if(bHadShowSwitch && GlobalUnit.m_bMainCodeStream)
			{
				startRequestLive(iSelectView.getServerName(),iSelectView.getServerClient(),iSelectView.getPlayerIndex(),iSelectView,iSelectView.getServerAddress());
			}
		}
		else
		{
			if(GlobalUnit.m_iDisPlayMode == 1)
			{
				if(CheckNeedShowCodeStreamSwitch(iSelectView.getServerClient()))
				{
					if(GlobalUnit.m_bMainCodeStream)
					{
						startRequestLive(iSelectView.getServerName(),iSelectView.getServerClient(),iSelectView.getPlayerIndex(),iSelectView,iSelectView.getServerAddress());
					}
				}
			}
		}

		// The switch is hidden first and shown again only if the selected window's client needs
		// it. UpdateFunctionArea runs only when that window has a client.
		m_layoutCodeStream.setVisibility(View.INVISIBLE);
		ServerBase iServerClient = iSelectView.getServerClient();
		if (iServerClient != null)
		{
			if(CheckNeedShowCodeStreamSwitch(iServerClient))
			{
				m_layoutCodeStream.setVisibility(View.VISIBLE);
			}
			
			UpdateFunctionArea();
		}
	}
	public void CHConfigOKClick()
	{
		if(m_CHConfigWindow != null)
		{
			m_CHConfigWindow.dismiss();
		}
		
		// Every window is stopped before any checked channel is assigned.
		for(int i = 0 ; i < m_VideoWindow.length ; i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			stopRequestChannel(iTempVideoView,iTempVideoView.getServerClient(),iTempVideoView.getPlayerIndex(),true);
		}
		
		ShowVideoArea(GlobalUnit.m_iDisPlayMode);
		// Checkbox texts must parse as integers, or Integer.valueOf throws. Each checked channel
		// goes into the first window whose player index is negative. If the device cannot play,
		// that channel is skipped.
		for(int i = 0 ; i < myCbChannel.length ; i++)
		{
			if(myCbChannel[i].GetCheckState())
			{
				int channel = Integer.valueOf(myCbChannel[i].GetText());
				
				for(int j = 0 ; j < m_VideoWindow.length ; j++ )
				{
					boolean isCanPlay = IsCanPlayChannel(m_LoginDeviceItem.m_strServerAddress, false);
					if(isCanPlay&&m_VideoWindow[j].getPlayerIndex()<0)
					{
						requestLive(m_LoginDeviceItem.m_strServerName,m_LoginDeviceItem.m_ServerClient,channel, m_VideoWindow[j], m_LoginDeviceItem.m_strServerAddress);
						break;
					}
				}
			}
		}
		
		m_layoutCodeStream.setVisibility(View.INVISIBLE);
		ServerBase iServerClient = getSelectedPlayer().getServerClient();
		if (iServerClient != null)
		{
			if(CheckNeedShowCodeStreamSwitch(iServerClient))
			{
				m_layoutCodeStream.setVisibility(View.VISIBLE);
			}
			
			UpdateFunctionArea();
		}
	}
	
	/** 关闭CMS弹出窗口*/
	public void CMSOKClick()
	{
		if(m_CMSWindow != null)
		{
			m_CMSWindow.dismiss();
		}
	}
	
	/** 退出CMS模式并播放默认设备*/
	public void ExitCMSClick()
	{
		GlobalUnit.m_bCMSStatus = false;
		btnCMSEnable.setBackgroundResource(R.drawable.cms_normal);
		btnCMSModify.setVisibility(View.GONE);
		
		if(m_CMSWindow != null)
		{
			m_CMSWindow.dismiss();
		}
		
		// Only windows inside the current display mode that are playing, meaning their index is
		// not -1, are stopped. Then the server list logs in again with CMS off and the default
		// device plays.
		for(int i = 0 ; i < m_iDisplayMode ; i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			if((iTempVideoView != null) && (iTempVideoView.getPlayerIndex() != -1))
			{
				stopRequestChannel(iTempVideoView,iTempVideoView.getServerClient(),iTempVideoView.getPlayerIndex(),true);
			}
		}
		
		if(m_pServerList!=null)
		{
			m_pServerList.LoginDevice(GlobalUnit.m_bCMSStatus);
		}
		
		UpdateFunctionArea();
		
		PlayDefaultDevice();
	}

	/**
	 * Back handling goes outward layer by layer: server list, then CMS popup, then function area
	 * (exit prompt), then channel-config popup, then PTZ. If any of the three layouts is missing,
	 * the screen goes straight back to Main.
	 */
	void ClickReturn()
	{
		if((layoutServerList != null) && (layoutServerList.getVisibility()== View.VISIBLE))
		{
			returnServerList();
		}
		else
		{
			if((m_CMSWindow != null) && (m_CMSWindow.isShowing() == true))
			{
				m_CMSWindow.dismiss();
			}
			else if( (layoutStateAndFun != null) && (layoutPTZControl != null) && (m_layoutCHConfig != null))
			{
				if(layoutStateAndFun.getVisibility() == View.VISIBLE)
				{
					showExitAlarm();
				}
				else if( ( m_CHConfigWindow != null) && (m_CHConfigWindow.isShowing()) )
				{
					ShowChannelConfig();
				}
				else if(layoutPTZControl.getVisibility() == View.VISIBLE)
				{
					if(viewFlipPTZ != null)
					{
						// On the first PTZ page the back action hides PTZ. On later pages it
						// slides back one page.
						if(viewFlipPTZ.getDisplayedChild() == 0)
						{
							showPtz(false);
						}
						else
						{
							viewFlipPTZ.setInAnimation(slideRightIn);
				            viewFlipPTZ.setOutAnimation(slideRightOut);
				            viewFlipPTZ.showPrevious();
						}
					}
					else
					{
						showPtz(false);
					}
				}
			}
			else
			{
				returnToMain();
			}
		}
	}

	void openServerList(int iServerType)
	{
		if (layoutServerList!=null)
		{
			// m_pServerList is used whenever layoutServerList exists, so both must be created
			// together.
			m_pServerList.SetServerListType(iServerType);
			
			layoutServerList.setVisibility(View.VISIBLE);		
			
			if(iServerType != 50) // 如果不是来自Fav List的处理
				m_pServerList.GetPlayerChannel();
			
			layoutServerList.startAnimation(m_iBottomIn);
		}
		
		m_layoutCodeStream.setVisibility(View.INVISIBLE);
		
		// The video and function areas are hidden while the list covers the screen, and
		// returnServerList shows them again.
		m_pVideoLayout.setVisibility(View.INVISIBLE);
		layoutStateAndFun.setVisibility(View.INVISIBLE);
	}
	

	void returnServerList(){
		if (layoutServerList!=null)
		{
			layoutServerList.startAnimation(m_iTopOut);
			layoutServerList.setVisibility(View.GONE);		
		}
		
		if (m_pVideoLayout != null)
		{
			m_pVideoLayout.setVisibility(View.VISIBLE);
		}
		 
		if (layoutStateAndFun != null)
		{
			layoutStateAndFun.setVisibility(View.VISIBLE);
		}
		// When a favourites edit in CMS leaves the edited group with no channels, that group is
		// unselected. The CMS popup is then shown again.
		if ((GlobalUnit.m_bCMSStatus==true) && (m_pServerList!=null))
		{
			if(m_pServerList.GetServerListType()==50)
			{
				int chCount = m_pServerList.GetFavChanCountInCMS(m_iFavoriteSetIndex);
				if(chCount == 0)
				{
					// m_iFavoriteSetIndex must be a valid index in the list that ReadFavListData
					// built.
					FavoriteItem temp = m_FavGroupItemList.get(m_iFavoriteSetIndex);
					if(temp.m_bGroupSelect)
					{
						temp.m_bGroupSelect = false;
						m_FavGroupItemList.set(m_iFavoriteSetIndex,temp);
						
						m_FavGroupAdapter.notifyDataSetChanged();
					}
				}
				
				if(m_CMSWindow != null)
				{
					m_CMSWindow.showAtLocation(layout, Gravity.TOP, 0, GlobalUnit.m_iScreenHeight - iOperationBackHeight - m_iCMSHeight);
				}
			}
		}
		
		m_layoutCodeStream.setVisibility(View.INVISIBLE);
		// The code-stream switch can only appear in single-window mode.
		if(m_iDisplayMode == 1)
		{
			ServerBase mServerClient = getSelectedPlayer().getServerClient();
			if (mServerClient != null)
			{
				if(CheckNeedShowCodeStreamSwitch(mServerClient))
				{
					m_layoutCodeStream.setVisibility(View.VISIBLE);
				}
				else
				{
					m_layoutCodeStream.setVisibility(View.INVISIBLE);
				}
				
				UpdateFunctionArea();
			}
		}
		
		// Releases the portrait lock that onConfigurationChanged applied while the list was open.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
	
	
	void returnToMain()
	{
		if(m_bIsReturnLiveMethod)
			return;
		else
			m_bIsReturnLiveMethod = true;
	    if(m_pServerList!=null)
	    {
	    	m_pServerList.SetLiveViewDelegate(null);
	    }
	    VideoView iVideoView=getSelectedPlayer();
	    if(iVideoView!=null)
	    {
	    	String name=iVideoView.getServerName();
	    	// A window with no server name clears the global address and sets the port to 80.
	    	if(name==null||name.equals(""))
	    	{
	    		GlobalUnit.m_strServerAddress="";
	    		GlobalUnit.m_iServerPort = 80;
	    	}
	    	else
	    		GlobalUnit.m_strServerAddress=iVideoView.getServerAddress();
	    }
	    
	    // Every window's address and channel, including -1 for empty windows, is recorded before
	    // freeAllPlayer runs, so Main can restore the same layout.
	    ArrayList<DefaultChannel> list = new ArrayList<DefaultChannel>();
	    for(int i = 0 ; i < m_VideoWindow.length ; i++)
	    {
	    	VideoView iTempVideoView = m_VideoWindow[i];
	    	if(iTempVideoView != null)
	    	{
	    		DefaultChannel item = new DefaultChannel();
	    		item.m_strServerAddress = iTempVideoView.getServerAddress();
	    		item.m_iChannel = iTempVideoView.getPlayerIndex();
			
    			list.add(item);
	    	}
	    }
	    
	    freeAllPlayer();
	        
		if(m_bTalkPlaying)
		{
			stopTalk(m_TalkServerClient);
		}
		
		GlobalUnit.m_iDisPlayMode = m_iDisplayMode;
		GlobalUnit.SetDefaultChannel(list);
		
		// Whether the switch was visible is passed on to the next screen through GlobalUnit.
		if(m_layoutCodeStream.getVisibility() == View.VISIBLE)
		{
			GlobalUnit.m_bShowCodeStreamSwitch = true;
		}
		else
		{
			GlobalUnit.m_bShowCodeStreamSwitch = false;
		}
		
		bExit=true;
		// Main is started before finish(), so this activity is never left with nothing to show.
		Intent intent=new Intent(LiveViewNew.this,Main.class);
		startActivity(intent);
		System.gc();
		finish();
	}
	
	
	//停止语音的函数
	void stopAudio(ServerBase mServerClient)
	{
		// Does nothing unless audio is playing.
		if (m_bAudioPlaying)
		{						
			if (mServerClient != null)
			{
				// The main-stream flag is sent only when the client uses the code-stream switch.
				// Otherwise false is sent.
				boolean bMainStream = false;
				if(CheckNeedShowCodeStreamSwitch(mServerClient))
				{
					bMainStream = GlobalUnit.m_bMainCodeStream;
				}
				
				mServerClient.sendAudioCommand(iAudioPlayingIndex,false,bMainStream);
			}
			
			m_bAudioPlaying=false;
			iAudioPlayingIndex=0;
			if (btnAudio!=null)
			{
				btnAudio.setBackgroundResource(R.drawable.audio);
			}
			setAudioState(mServerClient);
		}
	}

/*
 * Drives a live-view screen that plays several video windows and sends toolbar actions (record,
 * capture, audio, talk, PTZ, channel layout, hide) to the selected window and its server client.
 * Each action looks up the device item in GlobalUnit.m_GlobalItem, checks its capability and
 * permission flags, and shows a toast when the action is refused. Audio and talk exclude each
 * other: starting one stops the other. The playing flags, m_AudioServerClient, m_TalkServerClient
 * and iAudioPlayingIndex record which server and channel own each stream. Server callbacks reach
 * onInformation and are posted to m_LoginHandler instead of being handled inline.
 */
	/**
	 * Server and channel whose audio is playing; stopRequestChannel compares both with the window
	 * being stopped, so audio ends only when that exact channel closes.
	 */
	ServerBase m_AudioServerClient = null;
	ServerBase m_TalkServerClient = null;

	/**
	 * Requested channel-layout count, set elsewhere; ShowChannelConfig copies it into
	 * GlobalUnit.m_iDisPlayMode and resets it to 0.
	 */
	/**
	 * The layout the user has picked but not yet applied. CHDisplayClick copies it into
	 * GlobalUnit.m_iDisPlayMode and then resets it to 0.
	 */
	private int m_iClickMode = 0;

	Handler m_LoginHandler;
	
	/**
	 * Sends the stop command only if talk is playing, but always re-enables talk requests and
	 * clears m_TalkServerClient, even for a null client, so callers can pass whatever
	 * m_TalkServerClient holds.
	 */
	void stopTalk(ServerBase mServerClient)
	{
		if (mServerClient != null)
		{
			if (m_bTalkPlaying)
			{
				mServerClient.sendTalkCommand(false);
				m_bTalkPlaying = false;
			}
			
			if (btnTalk != null)
				btnTalk.setBackgroundResource(R.drawable.talk);

		}

		m_bCanRequestTalk = true;
		m_TalkServerClient = null;
	}

	/**
	 * VideoView.record() toggles recording, so it is called only on views that report they are
	 * recording, which turns each one off.
	 */
	void stopRecord()
	{
		for (int i = 0; i < m_VideoWindow.length; i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			if (iTempVideoView != null)
			{
				if (iTempVideoView.getRecordState())
					iTempVideoView.record();
			}
		}

		if (btnRecord != null)
			btnRecord.setBackgroundResource(R.drawable.record);
	}

	void ChannelConfigClick()
	{
		// Layouts larger than 9 show a warning box instead of the channel panel unless
		// GlobalUnit.m_bBestPlayAlert is set.
		if (!GlobalUnit.m_bBestPlayAlert && m_iClickMode > 9)
		{
			showMessageBox(getResources().getString(R.string.ServerList_Over_Best_Play), 36865);
		}
		else
		{
			ShowChannelConfig();
		}
	}

	void ShowChannelConfig()
	{
		// An existing popup is toggled; on the first call addChannelConfigArea builds it and must
		// fill myCbChannel before the loops below index it.
		if (m_CHConfigWindow != null)
		{
			if (m_CHConfigWindow.isShowing())
			{
				m_CHConfigWindow.dismiss();
			}
			else
			{
				m_CHConfigWindow.showAtLocation(layout, Gravity.TOP, 0, GlobalUnit.m_iScreenHeight - iOperationBackHeight
						- m_iCHConfigHeight);
			}
		}
		else
		{
			addChannelConfigArea();
		}

		// Clears every box, then checks the first min(mode, total) channels; for example, mode 16
		// with 9 channels checks all 9, and mode 4 checks channels 1 to 4.
		for (int j = 0; j < m_iTotalCHCount; j++)
		{
			myCbChannel[j].SetCheckState(false);
		}

		int iCount = m_iClickMode > m_iTotalCHCount ? m_iTotalCHCount : m_iClickMode;

		m_CheckBoxList.removeAllElements();

		for (int i = 0; i < iCount; i++)
		{
			myCbChannel[i].SetCheckState(true);
			m_CheckBoxList.addElement(myCbChannel[i]);
		}

		if (m_tvConfigCHOk != null)
		{
			m_tvConfigCHOk.setTextColor(Color.WHITE);
		}

		GlobalUnit.m_iDisPlayMode = m_iClickMode;
		m_iClickMode = 0;
	}

	void ptz()
	{

		VideoView iTempVideoView = getSelectedPlayer();

		if (!iTempVideoView.getBuffer())
		{

			DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
			if (item != null)
			{
				if (!item.m_bSupportPTZ)
				{
					m_toast.setText(R.string.no_ptz);
					m_toast.show();
				}
				else
				{
					// Presets and cruises of this server type are still being requested
					if (item.m_iSeverType == 6 && item.m_ServerClient.getNeedRequestPtz())
					{
						m_toast.setText(R.string.Live_Searching_Preset_And_Cruise);
						m_toast.show();
					}
					else
					{
						// Preset counts are fixed per server type: 4 gives 16, 5 or 7 gives 128
						// and 8 gives 256. Type 6 asks the client for the selected channel using a
						// zero-based index, and any other type stays at 0.
						int iPresetCount = 0;
						int i = 0;

						ArrayList<ComboItem> m_iPresetList = new ArrayList<>();

						if (item.m_iSeverType == 4)
						{
							iPresetCount = 16;

						}
						else if (item.m_iSeverType == 5
								|| item.m_iSeverType == 7)
						{
							iPresetCount = 128;
						}
						else if (item.m_iSeverType == 6)
						{
							iPresetCount = item.m_ServerClient.getPresetCount(iTempVideoView.getPlayerIndex() - 1);							
						}
						else if (item.m_iSeverType == 8)
						{
							iPresetCount = 256;
						}

						// With no presets, a single "none" entry with value 1 keeps the list
						// non-empty, so SetIntValue(1) still selects an item; the Go button is
						// disabled further down.
						if (iPresetCount == 0)
						{
							ComboItem pItem = new ComboItem();
							pItem.iItemValue = 1;
							pItem.iItemString = getString(R.string.Configure_Alarm_Trigger_FS_None);
							m_iPresetList.add(pItem);

						}
						
						for (i = 0; i < iPresetCount; i++)
						{
							ComboItem pItem = new ComboItem();
							pItem.iItemValue = i + 1;
							pItem.iItemString = String.valueOf(i + 1);
							m_iPresetList.add(pItem);
						}

						iDvPreset.setValues(m_iPresetList);
						iDvPreset.SetIntValue(1);

						// Cruise counts per server type: 4 gives 16, 5 or 7 gives 32 and 8 gives
						// 8; type 6 is queried per channel like presets.
						int iCuriseCount = 0;

						ArrayList<ComboItem> m_iCruiseList = new ArrayList<>();

						if (item.m_iSeverType == 4)
						{
							iCuriseCount = 16;

						}
						else if (item.m_iSeverType == 5
								|| item.m_iSeverType == 7)
						{
							iCuriseCount = 32;
						}
						else if (item.m_iSeverType == 6)
						{							
							iCuriseCount = item.m_ServerClient.getCruiseCount(iTempVideoView.getPlayerIndex() - 1);						
						}
						else if (item.m_iSeverType == 8)
						{
							iCuriseCount = 8;
						}

						if (iCuriseCount == 0)
						{
							ComboItem pItem = new ComboItem();
							pItem.iItemValue = 1;
							pItem.iItemString = getString(R.string.Configure_Alarm_Trigger_FS_None);
							m_iCruiseList.add(pItem);

						}
						
						for (i = 0; i < iCuriseCount; i++)
						{
							ComboItem pItem = new ComboItem();
							pItem.iItemValue = i + 1;
							pItem.iItemString = String.valueOf(i + 1);
							m_iCruiseList.add(pItem);
						}

						iDvCruise.setValues(m_iCruiseList);
						iDvCruise.SetIntValue(1);

						btnPresetGo.setEnabled(iPresetCount != 0);

						btnCruiseGo.setEnabled(iCuriseCount != 0);
						btnCruiseStop.setEnabled(iCuriseCount != 0);

						// Each time the panel opens, it returns to the first page of the flipper.
						if (viewFlipPTZ != null)
						{
							if (viewFlipPTZ.getDisplayedChild() != 0)
								viewFlipPTZ.setDisplayedChild(0);

						}

						showPtz(true);
					}
				}

			}
		}

	}

	/**
	 * Only raises m_bCapture on the selected view and leaves the snapshot to VideoView. A decoded
	 * frame buffer, a valid player index and enough free space are required.
	 */
	void capture()
	{
		VideoView iTempVideoView = getSelectedPlayer();

		if (iTempVideoView != null && iTempVideoView.getPlayerIndex() > -1 && iTempVideoView.m_pOutYBuffer != null)
		{
			if (!DiskOperation.CheckDisk(GlobalUnit.STORAGEPATH, GlobalUnit.m_iReserveredSize))
			{
				m_toast.setText(R.string.nospaceleft);
				m_toast.show();
				return;
			}

			iTempVideoView.m_bCapture = true;
		}
	}

	int GetRecordCount()
	{
		int iRecordCount = 0;
		for (int i = 0; i < m_VideoWindow.length; i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			if (iTempVideoView != null)
			{
				if (iTempVideoView.getRecordState())
				{
					iRecordCount++;
				}
			}
		}

		return iRecordCount;
	}

	/**
	 * Toggles recording on the selected window when the device reports record support. The
	 * free-space check is skipped when GlobalUnit.m_bRecycleRecord allows recycling. When
	 * recording has just started, an I-frame is requested for that channel, so the file can begin
	 * with a decodable key frame.
	 */
	void record()
	{

		VideoView iTempVideoView = getSelectedPlayer();

		if (iTempVideoView != null && iTempVideoView.m_pOutYBuffer != null)
		{

			ServerBase mServerClient = iTempVideoView.getServerClient();
			if (mServerClient != null)
			{
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
				if (item != null && item.m_bSupportRecordState)
				{
					if (iTempVideoView != null && iTempVideoView.getPlayerIndex() > -1
							&& iTempVideoView.m_pOutYBuffer != null)
					{
						if (!DiskOperation.CheckDisk(GlobalUnit.STORAGEPATH, GlobalUnit.m_iReserveredSize)
								&& !GlobalUnit.m_bRecycleRecord)
						{
							m_toast.setText(R.string.nospaceleft);
							m_toast.show();
						}
						else
						{
							iTempVideoView.record();
							if (iTempVideoView.getRecordState())
							{
								mServerClient.requestIFrame(iTempVideoView.getPlayerIndex());
								if (btnRecord != null)
									btnRecord.setBackgroundResource(R.drawable.recordon);
							}
							else
							{
								if (btnRecord != null)
									btnRecord.setBackgroundResource(R.drawable.record);
							}
						}
					}
				}
			}

		}

	}

	/**
	 * Same toggle as record(), but for a caller-supplied client and view instead of the selected
	 * player.
	 */
	void record(ServerBase mServerClient, VideoView iTempVideoView)
	{
		if (mServerClient != null)
		{
			DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
			if (item != null && item.m_bSupportRecordState)
			{
				if (iTempVideoView != null && iTempVideoView.getPlayerIndex() > -1
						&& iTempVideoView.m_pOutYBuffer != null)
				{
					if (!DiskOperation.CheckDisk(GlobalUnit.STORAGEPATH, GlobalUnit.m_iReserveredSize)
							&& !GlobalUnit.m_bRecycleRecord)
					{
						m_toast.setText(R.string.nospaceleft);
						m_toast.show();
					}
					else
					{
						iTempVideoView.record();
						if (iTempVideoView.getRecordState())
						{
							mServerClient.requestIFrame(iTempVideoView.getPlayerIndex());
							if (btnRecord != null)
								btnRecord.setBackgroundResource(R.drawable.recordon);
						}
						else
						{
							if (btnRecord != null)
								btnRecord.setBackgroundResource(R.drawable.record);
						}
					}
				}
			}
		}

	}

	/**
	 * Toggles two-way talk after checking authorisation and support, and stops any audio first.
	 * When talk is already active, it is stopped on m_TalkServerClient. If that server's address
	 * differs from the requested one, the recursive call finds m_bTalkPlaying false and starts
	 * talk on the new server, so a press on another device switches talk rather than just ending
	 * it.
	 */
	void talk(ServerBase mServerClient)
	{
		if (mServerClient != null)
		{
			DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
			if (item != null)
			{

				if (!item.m_bAuthAudioTalk)
				{
					m_toast.setText(R.string.no_talk);
					m_toast.show();
					return;
				}

				if (item.m_bSupportTalkState)
				{
					stopAudio(m_AudioServerClient);

					m_bCanRequestTalkLock.lock();
					System.out.println("m_bCanRequestTalk = " + m_bCanRequestTalk);
					if (!m_bCanRequestTalk)
					{
						m_bCanRequestTalkLock.unlock();
						return;
					}
					else
					{
						m_bCanRequestTalkLock.unlock();
						if (!m_bTalkPlaying)
						{
							// This write happens outside m_bCanRequestTalkLock, unlike the other
							// changes to this flag in this method. It comes before the request, so
							// the reply's RequestTalkResult is never overwritten by it.
							m_bCanRequestTalk = false;
							
							mServerClient.sendTalkCommand(true);
							
							m_TalkServerClient = mServerClient;
							m_bTalkPlaying = true;

						}
						else
						{
							m_bCanRequestTalkLock.lock();
							m_bCanRequestTalk = true;
							m_bCanRequestTalkLock.unlock();

							m_TalkServerClient.sendTalkCommand(false);
							m_bTalkPlaying = false;

							if (btnTalk != null)
								btnTalk.setBackgroundResource(R.drawable.talk);

							// Talk was running on another server: start it on the requested one
							if (!m_TalkServerClient.GetServerAddress().equals(mServerClient.GetServerAddress()))
							{
								talk(mServerClient);
							}

						}
					}
				}
				else
				{
					m_toast.setText(R.string.no_talk);
					m_toast.show();
				}
			}
		}

	}

	void audio(ServerBase mServerClient)
	{

		if (mServerClient != null)
		{
			DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
			if (item != null)
			{
				// For server types other than 7, the selected channel number must not exceed the
				// device's audio channel count.
				if (item.m_iSeverType != 7)
				{
					getSelectedPlayerIndex();
					if (getSelectedPlayerIndex() > item.m_iTotalAudioChannelCount)
					{
						m_toast.setText(R.string.noaudio);
						m_toast.show();
						return;
					}
				}

				if (!item.m_bSupportAudioState)
				{
					m_toast.setText(R.string.nopermisson);
					m_toast.show();
					return;
				}

				if (getSelectedPlayer().getBuffer() || getSelectedPlayerIndex() <= 0)
					return;

				boolean bAuthRemoteView = false;

				if (item.m_bAuthRemoteView)
				{
					// Remote-view permission is a per-channel bit mask: channel 3 tests bit 2, the
					// value 4, of m_authRemoteViewCH.
					if ((item.m_authRemoteViewCH & (1L << (getSelectedPlayerIndex() - 1))) != 0L)
						bAuthRemoteView = true;
				}
				if (!bAuthRemoteView)
				{
					m_toast.setText(R.string.nopermisson);
					m_toast.show();
					return;
				}

				stopTalk(m_TalkServerClient);

				boolean bMainStream = false;
				
				// The stream flag follows the global main-stream setting only when
				// CheckNeedShowCodeStreamSwitch accepts this client; otherwise it stays false.
				if (CheckNeedShowCodeStreamSwitch(mServerClient))
				{
					
					bMainStream = GlobalUnit.m_bMainCodeStream;
				}

				// There are three cases: nothing playing starts audio here. The same channel stops
				// it and resets the index to 0. Another channel stops the old one on its own
				// client and starts the new one.
				if (!m_bAudioPlaying)
				{
					if (mServerClient != null)
					{
						mServerClient.sendAudioCommand(getSelectedPlayerIndex(), true,bMainStream);
						iAudioPlayingIndex = getSelectedPlayerIndex();
						m_bAudioPlaying = true;
						if (btnAudio != null)
							btnAudio.setBackgroundResource(R.drawable.audioon);
						m_AudioServerClient = mServerClient;
					}

				}
				else if (iAudioPlayingIndex == getSelectedPlayerIndex()
						&& m_AudioServerClient.GetServerAddress().equals(mServerClient.GetServerAddress()))
				{
					if (mServerClient != null)
					{
						m_AudioServerClient.sendAudioCommand(iAudioPlayingIndex, false,bMainStream);

						iAudioPlayingIndex = 0;
						m_bAudioPlaying = false;
						if (btnAudio != null)
							btnAudio.setBackgroundResource(R.drawable.audio);
					}
				}
				else
				{
					if (mServerClient != null)
					{
						m_AudioServerClient.sendAudioCommand(iAudioPlayingIndex, false,bMainStream);
						mServerClient.sendAudioCommand(getSelectedPlayerIndex(), true,bMainStream);

						m_AudioServerClient = mServerClient;

						iAudioPlayingIndex = getSelectedPlayerIndex();
						m_bAudioPlaying = true;
						if (btnAudio != null)
							btnAudio.setBackgroundResource(R.drawable.audioon);
					}

				}

				setAudioState(mServerClient);

			}
		}

	}

	/**
	 * Marks as audio-on only the window whose player index and server address both match the
	 * playing channel; all other windows are set off.
	 */
	void setAudioState(ServerBase mServerClient)
	{
		if (mServerClient != null)
		{

			VideoView iTempVideoView = null;
			for (int i = 0; i < m_VideoWindow.length; i++)
			{
				iTempVideoView = m_VideoWindow[i];

				if (iTempVideoView.getPlayerIndex() == iAudioPlayingIndex
						&& iTempVideoView.getServerAddress().equals(mServerClient.GetServerAddress()))
				{
					iTempVideoView.setAudioState(true);
				}
				else
				{
					iTempVideoView.setAudioState(false);
				}
			}
		}
	}

	/**
	 * If any window is recording, a yes/no dialog asks first, and only "yes" proceeds; with no
	 * recording it hides immediately.
	 */
	void hide()
	{
		boolean bRecording = false;
		VideoView iTempVideoView = null;
		for (int i = 0; i < m_VideoWindow.length; i++)
		{
			iTempVideoView = m_VideoWindow[i];
			if (iTempVideoView.getRecordState())
			{
				bRecording = true;
				break;
			}
		}

		if (bRecording)
		{
			new AlertDialog.Builder(this).setTitle(R.string.recordhide)
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							realHide();
						}
					}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
						}
					}).show();
		}
		else
		{
			realHide();
		}
	}

	void StopAllPlayer()
	{
		boolean bMainStream = false;
		
		if (CheckNeedShowCodeStreamSwitch(null))
			bMainStream = GlobalUnit.m_bMainCodeStream;

		// Only windows with a player index other than -1 are treated as in use. For each, the
		// frame thread stops before stopLive, and then the decoder is released and the view
		// hidden.
		for (int i = 0; i < m_VideoWindow.length; i++)
		{
			if (m_VideoWindow[i].getPlayerIndex() != -1)
			{
				if (m_VideoWindow[i].getServerClient() != null)
				{
					m_VideoWindow[i].getServerClient().stopFrameThread();
				}
				stopLive(m_VideoWindow[i].getServerClient(), m_VideoWindow[i].getPlayerIndex(), true,bMainStream);

				m_VideoWindow[i].ReleaseDecode();
				m_VideoWindow[i].HideVideoView();
			}
		}
	}

	/**
	 * Sets the hide flag first, then stops recording, audio, talk and playback in that order
	 * before leaving the screen.
	 */
	void realHide()
	{
		m_bInHideState = true;
		stopRecord();
		stopAudio(m_AudioServerClient);
		stopTalk(m_TalkServerClient);
		StopAllPlayer();

		// Starting the home launcher with a new-task flag moves this activity to the background
		// without finishing it.
		Intent i = new Intent("android.intent.action.MAIN");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);

		this.startActivity(i);

		// The notification's pending intent reopens LiveViewNew. FLAG_ONGOING_EVENT keeps it from
		// being swiped away, and it is posted under id 1.
		Notification notification = new Notification.Builder(getApplicationContext()).setSmallIcon(R.drawable.icon57)
				.setTicker("").setWhen(System.currentTimeMillis()).setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.LiveView_Hide))
				.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, LiveViewNew.class),
						PendingIntent.FLAG_IMMUTABLE)).build();
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		manager.notify(1, notification);
	}

	/**
	 * Swaps the status/function panel with the PTZ panel, updates the title to match, and records
	 * the visible state in m_bIsPTZShow.
	 */
	void showPtz(boolean m_bShow)
	{
		m_bIsPTZShow = m_bShow;

		if (m_bShow)
		{
			layoutStateAndFun.setVisibility(View.INVISIBLE);
			layoutPTZControl.setVisibility(View.VISIBLE);

			txtTitle.setText(getString(R.string.ptzcontrol));
		}
		else
		{
			layoutPTZControl.setVisibility(View.INVISIBLE);
			layoutStateAndFun.setVisibility(View.VISIBLE);

			txtTitle.setText(getString(R.string.live));
		}
	}

	/**
	 * Only codes 0 and 2 are forwarded, as messages 36865 and 36864 carrying the client as obj;
	 * going through m_LoginHandler runs the handling on that handler's thread. Other codes are
	 * ignored.
	 */
	@Override
	public void onInformation(ServerBase mServerClient, int iCode)
	{
		switch (iCode)
		{
			case 0:
				{
					Message msg = m_LoginHandler.obtainMessage();
					msg.obj = mServerClient;
					msg.what = 36865;
					m_LoginHandler.sendMessage(msg);
				}

				break;

			case 2:
				{
					Message msg = m_LoginHandler.obtainMessage();
					msg.obj = mServerClient;
					msg.what = 36864;
					m_LoginHandler.sendMessage(msg);
				}
				break;

			default:
				break;
		}
	}

/*
 * Routes live video from server clients into a fixed array of VideoView windows and manages which
 * channel each window shows. A window is matched by its player index plus its server address, and
 * a player index of -1 marks it as free. Starting a channel takes the first free window and calls
 * requestLive; stopping resets the window, ends any audio, talk or recording tied to it, and tells
 * the server client to drop the channel. PTZ commands turn the speed bar into a level from 1 to 8
 * and queue a stop 500 ms later. Per-channel status bitmasks become alarms plus one displayed
 * state per window.
 */
	
	/**
	 * Lock held while a frame is handed to a window in onVideoData.
	 */
	Object mutex ;
	
	/**
	 * Passed unchanged as the second argument of every setChannel call made here.
	 */
	/**
	 * Passed to setChannel and cleared after the first authorised request, so only that first
	 * request carries true.
	 */
	boolean 	   m_bFirstRequest;
	
	@Override
	public void onVideoDataFormatHead(int iChannel, int iVideoWidth,
			int iVideoHeight, ServerBase mServerClient) {
		// A null client is ignored entirely, so no window is updated and no I-frame is requested.
		if(mServerClient != null)
		{
			for(int i = 0; i < m_VideoWindow.length;i++)
			{
				VideoView iTempVideoView = m_VideoWindow[i];
				if(iTempVideoView.getPlayerIndex() == iChannel && iTempVideoView.getServerAddress().equals(mServerClient.GetServerAddress()))
				{
					iTempVideoView.onVideoDataFormatHead(iChannel, iVideoWidth, iVideoHeight);
					break;
				}
			}
			// Runs after the window search whether or not a matching window was found.
			RequestIFrame(mServerClient,iChannel);
		}
	}
	
	void RequestIFrame(ServerBase mServerClient,int iChannel)
	{
		if(mServerClient != null)
		{
			mServerClient.requestIFrame(iChannel);
		}
	}
	
	@Override
	public void onVideoData(int iChannel, byte[] iSourceBuffer,
			int iSourceLength, long lTime, boolean bkeyFrame, int iVideoWidth,
			int iVideoHeight, long relativeTime, ServerBase mServerClient,int frameIndex,int streamID) {
		 // Delivers the frame to the first window bound to this channel on this server's address;
		 // frames for channels with no bound window are dropped.
		 synchronized (mutex) 
	     {
			for(int i = 0; i < m_VideoWindow.length;i++)
			{
				VideoView iTempVideoView = m_VideoWindow[i];
				if(iTempVideoView.getPlayerIndex() == iChannel && iTempVideoView.getServerAddress().equals(mServerClient.GetServerAddress()))
				{
					iTempVideoView.onVideoData(iChannel, iSourceBuffer, iSourceLength, lTime, bkeyFrame, iVideoWidth, iVideoHeight,relativeTime);	
					break;
				}
			}
		 }
	}
	 
	void FinishSelect()
	{
		
	}

	 // At most two IPC/NVR channels may play at the same time
	 boolean IsCanPlayChannel(String strAddress,boolean bSelect)
	 {
		// Defaults to allowed; only the IP/NVR limit or an unknown address turns it off.
		boolean bCanPlay = true;
		DeviceItem iDeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(strAddress);
		if(iDeviceItem != null)
		{
			boolean m_bIPDevice  = false;
			// A device counts as IP/NVR if its server type is 7 or its client reports an NVR
			// device.
			if(iDeviceItem.m_iSeverType == 7 || (iDeviceItem.m_ServerClient != null && iDeviceItem.m_ServerClient.GetIsNVRDevice()))
			{
				m_bIPDevice = true;
			}
			
			int iIpcCount = 0;
			for(int i = 0; i < m_VideoWindow.length;i++)
			{
				VideoView iTempVideoView = m_VideoWindow[i];
				
				// When bSelect is set, the selected window is left out of the count because its
				// channel is about to be replaced. Example: two windows show NVR channels and one
				// of them is selected, so the count is 1 and a third NVR channel may replace it.
				if(iTempVideoView != null && iTempVideoView.getPlayerIndex() != -1 && !(bSelect && iTempVideoView == getSelectedPlayer()))
				{
					DeviceItem iVideoItem =  GlobalUnit.m_GlobalItem.getDeviceItem(iTempVideoView.getServerAddress());
					if(iVideoItem != null && (iVideoItem.m_iSeverType  == 7 || (iVideoItem.m_ServerClient != null && iVideoItem.m_ServerClient.GetIsNVRDevice())))
					{
						iIpcCount++;	
					}
				}
			}
					
			// Example: with two other windows already on IP/NVR channels, a request for another IP
			// channel gets false, while a request for a non-IP device still gets true.
			if(iIpcCount >= 2 && m_bIPDevice) 
			{
					bCanPlay = false;
			}
		}
		else
		{
			// An address with no DeviceItem can never be played.
			bCanPlay = false;
		} 
		
		
		return bCanPlay;
	 }
	 
	 boolean SelectChannel(boolean bFavChannel,CheckBox iView, String strServerName,String strServerAddress, int iPort,int iChannelIndex)
	 {
		boolean bEnabel = true;
		return bEnabel;
     
	 }

	 
	 void updateRemain()
	 {
		
	 }
	 
	 boolean isSelectChannel(View iView,String strServerAddress,int iPort,int iChannelIndex)
	 {
		 boolean bFullIPCWindow = false;
		 return bFullIPCWindow;
	 }
	 
	 void ModifyChannelView(View iView, String strServerName,String strServerAddress, int iPort,int iChannelIndex)
	 {
		
	 }
	 
	 void showNextViewFiler(View view,boolean bNext)
	{
		// Forward stops on the last page; backward from the first page closes the PTZ panel
		// instead of wrapping round.
		if(bNext)
		{
			if(viewFlipPTZ.getDisplayedChild() != viewFlipPTZ.getChildCount() - 1)
			{
				viewFlipPTZ.setInAnimation(slideLeftIn);
				viewFlipPTZ.setOutAnimation(slideLeftOut);
				viewFlipPTZ.showNext();
			}	
		}
		else
		{
			if(viewFlipPTZ.getDisplayedChild() == 0)
			{
				showPtz(false);
			}
			else
			{
				viewFlipPTZ.setInAnimation(slideRightIn);
				viewFlipPTZ.setOutAnimation(slideRightOut);
				viewFlipPTZ.showPrevious();
			}	
		}
	}

	/**
	 * Returns the first window whose select state is set, or null if none is selected.
	 */
	VideoView getSelectedPlayer()
	{
		VideoView iSelectPlayer = null;
		for(int i=0 ; i < m_VideoWindow.length;i++)
		{
			iSelectPlayer = m_VideoWindow[i];
			if(iSelectPlayer != null && iSelectPlayer.getSelectState())
			{
				return iSelectPlayer;
			}
		}
		return null;
	}
	
	/**
	 * Returns the player index of the last selected window in array order, or 0 when no window is
	 * selected.
	 */
	int getSelectedPlayerIndex()
	{
		int iChannelSelected = 0;
		for(int i=0 ; i < m_VideoWindow.length;i++)
		{
			VideoView iSelectPlayer = m_VideoWindow[i];
			if(iSelectPlayer.getSelectState())
			{
				iChannelSelected = iSelectPlayer.getPlayerIndex();
			}
		}
		return iChannelSelected;
	}
	
	/**
	 * First window with player index -1, or null when every window is busy.
	 */
	VideoView getFreeVideoField()
	{
		VideoView iFindFreePlayer = null;
		for(int i=0 ; i < m_VideoWindow.length;i++)
		{
			iFindFreePlayer = m_VideoWindow[i];
			if(iFindFreePlayer.getPlayerIndex() == -1)
			{
				return iFindFreePlayer;
			}
		}
		return null;
	}
	
	VideoView getVideoField(int iChannelIndex,ServerBase mServerClient)
	{
		VideoView iFindFreePlayer = null;
		for(int i=0 ; i < m_VideoWindow.length;i++)
		{
			iFindFreePlayer = m_VideoWindow[i];
			if(iFindFreePlayer.getPlayerIndex() == iChannelIndex && iFindFreePlayer.getServerAddress().equals(mServerClient.GetServerAddress()))
			{
				return iFindFreePlayer;
			}
		}
		return null;
	}
	
	boolean checkPlayerExist(ServerBase mServerClient,int iChannel)
	{
		boolean bExist = false;
		for(int i = 0; i < m_VideoWindow.length;i++)
		{
			VideoView iVideoView = m_VideoWindow[i];
			// Matches the client by reference, while the routing methods match by address string.
			if(iVideoView.getPlayerIndex() == iChannel && iVideoView.getServerClient() == mServerClient)
			{
				bExist = true;
			}	
		}
		
		return bExist;
	}
	
	void startRequestChannel(ServerBase iSeverClient, String strServerName,int iChannelIndex,String strServerAddress,boolean m_bMainStream)
	{
		// Negative channel indices, channels already shown for this client and the case of no free
		// window all return without requesting anything.
		if(iChannelIndex < 0 )
		{
			return;
		}
		
		if(checkPlayerExist(iSeverClient, iChannelIndex ))
		{
			return;
		}
		
		VideoView iTempVideoView = getFreeVideoField();
		if(iTempVideoView != null)
		{		
			requestLive(strServerName, iSeverClient, iChannelIndex, iTempVideoView, strServerAddress);
			return ;
		}
	}
	
	void stopRequestChannel(VideoView iTempVideoView,ServerBase mServerClient,int iChannelIndex,boolean bUIThread)
	{
		if(iTempVideoView != null)
		{
			// The player index is cleared first so that later video callbacks no longer match this
			// window; the old index is kept as the pre-play index.
			if(iChannelIndex != -1)
			{
				iTempVideoView.setPlayerIndex(-1);
				iTempVideoView.setPrePlayIndex(iChannelIndex);
				iTempVideoView.ReleaseAllResource();
				iTempVideoView.showProgressBar(false);
				iTempVideoView.HideVideoView();
				iTempVideoView.setServerAddress("");
			}
			

			if(mServerClient != null)
			{
				// The server-side cleanup needs a real channel index, so a window that was already
				// free only goes through the reset above.
				if(iChannelIndex >= 0)
				{
					if(m_AudioServerClient != null && m_AudioServerClient.GetServerAddress().equals(mServerClient.GetServerAddress()) && iAudioPlayingIndex  == iChannelIndex )
					{
						stopAudio(m_AudioServerClient);
					}
					// Talk is stopped for any channel of the same server address, not only the
					// channel being closed.
					if(m_TalkServerClient != null && m_TalkServerClient.GetServerAddress().equals(mServerClient.GetServerAddress()))
					{
						stopTalk(m_TalkServerClient);
					}
					
					// When the window reports a recording state, record() is called on it; the
					// record button is reset only on the UI thread and only for the selected
					// window.
					if(iTempVideoView.getRecordState())
					{
						iTempVideoView.record();
						if(bUIThread && iTempVideoView.getSelectState() && btnRecord != null)
						{
							btnRecord.setBackgroundResource(R.drawable.record);
						}
					}
					
					if(mServerClient != null)
					{
						// Uses the window's previous code stream so the server releases the same
						// stream it opened.
						mServerClient.setChannel(iChannelIndex,  m_bFirstRequest, true, iTempVideoView.getPreCodeStream());
					}
					
					
				}
			}
		}	
	}
	
	void stopLive(ServerBase mServerClient,int iChannelIndex,boolean bUIThread,boolean bMainStream)
	{
		if(mServerClient != null)
		{
			mServerClient.setChannel(iChannelIndex,  m_bFirstRequest, true, bMainStream);
		}
	}
	
	 public boolean isPlayExit()
     {
            boolean bFlag = false;
            // True as soon as any window holds a player index other than -1.
            for (int j = 0; j < m_VideoWindow.length; j++)
            {
            	VideoView iTempVideo = m_VideoWindow[j];
            	if (iTempVideo.getPlayerIndex() != -1)
                {
                    bFlag = true;
                    break;
                }
            }
            return bFlag;
    }
	 
	 public void freeAllPlayer()
     {
		 if(m_VideoWindow != null)
    	 {
	         for (int j = 0; j < m_VideoWindow.length; j++)
	         {
	        	 VideoView iTempVideoView= m_VideoWindow[j];
	        	 if(iTempVideoView != null)
	        	 {
	            	int iChannelIndex = iTempVideoView.getPlayerIndex();
	                if (iChannelIndex !=  -1)
	                {
	                	// The client's frame thread is stopped before the channel is released, and
	                	// bUIThread is false so no button is touched from here.
	                	if(iTempVideoView.getServerClient() != null)
	                	{
	                		iTempVideoView.getServerClient().stopFrameThread();
	                	}	                	
	                		stopRequestChannel(iTempVideoView, iTempVideoView.getServerClient(),iChannelIndex,false);	                		  
	                }
	                // Child views are removed from every window, including idle ones.
	                iTempVideoView.removeAllViews();	
	        	 }
	         }
    	 }
     }
	 
	 void ptzOperation(ServerBase mServerClient,int iCmd,int iStartStop)
     {
		 if(mServerClient != null)
		 {
		 	int tempSpeed = 0;
	        // Integer arithmetic maps the bar to speeds 1 to 8. Example with max 100: progress 0
	        // gives 1, progress 50 gives 50*8/100+1 = 5, and progress 99 gives 7+1 = 8.
	        if(ptzSpeedBar.getProgress() < 100)
	        {
	        	tempSpeed = (ptzSpeedBar.getProgress() * 8 / ptzSpeedBar.getMax()) + 1;
	        }
	        else
	        {
	        	tempSpeed = 8;
	        }
	        // The command goes to the selected window's channel index, or to channel 0 when
	        // nothing is selected.
	        mServerClient.sendPtzCommand(iCmd,iStartStop,getSelectedPlayerIndex(),tempSpeed);
	        if(iStartStop == 2 || iStartStop == 4)
	        {
	    		
	        }
	        else
	        { 
	        	// Only start actions (0) with a command from 1 to 14 arm the stop timer; actions 2
	        	// and 4 send the command alone.
	        	if(iStartStop == 0)
	        	{
	        		// Continuous moves get an automatic stop command shortly after
	        		if (iCmd == 3 || iCmd == 4 || iCmd == 1 || iCmd == 2 || iCmd == 5 || iCmd == 6
	           			|| iCmd == 7 || iCmd == 8 || iCmd == 14 || iCmd == 13
	           			|| iCmd == 9 || iCmd == 10 || iCmd == 12 || iCmd == 11)
	        		{
	        			createPtzMessageTimer(); 
	        		}
	        	}
	        }
		 }
    }
	 
	 void  sendPtzStopCommand()
	 {
		 // Sends command 0 with action 0 through the selected window's client, then cancels the
		 // timer that called it.
		 ptzOperation(getSelectedPlayer().getServerClient(), 0, 0);
		 closePtzMessageTimer(); 
	 }
	 
	private Timer m_PtzTimer;
	private TimerTask m_PtzTimerTask;
	/**
	 * A new Timer is created on each call; its task runs once, 500 ms later, on the timer's own
	 * thread rather than the UI thread.
	 */
	public void createPtzMessageTimer()
	{
		closePtzMessageTimer();
		m_PtzTimer = new Timer();
		m_PtzTimerTask = new TimerTask() 
		{
                    public void run()
                    {
                    	sendPtzStopCommand();
                        }
		};	
		
		m_PtzTimer.schedule(m_PtzTimerTask, 500);
               
	}

	/**
	 * Cancels both the timer and its task; either one may still be null if no timer was ever
	 * created.
	 */
	public void closePtzMessageTimer()
	{
		if (m_PtzTimer != null)
		{
			m_PtzTimer.cancel();
		}
		if (m_PtzTimerTask != null)
		{
			m_PtzTimerTask.cancel();
		}
		
	}
	
 public void updateStateMesssage(ServerBase mServerBase)
 {
	 if(mServerBase != null)
	 {
		 // Checks channels 0 to 15 as bits of each status mask; for example channel 3 is tested
		 // with mask 1L << 3 = 8.
		 for(int i = 0; i < 16;i++)
		 {
				long iChanel = 1L << i;
				if ((mServerBase.getVideoLoss() & iChanel) != 0)
				{
					
					// Every alarm flag that is set writes its alarm first, before the single
					// displayed state is chosen below.
					writeAlarmLogAndAlarm(mServerBase, i, 1);//VideoLost
				}
				
				if ((mServerBase.getSensor() & iChanel) != 0)
				{
					writeAlarmLogAndAlarm(mServerBase, i, 3); //Sensor
				}
				
				
				if ((mServerBase.getMontion() & iChanel) != 0)
				{
					writeAlarmLogAndAlarm(mServerBase, i, 2);//Motion
				}
				
				if ((mServerBase.getiVS() & iChanel) != 0)
				{ 
					writeAlarmLogAndAlarm(mServerBase, i, 9);//i vs
				}
				
				if ((mServerBase.getSensor() & iChanel) != 0)
				{
					writeAlarmLogAndAlarm(mServerBase, i, 10);
				}
							
				if ((mServerBase.getMontion() & iChanel) != 0)
				{
					writeAlarmLogAndAlarm(mServerBase, i, 11);
				}
				
				// The displayed state follows a fixed priority: video loss, sensor, motion,
				// schedule, manual, motion and sensor recording, switch, IVS, shelter, exception,
				// then 0; each continue ends the channel at its first match.
				if ((mServerBase.getVideoLoss() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,1);//VideoLost
					continue;
				}
				
				if ((mServerBase.getSensor() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,3);//Sensor
					continue;
				}
				
				if ((mServerBase.getMontion() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,2);//Motion
					continue;
				}
				
				if ((mServerBase.getScheduleRec() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,4);//Schedule
					continue;
				}
				
				if ((mServerBase.getManualRec() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,5);//Manual
					continue;
				}
				
				if ((mServerBase.getMontionRec() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,6);//Motion
					continue;
				}
				
				if ((mServerBase.getSensorRec() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,7);//Sensor
					continue;
				}
				//Switch
				if ((mServerBase.getSwitch() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,8);//Switch
					continue;
				}
				//ivs
				if ((mServerBase.getiVS() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,9);//i vs
					continue;
				}
				
				//camera shelter
				if ((mServerBase.getShelter() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,10);//shelter
					continue;
				}
				
				//exception
				if ((mServerBase.getException() & iChanel) != 0)
				{
					setChannelState(mServerBase,i,11);//exception
					continue;
				}
					
    		    setChannelState(mServerBase,i,0);//None	    		   
		 }
	 }
	}
		
		
	/**
	 * Takes a 1-based channel number, so it must be at least 1; iChannel 3 tests bit 2 (mask 4)
	 * and updates the window whose player index is 3.
	 */
	public void updateStateMesssage(ServerBase mServerBase,int iChannel)
	{
		
		if(mServerBase != null)
		{
			int i = iChannel-1;
			
			long iChanel = 1L << i;
			
			// Uses the same priority as the full scan but writes no alarms, and returns at the
			// first matching flag.
			if ((mServerBase.getVideoLoss() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,1);//VideoLost
				return;
			}
			
			if ((mServerBase.getSensor() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,3);//Sensor
				return;
			}
			
			if ((mServerBase.getMontion() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,2);//Motion
				return;
			}
			
			if ((mServerBase.getScheduleRec() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,4);//Schedule
				return;
			}
			
			if ((mServerBase.getManualRec() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,5);//ManualRec
				return;
			}
			
			if ((mServerBase.getMontionRec() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,6);//MotionRec
				return;
			}
			
			if ((mServerBase.getSensorRec() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,7);//SensorREc
				return;
			}
			
			//Switch
			if ((mServerBase.getSwitch() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,8);//Switch
				return;
			}
			
			//ivs
			if ((mServerBase.getiVS() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,9);//ivs
				return;
			}
			
			//camera shelter
			if ((mServerBase.getShelter() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,10);//shelter
				return;
			}
				
			//exception
			if ((mServerBase.getException() & iChanel) != 0)
			{
				setChannelState(mServerBase,i,11);//exception
				return;
			}
			
			setChannelState(mServerBase,i,0);//None	    
			
		}
	}
	
	/**
	 * Takes a 0-based channel index and compares it with the window's player index minus one, so
	 * bit i maps to player index i+1. Every window matching that address and index is updated.
	 */
	void setChannelState(ServerBase iServerClient,int iChannelIndex,int iUseState)
	{
		for(int i = 0; i < m_VideoWindow.length;i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			if(iTempVideoView.getPlayerIndex() == iChannelIndex + 1  && iTempVideoView.getServerAddress().equals(iServerClient.GetServerAddress()))
			{
				iTempVideoView.UpdateChannelStatus(iUseState);
			}
		}
	}

/*
 * Runs the live-video screen: a grid of VideoView windows whose streams are started and stopped
 * per server and channel, plus the dialogs, alarm notifications and sounds around them. The back
 * key, confirmation dialogs and ChooseAlertDialog route user choices to actions such as opening
 * the server list, playing a favourite group or recording. A double tap zooms the selected window
 * to full size. Before that, the server address, channel and view id of every other window are
 * saved in m_iPlayerChannel, and that list is replayed when the grid comes back. Horizontal flings
 * in single-window landscape mode step each window to the next or previous channel of its device,
 * wrapping at either end.
 */
/**
 * Also receives callbacks for gestures, capture and record results, focus dismissal, server-list
 * events and video-view events.
 */
	private Dialog m_exitalarmDialog;
	private Dialog m_deviceofflinealarmDialog;
	
	
	/**
	 * Returns true for every key, so no key, Back included, reaches the default handling that
	 * would finish the activity. Back first closes an open server list or CMS popup and only asks
	 * to exit when neither is open.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
			case KeyEvent.KEYCODE_BACK:
				if(layoutServerList!=null&&layoutServerList.getVisibility()==View.VISIBLE||m_CMSWindow!=null&&m_CMSWindow.isShowing())
					ClickReturn();
				else
					showExitAlarm();
				return true;
		}


		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The dialog is built and shown on the first call and then reused. Later calls only re-show it
	 * if it is hidden, so repeated Back presses never stack dialogs. Cancel has an empty listener
	 * because the button click itself closes the dialog.
	 */
	void showExitAlarm()
	{
		if(m_exitalarmDialog == null)
		{
		
			m_exitalarmDialog = new AlertDialog.Builder(LiveViewNew.this).setTitle(R.string.exitalarm).
	    		setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(
						DialogInterface dialog,
						int whichButton) 
					{
						dialog.dismiss();
						returnToMain();
					}
				})
	    		.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(
						DialogInterface dialog,
						int whichButton) 
					{
						
					}
				}).show();
		}
		else if(!m_exitalarmDialog.isShowing())
			m_exitalarmDialog.show();
	}
	
	/**
	 * Built once and reused like the exit dialog. Touching outside is disabled after the first
	 * show, and the setting lasts for the reused dialog.
	 */
	public void showDeviceOfflineAlarm()
	{
		if(m_deviceofflinealarmDialog == null)
		{
			m_deviceofflinealarmDialog = new AlertDialog.Builder(LiveViewNew.this).setTitle(R.string.Information_Device_Offline).
	    		setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(
						DialogInterface dialog,
						int whichButton) 
					{
						dialog.dismiss();
					}
				}).show();
			m_deviceofflinealarmDialog.setCanceledOnTouchOutside(false);
		}
		else if(!m_deviceofflinealarmDialog.isShowing())
			m_deviceofflinealarmDialog.show();
	}
	
	public void closeDeveiceOfflineAlarm()
	{
		if(m_deviceofflinealarmDialog!=null&&m_deviceofflinealarmDialog.isShowing())
			m_deviceofflinealarmDialog.dismiss();
	}
	
	/**
	 * Builds a fresh dialog on every call, so several messages can be shown stacked. Any exception
	 * thrown while creating or showing it is swallowed, and the message is then simply dropped.
	 */
	public void showMessageBox(String strMessage)
	{
		
		AlertDialog.Builder ad = new AlertDialog.Builder(this);  
        ad.setTitle(getString(R.string.alert));  
        ad.setMessage(strMessage);  
        ad.setPositiveButton(getString(R.string.ok),  
                new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int i) {    
        				setResult(RESULT_OK);  
                    }  
                });  
        try
        {
        	AlertDialog dialog = ad.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();  
        }
        catch(Exception ex)
        {
        	
        }
	}
	
	/**
	 * Two-button version. Only OK passes iButtonID on to ChooseAlertDialog, and both buttons set
	 * RESULT_OK.
	 */
	public void showMessageBox(String strMessage,final int iButtonID)
	{
		
		AlertDialog.Builder ad = new AlertDialog.Builder(this);  
        ad.setTitle(getString(R.string.alert));  
        ad.setMessage(strMessage);  
        ad.setPositiveButton(getString(R.string.ok),  
                new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int i) {    
                    	ChooseAlertDialog(iButtonID);
        				setResult(RESULT_OK);  
                    }  
                }); 
        
        ad.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) {
				
				setResult(RESULT_OK);
			}
		});
        
        try
        {
        	AlertDialog dialog = ad.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();  
        }
        catch(Exception ex)
        {
        	
        }
	}
	
	/**
	 * Maps the id given to the confirmation dialog to the action the user agreed to; ids that
	 * match no branch do nothing. The favourite range 65537 to 65546 maps to group indexes 0 to 9,
	 * so id 65540 plays group 3. Several branches set GlobalUnit.m_bBestPlayAlert before acting.
	 */
	void ChooseAlertDialog(int iButtonID)
	{
		if(iButtonID == 36864)
		{
			if(GlobalUnit.m_bCMSStatus)
			{
				// Places the CMS popup right above the operation bar, e.g. screen height 1280, bar
				// 100 and popup 200 give y = 980.
				if(m_CMSWindow != null)
					m_CMSWindow.showAtLocation(layout, 
							Gravity.TOP, 
							0, 
							GlobalUnit.m_iScreenHeight - iOperationBackHeight - m_iCMSHeight);
			}
			else
				openServerList(70);
		}
		else if(iButtonID == 36865)
		{
			GlobalUnit.m_bBestPlayAlert = true;
			ShowChannelConfig();
		}
		else if(iButtonID == 36866)
		{
			GlobalUnit.m_bBestPlayAlert = true;
			PlayFavoriteChannel(m_pServerList.GetFavoriteItems(m_iFavoriteSelect));
		}
		else if(iButtonID >= 65537 && iButtonID < 65547)
		{
			// favorite group buttons, one id per group
			GlobalUnit.m_bBestPlayAlert = true;
			PlayFavoriteChannel(m_pServerList.GetFavoriteItems(iButtonID - 65537));
		}
		else if(iButtonID == 36867)
		{
			GlobalUnit.m_bBestPlayAlert = true;
			CHDisplayClick();
		}
		else if(iButtonID == 36868)
		{
			if(m_pServerList != null)
			{
				m_pServerList.SetFavoriteIndex(m_iFavoriteSetIndex);
				openServerList(50);
			}
		}
		else if(iButtonID == 4096)
		{
			GlobalUnit.m_bRecordAlert = true;
			record();
		}
	}
	
	/**
	 * iState 1, 2 and 3 are video loss, motion and sensor, going by the strings and icons chosen.
	 * lChannel is the channel's bit, e.g. channel 2 gives mask 4. An alarm fires only when the
	 * device has that alarm type enabled and the bit is still clear in the server's stored old
	 * mask, so a channel already flagged does not alarm again.
	 */
	void writeAlarmLogAndAlarm(ServerBase mServerClient,int iChannel,int iState)
	{
		if(mServerClient != null)
		{
			long lChannel = 1 << iChannel;
			DeviceItem iDeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
			if(iDeviceItem != null)
			{
				if((iState == 1 && iDeviceItem.m_bVideoLossAlarm && (mServerClient.getOldVideoLoss() & lChannel) == 0) ||  
						(iState == 2 && iDeviceItem.m_bMotionAlarm && (mServerClient.getOldMontion() & lChannel) == 0) ||
						(iState == 3 && iDeviceItem.m_bSensorAlarm && (mServerClient.getOldSensor() & lChannel) == 0))
				{
					
					if(m_bInHideState)
					{
						String strAlarmType = null;
						int iImageType = R.drawable.videolossalarm;
						switch(iState)
						{
							case 1:
								GlobalUnit.WriteLog(iDeviceItem.m_strServerName + " " + Integer.toString(iChannel+1), "2");
								strAlarmType = getString(R.string.videoloss);
								iImageType = R.drawable.videolossalarm;
								break;
							case 2:
								GlobalUnit.WriteLog(iDeviceItem.m_strServerName + " " + Integer.toString(iChannel+1), "4");
								strAlarmType = getString(R.string.motion);
								iImageType = R.drawable.motionalarm;
								break;
							case 3:
								GlobalUnit.WriteLog(iDeviceItem.m_strServerName + " " + Integer.toString(iChannel+1), "3");
								strAlarmType = getString(R.string.sensor);
								iImageType = R.drawable.sensoralarm;
								break;
						}
						if(!m_bInShowHideMessageState)
						{
							m_bInShowHideMessageState = true;
							if(GlobalUnit.m_bAudioAlarm)
								PlayAlarmAudio();
							if(GlobalUnit.m_bShakeAlarm)
								PlayShakeAudio();
						}
						// Cancelling and re-posting the same id 2 keeps a single alarm
						// notification, always showing the latest alarm. Tapping it reopens this
						// activity and auto-cancel removes it.
						manager.cancel(2);
						Notification notification = 	new Notification.Builder(getApplicationContext()).setSmallIcon(iImageType)
								.setTicker(getString(R.string.alarm)).setWhen(System.currentTimeMillis())
								.setContentTitle(getString(R.string.alarm)).setContentText(iDeviceItem.m_strServerName + " " +
								getString(R.string.channel) + " " +Integer.toString(iChannel+1) + " " + 
								strAlarmType)
								.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, LiveViewNew.class),
										PendingIntent.FLAG_IMMUTABLE)).build();
						notification.flags |= Notification.FLAG_AUTO_CANCEL; 
						manager.notify(2, notification);
					}
				}
			}
		}
	}
	
	/**
	 * Always reports the touch as unhandled here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	/**
	 * A horizontal move of more than 100 px counts as a swipe, and only in single-window landscape
	 * mode. A left swipe moves each playing window to its next channel, and a right swipe moves it
	 * to the previous one. Both wrap around, e.g. with 4 channels, channel 4 goes to 1 on a left
	 * swipe and channel 1 goes to 4 on a right swipe. Windows with player index -1 are skipped,
	 * and the method always returns false.
	 */
	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2,
			float velocityX, float velocityY) {
		if(event1.getX()-event2.getX()>100)
		{
	    	if(GlobalUnit.m_iDisPlayMode == 1&&getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
	    	{
				for(int j = 0;j<m_VideoWindow.length;j++)
				{
					VideoView iTempVideoView = m_VideoWindow[j];
					
					int ichannel = iTempVideoView.getPlayerIndex();
					ServerBase mServerClient = iTempVideoView.getServerClient();
					DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
					if(ichannel!=-1)
					{
						stopRequestChannel(iTempVideoView,mServerClient, ichannel,true);
						if(ichannel==item.m_iTotalChannelCount)
							startRequestChannel(mServerClient,item.m_strServerName, 1,item.m_strServerAddress,GlobalUnit.m_bMainCodeStream);
						else
							startRequestChannel(mServerClient,item.m_strServerName, ichannel+1,item.m_strServerAddress,GlobalUnit.m_bMainCodeStream);
					}	
				}
	    	}
	    	else
	    		return false;
    	}
    	else if(event1.getX()-event2.getX()<-100)
    	{
    		if(GlobalUnit.m_iDisPlayMode == 1&&getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
    		{
    			for(int j = 0;j<m_VideoWindow.length;j++)
    			{
    				VideoView iTempVideoView = m_VideoWindow[j];
					ServerBase mServerClient = iTempVideoView.getServerClient();
					DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
					int ichannel = iTempVideoView.getPlayerIndex();
					if(ichannel!=-1)
					{
						stopRequestChannel(iTempVideoView,mServerClient, ichannel,true);
						if(ichannel==1)
							startRequestChannel(mServerClient,item.m_strServerName, item.m_iTotalChannelCount,item.m_strServerAddress,GlobalUnit.m_bMainCodeStream);
						else
							startRequestChannel(mServerClient,item.m_strServerName, ichannel-1,item.m_strServerAddress,GlobalUnit.m_bMainCodeStream);
					}	
    			}
	    	}
    	}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) 
	{	
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) 
	{	
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) 
	{
		return false;
	}
	
	/**
	 * Plays the capture sound on success; on failure it only shows the no-space toast.
	 */
	@Override
	public void captureSuccessNotify() 
	{
		PlayCaptureAudio();
	}

	@Override
	public void captureFailNotify() 
	{
		m_toast.setText( R.string.nospaceleft );
		m_toast.show();
	}
	
	/**
	 * Puts the record button back to its idle image and tells the user recording stopped because
	 * storage is full.
	 */
	@Override
	public void recordStopNoritfy() 
	{
		if( btnRecord != null )
			btnRecord.setBackgroundResource(R.drawable.record);
		m_toast.setText(R.string.nospaceleft);
		m_toast.show();
	}
	
	/**
	 * An argument of 1 means a window is currently zoomed, so the grid is restored; any other
	 * value zooms the selected window to full size.
	 */
	void DoubleClickVideo(int iDisplayMode)
	{
		if( iDisplayMode == 1 )
		{
			boolean 		bHadShowSwitch = CheckNeedShowCodeStreamSwitch( null );
			if( GlobalUnit.m_iDisPlayMode != 1 )
			{
				VideoView 		iSelectView = getSelectedPlayer();
				ShowVideoArea( GlobalUnit.m_iDisPlayMode );
				// Drops the saved entry that has the selected view's server and channel under a
				// different view id, so that channel is not started twice.
				RemoveExistPlayerChannel( iSelectView );
				int iPlayerIndex = 0;
				for( int i = 0; i < m_iPlayerChannel.size(); i++ )
				{
					VideoView iTempVideoView = m_VideoWindow[iPlayerIndex];
					
					if( iTempVideoView.getSelectState() )  // 主码流启动选中窗口的视频播放
					{
						if( bHadShowSwitch &&
							GlobalUnit.m_bMainCodeStream  )
						{
							startRequestLive( iTempVideoView.getServerName(),
											iTempVideoView.getServerClient(), 
											iTempVideoView.getPlayerIndex(),
											iTempVideoView,
											iTempVideoView.getServerAddress() );
						}
						
						// Skips the selected window's slot so the saved channels fill the
						// remaining windows in their saved order.
						iPlayerIndex++;
						iTempVideoView = m_VideoWindow[iPlayerIndex];
					}
				
					ServerChannelItem iItem = m_iPlayerChannel.get( i );
					if( iItem != null )
					{
						DeviceItem iDeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem( iItem.m_strServerAddress );
						if( iDeviceItem != null )
						{
							startRequestLive( iDeviceItem.m_strServerName, 
											iDeviceItem.m_ServerClient,
											iItem.m_iChannel, 
											iTempVideoView,
											iDeviceItem.m_strServerAddress );
							iPlayerIndex++;
						}
					}
				}
				
				// The saved list is cleared only after every saved channel has been restarted.
				UpdateFunctionArea();
				m_iPlayerChannel.clear();
				m_bDoubleTap = false;
			}
		}
		else
		{
			// Zoom-in: saves the server address, channel and view id of every unselected window,
			// stops its stream and hides it with its progress bar. The selected window keeps
			// playing.
			VideoView iTempVideoView = getSelectedPlayer();
			if( iTempVideoView != null )
			{
				m_iDisplayMode = 1;
				ProgressBar iTempProgress = iTempVideoView.getProgressBar();
				ImageView   iFlashView = iTempVideoView.getM_iFlashImageView();
				int 		iVideoWidth = 0;
				int 		iVideoHeight = 0;
				
				if( m_iPlayerChannel == null )
				{
					m_iPlayerChannel = new ArrayList<ServerChannelItem>();
				}
				m_iPlayerChannel.clear();
				
				for(int i = 0; i < GlobalUnit.m_iDisPlayMode; i++ )
				{
					VideoView iVideoView = m_VideoWindow[i];
					if( iVideoView != null )
					{
						if( !iVideoView.getSelectState() )
						{
							
							ServerChannelItem iItem = new ServerChannelItem();
							iItem.m_strServerAddress = iVideoView.getServerAddress();
							iItem.m_iChannel 		 = iVideoView.getPlayerIndex();
							iItem.m_iVideoId		 = iVideoView.getId();
							m_iPlayerChannel.add( iItem );
							
							if( iVideoView.getServerClient() != null &&
								iVideoView != iTempVideoView )
							{
								stopRequestChannel( iVideoView, iVideoView.getServerClient(), iVideoView.getPlayerIndex(), true );
							}
							iVideoView.setVisibility(View.INVISIBLE);
							iVideoView.getProgressBar().setVisibility(View.INVISIBLE);	
						}
					}
					
					// Set on every pass of the loop, so it stays false only when
					// GlobalUnit.m_iDisPlayMode is 0.
					m_bDoubleTap = true;
				}
				
				if( iTempVideoView.getServerClient() != null )
				{
					boolean 		bHadShowSwitch = CheckNeedShowCodeStreamSwitch( iTempVideoView.getServerClient() );
					
					if( bHadShowSwitch &&
						GlobalUnit.m_bMainCodeStream )
					{
						startRequestLive( iTempVideoView.getServerName(),
										iTempVideoView.getServerClient(),
										iTempVideoView.getPlayerIndex(), 
										iTempVideoView,
										iTempVideoView.getServerAddress() );
					}
				}
				
				// Portrait uses full width and double cell height; landscape fills the screen.
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					iVideoWidth = GlobalUnit.m_iScreenWidth;
					iVideoHeight = iVideoPlayerHeight * 2;
				}
				else if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					iVideoWidth = GlobalUnit.m_iScreenWidth;
					iVideoHeight = GlobalUnit.m_iScreenHeight;
				}
				
				
				iTempVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth,iVideoHeight,0,0));
				// The progress bar is one sixth of the video size and centred: for width 720 it is
				// 120 wide at x 300, since 720*5/12 equals (720 - 120) / 2.
				iTempProgress.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth/6,iVideoHeight/6,
						iVideoWidth*5/12,iVideoHeight*5/12));
				iTempProgress.setVisibility( View.VISIBLE );
				iFlashView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth,iVideoHeight,0,0));
		
				iTempVideoView.SetupLayout();
				
				
				// Hidden first so it appears only when CheckNeedShowCodeStreamSwitch accepts the
				// zoomed window's server.
				m_layoutCodeStream.setVisibility(View.INVISIBLE);
				
				
				ServerBase iServerClient = iTempVideoView.getServerClient();
				if( iServerClient != null )
				{
					if( CheckNeedShowCodeStreamSwitch( iServerClient ) )
					{
						m_layoutCodeStream.setVisibility(View.VISIBLE);
					}
					UpdateFunctionArea();
				}
				
			}
		}
		
	}
	
	/**
	 * Removes at most the first matching entry; a null view leaves the list unchanged.
	 */
	void RemoveExistPlayerChannel(VideoView iVideoView)
	{
		if(iVideoView != null )
		{
			for( int i = 0; i < m_iPlayerChannel.size(); i++ )
			{
				ServerChannelItem iItem = m_iPlayerChannel.get( i );
				if( iVideoView.getId() != iItem.m_iVideoId &&
					iVideoView.getServerAddress().equals( iItem.m_strServerAddress ) &&
					iVideoView.getPlayerIndex() == iItem.m_iChannel )
				{
					m_iPlayerChannel.remove( i );
					break;
				}
			}
		}
	}
	
	
	/**
	 * Stops every window whose server address equals the device's address; windows with no address
	 * are skipped. Only the first m_iDisplayMode windows are checked.
	 */
	void StopDeviceChannel(DeviceItem item)
	{
		for(int i = 0;i<m_iDisplayMode;i++)
		{
			if(m_VideoWindow[i].getServerAddress()!=null&&m_VideoWindow[i].getServerAddress().equals(item.m_strServerAddress))
			{
				stopRequestChannel(m_VideoWindow[i], item.m_ServerClient,m_VideoWindow[i].getPlayerIndex(),true);
			}
		}
	}

	/**
	 * Releases the previous player before creating a new one, so at most one press-sound player is
	 * held. The completion listener does nothing, so the player lives until the next call.
	 */
	void PlayButtonAudio()
	{
        if( mediaPlayerAudio != null )
        {
        	mediaPlayerAudio.release();
        	mediaPlayerAudio = null;
        }
        
        if( mediaPlayerAudio == null )
        	mediaPlayerAudio = MediaPlayer.create( this, R.raw.press );
        mediaPlayerAudio.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
			@Override
			public void onCompletion(MediaPlayer mp) 
			{	
			}
        });
        mediaPlayerAudio.start();

	}

/*
 * Runs a live-view screen that shows camera channels in a grid of VideoView windows. Channel picks
 * from the server list come in through OnChannelClick and OnChoiceClick, pass to startRequestLive,
 * which stops any stream already in the target window, and then to requestLive, which checks the
 * device's per-channel permission mask before calling setChannel. The code shares several pieces
 * of state: m_VideoWindow, the window count m_iDisplayMode, the one-shot m_bFirstRequest flag, and
 * the talk-request flag guarded by a lock. It also plays capture and alarm sounds, vibrates, and
 * saves and restores which channel each window showed.
 */
	/**
	 * Releases any earlier player before creating a new one, so each capture restarts the sound
	 * from the beginning and earlier players are not left open; after that release the null check
	 * below is always true.
	 */
	void PlayCaptureAudio()
	{
		if (mediaPlayerCapture != null)
		{
			mediaPlayerCapture.release();
			mediaPlayerCapture = null;
		}
		
		if (mediaPlayerCapture==null)
			mediaPlayerCapture = MediaPlayer.create(this,R.raw.captureaudio);
		mediaPlayerCapture.start();
	}
	
	void PlayAlarmAudio()
	{
		if (!m_bPlayingAlarm)
		{
			m_bPlayingAlarm = true;
			MediaPlayer mediaPlayer01;
			mediaPlayer01=MediaPlayer.create(this, R.raw.hifi);	
			mediaPlayer01.start();
			mediaPlayer01.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
			{
			    @Override
			    public void onCompletion(final MediaPlayer mp) 
			    {
			    	m_bPlayingAlarm = false;
			    	mp.release();
			    }
			});
		}
	}
	
	void PlayShakeAudio()
	{
	    Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
	    // In the pattern, the first value is a delay and the rest alternate on and off: wait 100
	    // ms, vibrate 10 ms, pause 100 ms, vibrate 1000 ms. A repeat index of -1 plays it once.
	    vibrator.vibrate(new long[]{100,10,100,1000}, -1);
	}

	@Override
	public void changeTalkState()
	{
		RequestTalkResult(true);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) 
	{
		System.out.println("-----------------------------");
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) 
	{
		return false;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) 
	{
		System.out.println("=================================");
		return false;
	}
	
	/**
	 * Builds the flipper only once; a second call returns until cancelFlipping clears it. The
	 * flipper is sized with the screen height as its width and the screen width as its height, and
	 * it receives every selected window, with that window's progress bar added to the outer
	 * layout.
	 */
	public void initFlipping()
	{
		if(m_vfVideoView != null)
		{
			return;
		}
		m_vfVideoView = new ViewFlipper(_liveApp);
	    m_vfVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(
	            GlobalUnit.m_iScreenHeight, GlobalUnit.m_iScreenWidth, 0 , 0));
		layout.addView(m_vfVideoView);
		for (int i=0; i<m_VideoWindow.length;i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			if (iTempVideoView.getSelectState())
			{
				m_vfVideoView.addView(iTempVideoView);
				layout.addView(iTempVideoView.getProgressBar());
			}
		}
		
		// Adds at most one spare view, the first match, and then returns. The spare's progress bar
		// is set to one sixth of each dimension and placed at 5/12 of each, which centres it.
		for (int i=0; i<m_AllVideoViewList.size(); ++i)
		{
			VideoView iTempVideoView = m_AllVideoViewList.elementAt(i);
			if (iTempVideoView.getPlayerIndex() == -1 && !iTempVideoView.getSelectState())
			{
				iTempVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenHeight, GlobalUnit.m_iScreenWidth, 0 , 0));
				if (iTempVideoView.getProgressBar() != null)
				{
					iTempVideoView.getProgressBar().setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenHeight/6,
							GlobalUnit.m_iScreenWidth/6, GlobalUnit.m_iScreenHeight*5/12, GlobalUnit.m_iScreenWidth*5/12));
					iTempVideoView.getProgressBar().setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenHeight/6,
							GlobalUnit.m_iScreenWidth/6, GlobalUnit.m_iScreenHeight*5/12, GlobalUnit.m_iScreenWidth*5/12));
				}

				m_vfVideoView.addView(iTempVideoView);
				return;
			}	
		}
		
	}
	/**
	 * Empties the flipper before removing it and sets the field to null, so a later initFlipping
	 * builds a fresh one.
	 */
	public void cancelFlipping()
	{
		if(m_vfVideoView != null)
		{
			m_vfVideoView.removeAllViews();
			layout.removeView(m_vfVideoView);
			m_vfVideoView = null;
		}
	}

	@Override
	public void onSave(int iPosition, String text)
	{
		// iPosition must already exist in m_PTZNameList, because set replaces an entry and cannot
		// append one.
		m_PTZNameList.set(iPosition, text);
	}

	void addServerList()
	{
		// The list fills the screen and reports back to this activity through both interfaces. Its
		// container starts invisible.
		m_pServerList = new ServerListView2(this, null);
		m_pServerList.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
		m_pServerList.SetupLayout();
		m_pServerList.SetLiveViewDelegate(_liveApp);
		m_pServerList.SetServerInterface(_liveApp);
		m_pServerList.SetLoginInterface();
		layoutServerList.addView(m_pServerList);
		layoutServerList.setVisibility(View.INVISIBLE);
	}

	void DeleteDevice()
	{
		
	}
	
	void DeleteFavChannel()
	{
		
	}
	
	Object automutex;
	/**
	 * Holds automutex for the whole pass, so automutex must be non-null and two calls never
	 * interleave. Every visible window still bound to strAddress with a channel of 0 or more gets
	 * that channel requested again, unless the screen is hidden. The server list is refreshed
	 * afterwards either way.
	 */
	void AutoRequestLive(String strAddress)
	{
		synchronized (automutex)
		{
			for (int j=0; j<m_iDisplayMode; j++)
			{
				VideoView iTempVideoView = m_VideoWindow[j];
				if (iTempVideoView != null && iTempVideoView.getPlayerIndex() >=0 && iTempVideoView.getServerAddress()!=null)
				{
					if (iTempVideoView.getServerAddress().equals(strAddress))
					{
						if (!m_bInHideState)
						{
							DeviceItem mDeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(strAddress);
							startRequestLive(mDeviceItem.m_strServerName, mDeviceItem.m_ServerClient,
									iTempVideoView.getPlayerIndex(),
									iTempVideoView, strAddress);
							
							if (m_pServerList != null)
							{
								m_pServerList.SetPlayerChannel(strAddress, iTempVideoView.getPlayerIndex());
							}
						}
					}
				}
			}
			
			if (m_pServerList != null)
			{
				// For every list type except 50, the remaining-count text is rebuilt from the
				// number of channels now playing.
				if (m_pServerList.GetServerListType() != 50)
				{
					m_pServerList.SetRemainText(m_pServerList.GetPlayChannelCount());
				}
				m_pServerList.UpdateServerList();
			}
		}

	}
	
	/**
	 * Replaces the selected window's stream. The old channel is stopped only when the current
	 * player index is above 0; the new request then goes through the normal permission check.
	 */
	void changeChannel(String strServerName,ServerBase mServerClient, int iChannel,String strServerAddress,int iServerPort,boolean bMainStream)
	{
		VideoView iTempVideoView = getSelectedPlayer();
		if (iTempVideoView.getPlayerIndex()>0)
		{
			stopRequestChannel(iTempVideoView,iTempVideoView.getServerClient(),iTempVideoView.getPlayerIndex(),true);
		}

		requestLive(strServerName, mServerClient, iChannel, iTempVideoView, strServerAddress);
	}

	void requestLive(String strServerName,final ServerBase mServerClient, int iChannelIndex, VideoView iTempVideoView,
			            String strServerAddress)
	{
		// A missing client or a negative channel leaves the window untouched.
		if (mServerClient == null || iChannelIndex < 0)
		{
			return ;
		}
		
		mServerClient.setInterface(_liveApp);

		DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
		if (item!=null)
		{
			// Asks for the main stream only when the switch applies, which means a single window
			// and login type 1; otherwise it asks for the sub stream.
			boolean bMainStream = false;
			if (CheckNeedShowCodeStreamSwitch(mServerClient))
			{
				bMainStream = GlobalUnit.m_bMainCodeStream;
			}
			// The window is bound to the server and channel before the permission check, so a
			// window showing "no authority" still records what it was asked to show.
			iTempVideoView.setPlayerIndex(iChannelIndex);
			iTempVideoView.setServerClient(mServerClient);
			iTempVideoView.setServerName(strServerName);
			iTempVideoView.setServerAddress(strServerAddress);
			// Channels are 1-based and channel n tests bit n-1. For example, with a mask of 5
			// (binary 101), channels 1 and 3 pass and channel 2 shows no authority.
			if (item.m_bAuthRemoteView && ((item.m_authRemoteViewCH & (1 << (iChannelIndex-1)) ) != 0) )
			{
				iTempVideoView.showProgressBar(true);
				updateStateMesssage(mServerClient,iChannelIndex);
				System.out.println(iChannelIndex + "---requestLive bMainStream = " + bMainStream);
				if (mServerClient != null)
				{
					mServerClient.setChannel(iChannelIndex,m_bFirstRequest, false,bMainStream);
					iTempVideoView.setPreCodeStream(bMainStream);
					m_bFirstRequest = false;
				}
			}
			else
			{
				iTempVideoView.ShowNoAuthority(true);
			}
		}
	}

	/**
	 * If the window already plays a channel, that stream is stopped and its decoder released
	 * before requestLive rebinds the window.
	 */
	void startRequestLive(String strServerName,ServerBase mServerClient, int iChannelIndex, VideoView iTempVideoView,
							String strServerAddress)
	{
		if (iTempVideoView.getPlayerIndex()>0 && iTempVideoView.getServerClient() != null)
		{
			ServerBase mClient = iTempVideoView.getServerClient();
			int iChannel = iTempVideoView.getPlayerIndex();

			stopRequestChannel(iTempVideoView,mClient,iChannel,true);
			
			iTempVideoView.ReleaseDecode();
		}

		requestLive(strServerName, mServerClient, iChannelIndex, iTempVideoView,strServerAddress);
	}
	
	void DisConnectDevice(String strAddress)
	{
		// Talk is stopped only if it is active and runs against this same address; requests are
		// then allowed again.
		if (m_bTalkPlaying && m_TalkServerClient != null && m_TalkServerClient.GetServerAddress().equals(strAddress) )
		{		
			stopTalk(m_TalkServerClient);
			m_bCanRequestTalk = true;
		}
		
		// Each window bound to the address has audio stopped, recording and capture ended, and its
		// buffer cleared, and then loses its client. Its address and player index stay in place,
		// which lets AutoRequestLive find the window and request it again later.
		for (int i=0; i<m_VideoWindow.length; i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			if (iTempVideoView != null )
			{
				String strServerAddress = iTempVideoView.getServerAddress();
				if ( strServerAddress != null && strServerAddress.equals(strAddress))
				{
					ServerBase mServerClient = iTempVideoView.getServerClient();
					if (mServerClient != null)
					{
						if (iTempVideoView.getAudioState())
							stopAudio(mServerClient);
					}

					if (iTempVideoView.getRecordState())
						iTempVideoView.record();

					if (iTempVideoView.m_bCapture)
						iTempVideoView.m_bCapture = false;
					
					// The capture and record buttons show the selected window's state, so they are
					// reset only when that window is the one being disconnected.
					if (iTempVideoView.getSelectState())
					{
						btnCapture.setBackgroundResource(R.drawable.capture);
						btnRecord.setBackgroundResource(R.drawable.record);
					}
					
					iTempVideoView.setBufferNull();
					
					iTempVideoView.setServerClient(null);
					iTempVideoView.HideVideoView();
				}
			}
		}
	}
	
	public void onReplyRemoteLive(int iChannel, int frameIndex, int streamID)
	{
	}
	@Override
	public void onHeadFlag()
	{
	}
	
	@Override
	public void Server_EnterConfigureResult(boolean bSucceed)
	{

	}
	
	@Override
	public void Server_QueryConfigureParams(byte[] pDataBuffer,int iDataLen)
	{

	}

	@Override
	public void Server_SaveConfigureResult(boolean bSucceed)
	{

	}

	@Override
	public void Server_CheckEmailResult(boolean bSucceed)
	{

	}
	
	@Override
	public void RequestTalkResult(boolean bSucceed)
	{
		// The flag is reset whether or not talk succeeded, so a failed attempt still lets the user
		// try again.
		m_bCanRequestTalkLock.lock();
		m_bCanRequestTalk = true;
		m_bCanRequestTalkLock.unlock();
		// The result goes to handler as message 1007 or 1008 instead of changing views directly in
		// this callback.
		if (bSucceed)
		{
			handler.sendEmptyMessage(1007);
		}
		else
		{
			handler.sendEmptyMessage(1008);
		}
	}
	@Override
	public void onRemoteVideoEnd()    //远程录像播放结束
	{
	}
	
	public void ShowAlarmDeviceOffline()
	{
		handler.sendEmptyMessage(36876);
	}
	
	void ModifyDevice(ServerListItem item,int position,boolean bFavModify)
	{
		
	}
	
	/**
	 * Saves the window count and one (name, address, channel) triple for each non-null visible
	 * window, in window order.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("DisPlayMode", m_iDisplayMode);
		
		VideoView pVideoView = null;
		ArrayList<String> iList = new ArrayList<String>();
		for (int i=0;i<m_iDisplayMode;i++)
		{
			pVideoView = m_VideoWindow[i];
			if (pVideoView != null )
			{
				iList.add(pVideoView.getServerName());
				iList.add(pVideoView.getServerAddress());
				iList.add(Integer.toString(pVideoView.getPlayerIndex()));
			}
		}
		outState.putStringArrayList("VideoViewState", iList);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null)
		{
			m_iDisplayMode = savedInstanceState.getInt("DisPlayMode");
			ShowVideoArea(m_iDisplayMode);
			ArrayList<String> iList = savedInstanceState.getStringArrayList("VideoViewState");
			VideoView iVideoView;
			int iPlayIndex = 0;
			// Reads the triples three entries at a time, and iPlayIndex advances once per triple,
			// so window k receives triple k. A triple with a null address or channel -1 leaves its
			// window unchanged but still uses up an index.
			for (int i=0;i<iList.size();)
			{
				String strServerName = iList.get(i);
				String strServerAddress = iList.get(i+1);
				int iChannel = Integer.parseInt(iList.get(i+2));
				if (strServerAddress != null && iChannel != -1)
				{
					ServerListItem item = new ServerListItem();
					item.setItem(strServerName, strServerAddress, "", "", false, false);
					iVideoView = m_VideoWindow[iPlayIndex];
					if (iVideoView != null)
					{
						iVideoView.setServerName(strServerName);
						iVideoView.setServerAddress(strServerAddress);
						iVideoView.setPlayerIndex(iChannel);
					}
				}
				i=i+3;
				iPlayIndex = iPlayIndex + 1;
			}
			
			// Favorite names and the device lists are reloaded after the windows are bound.
			GlobalUnit.InitFavoriteNames(this);
			GlobalUnit.m_GlobalItem.ReadDevice();
			GlobalUnit.m_GlobalItem.ReadFavDevice();
		}
	}

	@Override
	public void OnGroupClick(String strServerAddress, String strAccount,
			String strPassword)
	{
		
	}

	@Override
	public void OnReturnClick()
	{
		returnServerList();
	}

	@Override
	public void OnChannelClick(String strAddress, int iChannel)
	{
		DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(strAddress);
		if (item != null) 
		{
			// When the channel limit is reached, message 36875 goes to the login handler and
			// nothing is requested.
			if (!IsCanPlayChannel(item.m_strServerAddress, true))
			{
				m_LoginHandler.sendEmptyMessage(36875);
			}
			else
			{    
				startRequestLive(item.m_strServerName, item.m_ServerClient, iChannel, getSelectedPlayer(),item.m_strServerAddress);
				// After a channel is chosen, the screen follows the sensor again; then the server
				// list closes.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				
				returnServerList();

			}
		}
	}

	/**
	 * The result depends only on login type 1 and a single-window layout; the client passed in is
	 * not consulted.
	 */
	public boolean CheckNeedShowCodeStreamSwitch(ServerBase serverclient) 
	{
		if (GlobalUnit.m_iLoginType == 1 && m_iDisplayMode == 1 )
		{
			return true;
		}
		
		return false;
	}

	@Override
	public void OnChoiceClick(ArrayList<ServerChannelItem> items) 			  // 选择同时预览的通道
	{
		long time = System.currentTimeMillis();
		returnServerList();

		if (items == null)
		{
			return;
		}
		int iCount = items.size();
		if (iCount==0)
		{
			return;
		}	
		
		// Rounds the count up to a supported layout; for example, 5 chosen channels give mode 6.
		GlobalUnit.m_iDisPlayMode = JudgeDisplayMode(iCount);
		m_iDisplayMode = GlobalUnit.m_iDisPlayMode;
		
		// Every bound window is stopped before the layout changes, so no old stream keeps running
		// in a window that is reused.
		for (int i=0;i<m_VideoWindow.length;i++)
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			ServerBase mServerClient = iTempVideoView.getServerClient();
			int iChannelIndex = iTempVideoView.getPlayerIndex();
			if (mServerClient != null && iChannelIndex != -1 )
			{
				stopRequestChannel(iTempVideoView,mServerClient,iChannelIndex,true);
			}
		}
		
		
		ShowVideoArea(GlobalUnit.m_iDisPlayMode);
		// 开始请求通道
		
		boolean isAllCanPlay = true;
		for (int i=0;i<iCount;i++)
		{
			ServerChannelItem item = items.get(i);
			DeviceItem iDeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(item.m_strServerAddress);

			// Becomes false once any item is refused, and then the limit message appears after the
			// loop.
			boolean bCanPlay = IsCanPlayChannel(item.m_strServerAddress, false);
			isAllCanPlay = isAllCanPlay && bCanPlay;
			if (bCanPlay)
			{
				if (iDeviceItem.m_bLoginState)
				{
					startRequestLive(iDeviceItem.m_strServerName, iDeviceItem.m_ServerClient, item.m_iChannel,
							 	m_VideoWindow[i],
							 	iDeviceItem.m_strServerAddress);
				}
			}
			// Offline devices are never requested; their window shows the offline marker instead.
			if (iDeviceItem != null && !iDeviceItem.m_bLoginState)
			{
				m_VideoWindow[i].ShowDeviceOffline(true);
			}
		}

		// The stream-switch panel is hidden first and shown again only when the selected window
		// has a client and the switch applies.
		m_layoutCodeStream.setVisibility(View.INVISIBLE);
		VideoView  videoView = getSelectedPlayer();
		ServerBase iServerClient = videoView.getServerClient();
		if (iServerClient!=null)
		{
			if (CheckNeedShowCodeStreamSwitch(iServerClient))
			{
				m_layoutCodeStream.setVisibility(View.VISIBLE);
			}
			
			UpdateFunctionArea();
		}

		
		if (!isAllCanPlay) 
		{
			showMessageBox(getString(R.string.Fav_IPC_NVR_Limited_Number));
		}

		// CMS 模式下列表类型为 50 时,更新收藏组的选中状态
		if (GlobalUnit.m_bCMSStatus && m_pServerList.GetServerListType() == 50 && m_iFavoriteSetIndex != -1)
		{
			FavoriteItem iFavoriteItem;
			// Clears every group's selection flag, then selects only the group at
			// m_iFavoriteSetIndex and records it as the current choice.
			for (int i = 0; i < m_FavGroupItemList.size(); i++)
			{
				iFavoriteItem = (FavoriteItem)m_FavGroupItemList.get(i);
				if (iFavoriteItem.m_bGroupSelect)
				{
					iFavoriteItem.m_bGroupSelect = false;
					m_FavGroupItemList.set(i, iFavoriteItem);
				}
				if (i == m_iFavoriteSetIndex)
				{
					iFavoriteItem.m_bGroupSelect = true;
					m_FavGroupItemList.set(i, iFavoriteItem);
				}
			}
			
			m_iFavoriteSelect = m_iFavoriteSetIndex;
		}
		
		
		// Integer division reports whole seconds, so 1800 ms prints as 1.
		System.out.println("onChoiceClick time is " + (System.currentTimeMillis() - time) / 1000);
	}

	/**
	 * Maps a channel count to the smallest layout that holds it: 0 or 1 gives 1, 7 gives 8, and 10
	 * gives 13. Counts above 16 match no branch and return 1.
	 */
	public int JudgeDisplayMode(int iChannelCount)
	{
		int iDisPlayMode = 1;
		if (iChannelCount > 1)
		{
			if (iChannelCount <= 4)
				iDisPlayMode = 4;
			else
			if (iChannelCount <= 6)
				iDisPlayMode = 6;
			else
			if (iChannelCount <= 8)
				iDisPlayMode = 8;
			else
			if (iChannelCount <= 9)
				iDisPlayMode = 9;
			else
			if (iChannelCount <= 13)
				iDisPlayMode = 13;
			else
			if (iChannelCount <= 16)
				iDisPlayMode = 16;
		}
		return iDisPlayMode;
	}

	@Override
	public void OnModifyFavorite(String strName, int bSelected) 		//  -1 - 修改名称;  其他 - 通道数
	{
		// When no group is set, nothing changes. Otherwise either the name or the channel count is
		// updated, and the adapter is told to redraw.
		if (m_iFavoriteSetIndex != -1)
		{
			FavoriteItem iFavoriteItem = (FavoriteItem) m_FavGroupItemList.get(m_iFavoriteSetIndex);
			if (bSelected == -1)
			{
				iFavoriteItem.m_strFaviriteName = strName;
			}
			else
			{
				iFavoriteItem.iFavCHCount = bSelected;
			}
			
			m_FavGroupItemList.set(m_iFavoriteSetIndex, iFavoriteItem);
			if (m_FavGroupAdapter != null)
			{
				m_FavGroupAdapter.notifyDataSetChanged();
			}
		}

	}

/*
 * Handles a live-view screen's favourite playback, channel check-box selection and gestures on its
 * video windows. ClickFavorite checks how many favourite channels exist, then PlayFavoriteChannel
 * picks a layout, stops every running window and starts one request per favourite item. Taps, long
 * presses, flings, pinches and the onDoubleClick touch listener all act on the same shared state:
 * the m_VideoWindow array, the currently selected VideoView, m_iDisplayMode, m_bIsPTZShow and the
 * Handler. Channel stepping and PTZ gestures act only when m_iDisplayMode is 1. In that mode
 * m_bIsPTZShow chooses between sending a PTZ command and moving to the neighbouring channel.
 */
/**
 * Takes callbacks from the server layer, gesture detectors, the server list and each VideoView.
 * All of them drive the same window array and selection.
 */
	/**
	 * Finger distance taken at the second pointer's down event and compared with the distance at
	 * pointer up.
	 */
	private float						m_oldDist;
	/**
	 * Set only when the starting finger spread exceeds 10 px, and cleared on every pointer up.
	 */
	private boolean m_bZoomMode;

	
	/**
	 * Counts the favourite channels: in CMS mode from the selected group, otherwise from the
	 * logged-in device. A count of 0 shows a prompt, and more than 9 shows a warning unless
	 * GlobalUnit.m_bBestPlayAlert is set. Any other count plays the items of m_iFavoriteSelect.
	 */
	void ClickFavorite()
	{
		// Stays 0 when there is no server list or no logged-in device, which leads to the "set
		// favourite group" prompt.
		int iFavoriteCounts = 0;
		if ( GlobalUnit.m_bCMSStatus )
		{
			if ( -1 == m_iFavoriteSelect )
			{
				showMessageBox(getResources().getString(R.string.Live_Not_Select_Fav_Group_Setting_Now),
												36864);
				return;
			}
			else
			{
				if ( null != m_pServerList )
				{
					iFavoriteCounts = m_pServerList.GetFavChanCountInCMS(m_iFavoriteSelect);
				}
			}
		}
		else
		{
			if ( null != m_pServerList )
			{
				int iIndex = m_pServerList.GetLoginDeviceIndex();
				if ( -1 != iIndex )
				{
					iFavoriteCounts = m_pServerList.GetFavChanCountOutCMS(iIndex);
				}
			}
		}
		
		// Example: with 12 channels and m_bBestPlayAlert false, only the warning is shown and
		// nothing plays. With the flag true, all 12 are played.
		if ( 0 == iFavoriteCounts )
		{
			showMessageBox(getResources().getString(R.string.Live_Setting_Fav_Group_Now),
											36864);
		}
		else if ( !GlobalUnit.m_bBestPlayAlert && iFavoriteCounts > 9 )
		{
			//大于9路视频通道,提示相应的提示信息
			showMessageBox(getResources().getString(R.string.ServerList_Over_Best_Play),36866);
		}
		else
		{
			// m_pServerList cannot be null here, because a nonzero count can only come from it.
			ArrayList<ServerChannelItem> iFavoriteItems = m_pServerList.GetFavoriteItems(m_iFavoriteSelect);
			PlayFavoriteChannel(iFavoriteItems);
		}
	}
	
	/**
	 * Null or empty lists return before any window changes, so current playback is kept.
	 */
	void PlayFavoriteChannel(ArrayList<ServerChannelItem> iFavoriteItems)
	{
		if ( null == iFavoriteItems )
		{
			return;
		}
		
		int iCount = iFavoriteItems.size();
		
		if ( 0 == iCount )
		{
			return;
		}
		
		// The layout is chosen from the item count and shown before the loops that index
		// m_VideoWindow.
		GlobalUnit.m_iDisPlayMode = JudgeDisplayMode(iCount);
		ShowVideoArea(GlobalUnit.m_iDisPlayMode);
		
		// Every window that has a client and a channel is stopped first, so no old stream survives
		// in the new layout.
		for ( int i = 0; i < m_VideoWindow.length; i++ )
		{
			VideoView iTempVideoView = m_VideoWindow[i];
		    ServerBase mServerClient = iTempVideoView.getServerClient();
		    int iChannelIndex = iTempVideoView.getPlayerIndex();
		    
			if ( null != mServerClient && -1 != iChannelIndex )
			{
				stopRequestChannel(iTempVideoView, mServerClient, iChannelIndex, true);
			}
		}

		boolean isAllCanPlay=true;
		// Item i plays in window i, so the layout chosen for iCount must provide at least iCount
		// windows.
		for ( int i = 0; i < iCount; i++ )
		{
			ServerChannelItem item = iFavoriteItems.get(i);
			DeviceItem iDeviceItem = GlobalUnit.m_GlobalItem.getDeviceItem(item.m_strServerAddress);	
			// A live request is sent only when IsCanPlayChannel allows the address and the device
			// is logged in.
			boolean bCanPlay=IsCanPlayChannel(item.m_strServerAddress,false);
			isAllCanPlay=isAllCanPlay && bCanPlay;
			if ( null != iDeviceItem )
			{
				if ( bCanPlay && iDeviceItem.m_bLoginState )
				{
					startRequestLive(iDeviceItem.m_strServerName, iDeviceItem.m_ServerClient,
												item.m_iChannel, m_VideoWindow[i], iDeviceItem.m_strServerAddress);
				}
				// A logged-out device marks its window offline. An address with no DeviceItem
				// leaves its window untouched.
				if ( !iDeviceItem.m_bLoginState )
				{
					m_VideoWindow[i].ShowDeviceOffline(true);
				}
			}
		}
		if ( !isAllCanPlay )
		{
			showMessageBox(getString(R.string.Fav_IPC_NVR_Limited_Number));
		}
		// The code-stream switch stays hidden unless the selected window has a client that needs
		// it. The function area is refreshed only in that case.
		ServerBase iServerClient = getSelectedPlayer().getServerClient();
		m_layoutCodeStream.setVisibility(View.INVISIBLE);
		if ( null != iServerClient )
		{
			if (CheckNeedShowCodeStreamSwitch(iServerClient))
			{
				m_layoutCodeStream.setVisibility(View.VISIBLE);
			}
		    UpdateFunctionArea();
		}
	}
	
	
	/**
	 * iChannel is 1-based, and values outside 1..myCbChannel.length are ignored. A newly checked
	 * box evicts the oldest one once the list is full. Example: with display mode 4 and boxes
	 * 1,2,3,4 checked, checking 5 unchecks 1, leaving 2,3,4,5.
	 */
	void selectChannel(int iChannel)
	{
		if ( iChannel < 1 || iChannel > myCbChannel.length )
		{
			return;
		}
		
		UICheckBox checkBox = myCbChannel[iChannel-1];

		if ( checkBox.GetCheckState() )
		{
			int iCount = GlobalUnit.m_iDisPlayMode;

			if ( m_CheckBoxList.size() >= iCount )
			{
				m_CheckBoxList.elementAt(0).SetCheckState(false);
				m_CheckBoxList.remove(0);
			}

			// save the new click checkbox
			m_CheckBoxList.addElement(checkBox);
		}
		else
		{
			// An unchecked box is looked up by reference and dropped from the ordered list.
			for ( int i = 0; i < m_CheckBoxList.size(); i++ )
			{
				if ( checkBox == m_CheckBoxList.get(i) )
				{
					m_CheckBoxList.get(i).SetCheckState(false);
					m_CheckBoxList.remove(i);// delete the checkbox
				}
			}
		}
	}
	
	/**
	 * This class takes no action on these server data replies.
	 */
	@Override
	public void ReplyDeviceData(int iReplyIndex, byte[] pData, int length)
	{
	}
	
	@Override
	public void onSearchLiveData(byte[] data, int iReadBefore, int iItemCount)
	{
	}
	
	@Override
	public void RequestDVR4LiveData(byte[] data, int iReadBefore)
	{
	}
	
	/**
	 * Selects the tapped window, deselects the rest and matches the audio and record button images
	 * to that window's state. A window with player index -1 always shows the plain audio icon and
	 * also posts 1009.
	 */
	@Override
	public void VideoViewInterface_SingleTap(VideoView iVideoView)
	{
		for ( int i = 0; i < m_VideoWindow.length; i++ )
		{
			VideoView iTempVideoView = m_VideoWindow[i];
			if ( iTempVideoView == iVideoView )
			{
				iTempVideoView.setSelected(true);					
				if( iTempVideoView.getPlayerIndex() != -1 )	
				{
					if(iTempVideoView.getAudioState() )
					{
						if(btnAudio!=null)
						btnAudio.setBackgroundResource(R.drawable.audioon);
					}
					else
					{
						if(btnAudio!=null)
						btnAudio.setBackgroundResource(R.drawable.audio);
					}
				}
				else
				{
					if(btnAudio!=null)
						btnAudio.setBackgroundResource(R.drawable.audio);
				}
						
				if(btnRecord!=null)
				{
					if(iTempVideoView.getRecordState())
					{
						btnRecord.setBackgroundResource(R.drawable.recordon);
					}
					else
					{
						btnRecord.setBackgroundResource(R.drawable.record);					
					}
				}					
			}
			else
			{
				iTempVideoView.setSelected(false);
			}				
		}
		if(iVideoView.getPlayerIndex() == -1){
			handler.sendEmptyMessage(1009);
		}
	}
	
	/**
	 * Ignores which view was tapped and toggles through DoubleClickVideo with the current display
	 * mode.
	 */
	@Override
	public void VideoViewInterface_DoubleTap(VideoView iVideoView)
	{
		DoubleClickVideo(m_iDisplayMode);
	}
	
	/**
	 * Selects the view the same way as a single tap, then always posts 1009, even for a playing
	 * window.
	 */
	@Override
	public void VideoViewInterface_LongPress(VideoView iVideoView, int iChannel)
	{
		VideoViewInterface_SingleTap(iVideoView);
		handler.sendEmptyMessage(1009);
	}
	
	/**
	 * Pinch events are passed on only in single-window mode while PTZ is shown.
	 */
	@Override
	public void VideoViewInterface_ScaleWithTwoFinger(MotionEvent e)
	{
		if ( 1 == m_iDisplayMode &&
			m_bIsPTZShow )
		{
			scaleWithFinger(e);
		}
	}
	
	/**
	 * Acts on the selected window, not on iChannel. In mode 1 with PTZ shown, the direction is
	 * sent directly as a PTZ command. Otherwise direction 1 moves to the next channel and 2 to the
	 * previous one, wrapping around. Example: with 8 channels, channel 8 plus direction 1 gives
	 * channel 1, and channel 1 plus direction 2 gives channel 8.
	 */
	@Override
	public void VideoViewInterface_Fling(int direction, int iChannel,
			MotionEvent e)
	{
		VideoView iTempVideoView = getSelectedPlayer();
		int ichannel = iTempVideoView.getPlayerIndex();	
		if( ichannel != -1)
		{  
			ServerBase mServerClient = iTempVideoView.getServerClient();	
			if(mServerClient != null)
			{
				DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
				if(item != null )
				{
					if(m_iDisplayMode == 1)
					{
						if ( m_bIsPTZShow )
						{
							ptzOperation(mServerClient, direction, 0);
							System.out.println("----broview ptzOperation: " + direction + " ---");
						}
						else if ( direction == 1 )
						{
							if( ichannel != -1)
							{
								// A single-channel device has nowhere to step, so nothing is
								// stopped.
								if(item.m_iTotalChannelCount == 1)
								{
									return ;
								}
								// The old stream is stopped before the same view requests the new
								// channel.
								stopRequestChannel(iTempVideoView, mServerClient, ichannel, true);
							
								if( ichannel ==  item.m_iTotalChannelCount)
								{
									requestLive(item.m_strServerName, mServerClient, 1, iTempVideoView, item.m_strServerAddress);
								}
								else
								{
									requestLive(item.m_strServerName, mServerClient, ichannel + 1, iTempVideoView, item.m_strServerAddress);
								}
								iTempVideoView.setSelected(true);	
							}
							else
							{
								m_toast.setText(R.string.vedionotsetchannel);
								m_toast.show();
							}
						}
						else if ( direction == 2 )
						{
							if( ichannel != -1)
							{
								if(item.m_iTotalChannelCount == 1)
								{
									return ;
								}
								stopRequestChannel(iTempVideoView, mServerClient, ichannel, true);
								if( ichannel ==  1)
								{
									requestLive(item.m_strServerName, mServerClient, item.m_iTotalChannelCount, iTempVideoView,item.m_strServerAddress);
								}
								else
								{
									requestLive(item.m_strServerName, mServerClient, ichannel - 1, iTempVideoView,item.m_strServerAddress);
								}
								iTempVideoView.setSelected(true);	
							}
							else
							{
								m_toast.setText(R.string.vedionotsetchannel);
								m_toast.show();
							}
						}
					}

				}
			}
		}
	}
	
	
	/**
	 * ACTION_MASK strips the pointer index bits so secondary pointer events match. Example:
	 * fingers 50 px apart at down and 120 px at up send code 12; 30 px at up sends 11.
	 */
	public void scaleWithFinger(MotionEvent event)
	{
		switch( event.getAction() & MotionEvent.ACTION_MASK )
		{
		case MotionEvent.ACTION_POINTER_DOWN:
			m_oldDist = spacing(event);
			if( m_oldDist > 10f )
			{
				m_bZoomMode = true;
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			if ( m_bZoomMode )
			{
				float newDist = spacing(event);
				if( newDist > 10f )
				{
					VideoView iTempVideoView = getSelectedPlayer();
					if( iTempVideoView.getPlayerIndex() == -1)
					{
						break;
					}
					
					ServerBase mServerClient = iTempVideoView.getServerClient();
					
					if ( null == mServerClient )
					{
						break;
					}
					
					DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);
					
					if ( null != item )
					{
						if( newDist > m_oldDist )
						{
							//zoomIn
							ptzOperation(item.m_ServerClient, 12, 0);
						}
						else
						{
							//zoomOut
							ptzOperation(item.m_ServerClient, 11, 0);
						}
					}
				}
			}
			// Cleared on every pointer up, so each pinch must start with a new spread above 10 px.
			m_bZoomMode = false;
			break;
		}
	}
	
	/**
	 * Returns the straight-line distance between pointers 0 and 1, so the event must carry two
	 * pointers. Example: offsets 30 and 40 give 50.
	 */
	@SuppressLint("NewApi")
	private float spacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return (float) Math.sqrt(x * x + y * y);
	}

	
	
	/**
	 * Links a check box to the channel number and the server name, address and port it stands for.
	 */
	class ChoiceItem
	{
		CheckBox	view;
		int   	m_iChannel;
		String	m_strServerName;
		String	m_strServerAddress;
		int		m_iServerPort;
	}
	
	/**
	 * Touch listener for a video view that combines three detectors. A watcher thread fires a long
	 * press after 2 s. Two downs within 1000 ms and 25 px count as a double click. On release, a
	 * drag of more than 100 px counts as a swipe.
	 */
	class onDoubleClick implements View.OnTouchListener
	{
		int count = 0;
		long firClick = -1;
		long secClick = -1;
		float  firx_down = 0.0f; 
		float  firy_down =0.0f;
		float  secx_down = 0.0f; 
		float  secy_down =0.0f;
		float x_down = 0.0f;
		float y_down = .0f;
		float x_up =0.0f;
		float y_up = 0.0f;
		long downTime = -1;
		long upTime = -1;
		boolean doubleclick = false;
		boolean longclick = true;
		volatile boolean m_bStartLongPress = false;

		// Starts a watcher thread that requests a channel once the press has lasted over 2 seconds
		void postDelayed() 
		{
			 // The start time is captured once per ACTION_DOWN. Clearing m_bStartLongPress on
			 // move, up or double click ends the loop without sending.
			 final long time = System.currentTimeMillis();
			 m_bStartLongPress = true;
			  Thread timeThread = new Thread(){public void run() {super.run();
			  while(m_bStartLongPress) {if((System.currentTimeMillis() -time) >2000) { 
				  m_bStartLongPress = false; handler.sendEmptyMessage(1009);break;}}}};
				  timeThread.start();
		}
		/**
		 * Returns true for every event except the early exits in the swipe path, which return
		 * false.
		 */
		public boolean onTouch (View v, MotionEvent event)
		{				
			float x = event.getX();
			float y = event.getY();
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				postDelayed();
				longclick = true;
				x_down = x; 
				y_down = y;
				downTime = System.currentTimeMillis();
				//点击视频，相应的工具条做出改变,并且对录屏和声音按键做出相应的改变
				for ( int i = 0; i < m_VideoWindow.length; i++ )
				{
					VideoView iTempVideoView = m_VideoWindow[i];
					if ( iTempVideoView == (VideoView)v )
					{
						iTempVideoView.setSelected(true);					
						if( iTempVideoView.getPlayerIndex() != -1 )	
						{
							if(iTempVideoView.getAudioState() )
							{
								if(btnAudio!=null)
								btnAudio.setBackgroundResource(R.drawable.audioon);
							}
							else
							{
								if(btnAudio!=null)
								btnAudio.setBackgroundResource(R.drawable.audio);
							}
						}
						else
						{
							if(btnAudio!=null)
								btnAudio.setBackgroundResource(R.drawable.audio);
						}
								
						if(btnRecord!=null)
						{
							if(iTempVideoView.getRecordState())
							{
								btnRecord.setBackgroundResource(R.drawable.recordon);
							}
							else
							{
								btnRecord.setBackgroundResource(R.drawable.record);					
							}
						}					
					}
					else
					{
						iTempVideoView.setSelected(false);
					}				
				}
				// An empty window posts 1009 and takes no part in double-click counting.
				if(((VideoView)v).getPlayerIndex() == -1){
					handler.sendEmptyMessage(1009);
				}else{
					// count cycles 1,2,1,2…, storing the time and position of alternating downs. A
					// value of -1 in firClick or secClick means that slot has not been set.
					count++;
					if(count >2){
						count = 1;
					}
					if(count== 1){
						firClick = System.currentTimeMillis();
						firx_down = x;
						firy_down = y;
					}else if(count ==2 ){
						secClick = System.currentTimeMillis();
						secx_down = x;
						secy_down = y;
					}
					// Example: downs at 0 ms and 600 ms, 10 px apart, count as a double click. All
					// click state is then reset so a third tap starts fresh.
					if(( firClick >= 0) && (secClick >=0)&&((Math.abs(secClick - firClick)<1000) 
							&&(Math.abs(secx_down-firx_down)<25) && (Math.abs(secy_down-firy_down)<25))){
						{
							doubleclick = true;
							m_bStartLongPress = false;
							DoubleClickVideo(m_iDisplayMode);
							count = 0;
							firClick = -1;
							secClick = -1;
							firx_down = 0.0f; 
							firy_down =0.0f;
							secx_down = 0.0f; 
							secy_down =0.0f;
						}
						
					}
				}
			}else if(MotionEvent.ACTION_MOVE == event.getAction()){
				// Only movement right or down beyond 25 px cancels the long press, because the
				// differences are not absolute.
				if(((event.getX()-x_down)>25)|| ((event.getY()-y_down)>25)){
					longclick = false;
					m_bStartLongPress = false;
				}
			}else if(MotionEvent.ACTION_UP == event.getAction()){
				m_bStartLongPress = false;

				 x_up =event.getX();
				 y_up = event.getY();
				 upTime = System.currentTimeMillis();
					// A swipe counts only if the press lasted under 3000 ms, no coordinate is
					// exactly 0 and this press was not a double click.
					if(Math.abs(upTime -downTime)<3000){
				  if((x_down!=0.0f) && (y_down!=0.0f) &&(x_up!=0.0f) && (y_up!=0.0f) && !doubleclick){
					  {							  
						  VideoView iTempVideoView = getSelectedPlayer();
						  int ichannel = iTempVideoView.getPlayerIndex();						
						  if( ichannel == -1)
						  {
							  return false;
						  }
						  ServerBase mServerClient = iTempVideoView.getServerClient();	
						  if(mServerClient == null)
						  {
							  return false;
						  }
						  DeviceItem item = GlobalUnit.m_GlobalItem.getDeviceItem(mServerClient);	
						  if(item == null )
						  {
							  return false;
						  }
						  // A positive difference means the finger moved left. Example: down at
						  // 300 and up at 150 gives 150, which selects the next channel or PTZ
						  // command 1.
						  if( x_down - x_up > 100)
						  {
							count = 0;
							if(m_iDisplayMode == 1)
							{
								if(m_bIsPTZShow)
								{
									ptzOperation(mServerClient, 1, 0);
									return true;
								}
								else
								{
									if( ichannel != -1)
									{
										if(item.m_iTotalChannelCount == 1)
										{
											return false;
										}
										stopRequestChannel(iTempVideoView, mServerClient, ichannel, true);
									
										if( ichannel ==  item.m_iTotalChannelCount)
										{
											requestLive(item.m_strServerName, mServerClient, 1, iTempVideoView, item.m_strServerAddress);
										}
										else
										{
											requestLive(item.m_strServerName, mServerClient, ichannel + 1, iTempVideoView, item.m_strServerAddress);
										}
										for ( int i = 0; i < m_AllVideoViewList.size(); i++ )
										{
											VideoView iTemp  = m_AllVideoViewList.get(i);
											if ( iTemp.getSelectState() )
											{
												break;
											}
										}
									}
									else
									{
										m_toast.setText(R.string.vedionotsetchannel);
										m_toast.show();
									}
								}
							}							
						  }
						  else if( x_down - x_up < -100)
						  {
							count = 0;
							if(m_iDisplayMode == 1)
							{
								if(m_bIsPTZShow)
								{
									ptzOperation(mServerClient, 2, 0);
									return true;
								}
								else
								{
									if( ichannel != -1)
									{
										if(item.m_iTotalChannelCount == 1)
										{
											return false;
										}
										stopRequestChannel(iTempVideoView, mServerClient, ichannel, true);
										if( ichannel ==  1)
										{
											requestLive(item.m_strServerName, mServerClient, item.m_iTotalChannelCount, iTempVideoView,item.m_strServerAddress);
										}
										else
										{
											requestLive(item.m_strServerName, mServerClient, ichannel - 1, iTempVideoView,item.m_strServerAddress);
										}
										iTempVideoView.setSelected(true);	
										for ( int i = 0; i < m_AllVideoViewList.size(); i++ )
										{
											VideoView iTemp  = m_AllVideoViewList.get(i);
											if ( iTemp.getSelectState() )
											{
												break;
											}
										}
									}
									else
									{
										m_toast.setText(R.string.vedionotsetchannel);
										m_toast.show();
									}
								}
							}														
						  }
						  else if((y_down - y_up)> 100)
						  {
							if(m_bIsPTZShow)
							{
								if(m_iDisplayMode == 1)
								{
									ptzOperation(mServerClient, 3,0);
								}
								
							}
						  }
						  else if((y_down - y_up)<-100)
						  {
							if(m_bIsPTZShow)
							{
								if(m_iDisplayMode == 1)
								{
									ptzOperation(mServerClient, 4,0);
								}
								
							}									
						  }
						}
				  }
				}
				  // The reset values of 0 also make the non-zero check reject an up event that had
				  // no matching down.
				  x_down = 0.0f; 
				  y_down = .0f;
				  x_up = 0.0f;
				  y_up = 0.0f;
				  downTime = -1;
				  upTime = -1;
				  doubleclick = false;
			}					
			return true;
		}
	}
}

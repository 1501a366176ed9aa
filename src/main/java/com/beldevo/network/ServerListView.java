/*
 * Shows a list of saved servers, read from fav.txt under GlobalUnit.PATH, and adds devices that
 * ServerLocal reports while it searches. Opened without extras, the screen is show-only: tapping a
 * row returns that server's name, address, user and password as result 1 and finishes. Opened with
 * extras, a bottom toolbar adds, modifies or deletes entries through ServerOperationView. The
 * static m_ServerList and the adapter rows in mylist are kept index-aligned, and m_iCulSelIndex
 * points into both. The static helpers let other classes change the same list and file.
 */
package com.beldevo.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welrolor.network.R;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class ServerListView extends Activity {

    /**
     * Sizes on a 240-wide, 320-tall reference screen; initInterface scales each one to the real
     * screen size in GlobalUnit.
     */
    final int TITLE_HEIGHT = 30;
    final int RETURN_BUTTON_HEIGHT = 24;
    final int RETURN_BUTTON_WIDTH = 45;
    final int OPERATION_BACK_HEIGHT = 30;
    final int CONTROL_BUTTON_WIDTH = 20;
    final int CONTROL_BUTTON_HEIGHT = 20;
    final int LAYOUT_WIDTH = 40;
    final int LAYOUT_HEIGHT = 25;
    final int CONTROL_BUUTON_COUNT = 3;

    private int iTitleHeight;
    private int iReturnButtonHeight;
    private int iReturnButtonWidth;
    private int iOperationBackHeight;
    private int iControlButtonWidth;
    private int iControlButtonHeight;
    private int iLayoutWidth;
    private int iLayoutHeight;
    /**
     * Static, so it outlives an instance; modifyOneServerListItem reads it as the slot to replace,
     * and it indexes both m_ServerList and mylist.
     */
    static int m_iCulSelIndex = 0;

    private AbsoluteLayout layout = null;
    /**
     * True when the Activity was started with no extras; it decides whether the toolbar is built
     * and whether a tap returns a result.
     */
    private boolean m_bOnlyShow = true;

    /**
     * Shared by every instance and by the static file helpers; parseFileContent clears and refills
     * it from the file.
     */
    private static Vector<ServerItem> m_ServerList = new Vector<ServerItem>();

    private ListView ServerList = null;
    /**
     * One row per server, keyed ItemImage, ItemName and ItemAddress, in the same order as
     * m_ServerList; mSchedule wraps this list, so changes show after a refresh or re-attach.
     */
    ArrayList<HashMap<String, Object>> mylist = new ArrayList<HashMap<String, Object>>();
    SimpleAdapter mSchedule = null;
    private ServerLocal m_ServerLocal = null;
    private Handler m_Handler = null;

    private static final int UPDATE_DEVICE = 4112;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GlobalUnit.HideStatusBar(this);

        // Any extras at all, whatever they hold, switch to edit mode.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            m_bOnlyShow = false;
        } else {
            m_bOnlyShow = true;
        }
        // initInterface must run first, because initData attaches the adapter to the ListView that
        // addListViewArea creates.
        initInterface();
        initData();

        // The handler is built here on the main thread, so handleMessage and its list changes run
        // there; it must exist before ConnectDevice, whose callback posts to it.
        m_Handler = new Handler(){
            @Override public void handleMessage(Message msg){
                switch(msg.what){
                    case UPDATE_DEVICE:
                        ServerItem deviceInfo = (ServerItem)msg.obj;
                        if(deviceInfo != null){
                            // ExistDeviceInfo appends to both lists when the address is new, so
                            // the adapter is refreshed only in that case.
                            boolean exist = ExistDeviceInfo(deviceInfo);
                            if(!exist && mSchedule != null){
                                mSchedule.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
        };

        m_ServerLocal = new ServerLocal();
        m_ServerLocal.setUpdateDevice(m_DeviceInterface);
        m_ServerLocal.ConnectDevice();

    }

    @Override
    protected void onDestroy() {
        // Stopping the search ends further device callbacks, and clearing the handler drops
        // UPDATE_DEVICE messages still queued for this Activity.
        if (m_ServerLocal != null) {
            m_ServerLocal.stopSearchDevice();
        }
        if (m_Handler != null) {
            m_Handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void initInterface() {

        // Integer scaling that truncates. For example, on a 480x800 screen the title is 800*30/320
        // = 75 pixels high and the return button 480*45/240 = 90 wide.
        iTitleHeight = GlobalUnit.m_iScreenHeight * TITLE_HEIGHT / 320;
        iReturnButtonHeight = GlobalUnit.m_iScreenHeight * RETURN_BUTTON_HEIGHT / 320;
        iReturnButtonWidth = GlobalUnit.m_iScreenWidth * RETURN_BUTTON_WIDTH / 240;

        iOperationBackHeight = GlobalUnit.m_iScreenHeight * OPERATION_BACK_HEIGHT / 320;
        // The control button is square, and both sides scale by screen width: 480*20/240 = 40.
        iControlButtonHeight = iControlButtonWidth = GlobalUnit.m_iScreenWidth * CONTROL_BUTTON_WIDTH / 240;
        iLayoutWidth = GlobalUnit.m_iScreenWidth * LAYOUT_WIDTH / 240;
        iLayoutHeight = GlobalUnit.m_iScreenHeight * LAYOUT_HEIGHT / 320;
        layout = new AbsoluteLayout (this);
        layout.setBackgroundResource (R.drawable.background);
        layout.setLayoutParams(new AbsoluteLayout.LayoutParams(
                GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
        setContentView(layout);

        addTitleArea();
        addListViewArea();
        // The list height in addListViewArea subtracts iOperationBackHeight only in edit mode, so
        // the two checks must agree.
        if (!m_bOnlyShow) {
            addOperationArea();
        }
    }

    void addTitleArea() {

        AbsoluteLayout layoutTitle = new AbsoluteLayout(this);
        layout.addView(layoutTitle, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));

        TextView txtTitle = GlobalUnit.getTextView(this, R.drawable.toolbarback,
                getString(R.string.serverlist), Color.WHITE, GlobalUnit.m_BigTextSize, Gravity.CENTER, null, layoutTitle,
                new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iTitleHeight, 0, 0));
        txtTitle.getPaint().setFakeBoldText(true);

        // The return button has the same left and top margin, (iTitleHeight - iReturnButtonHeight)
        // / 2; with title 75 and button 60 that margin is 7.
        GlobalUnit.getTextView(this, R.drawable.buttonback,
                getString(R.string.returns), Color.WHITE, GlobalUnit.m_SmallTextSize, Gravity.CENTER, ReturnClickListen, layoutTitle,
                new AbsoluteLayout.LayoutParams(iReturnButtonWidth, iReturnButtonHeight, (iTitleHeight - iReturnButtonHeight) / 2, (iTitleHeight - iReturnButtonHeight) / 2));

    }

    void addListViewArea(){

        ServerList = new ListView(this);
        ServerList.setBackgroundColor(Color.WHITE);
        ServerList.setCacheColorHint(Color.WHITE);
        ServerList.setDivider(new ColorDrawable(Color.GRAY));
        ServerList.setDividerHeight(1);
        // The list fills the space between the title and the toolbar; with title and toolbar both
        // 75 on an 800-high screen it is 650 high.
        layout.addView(ServerList, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth,
                GlobalUnit.m_iScreenHeight - ((m_bOnlyShow) ? 0 : iOperationBackHeight) - iTitleHeight, 0, iTitleHeight));

    }

    void addOperationArea() {
        // Three columns with four equal gaps. For a 480-wide screen with 80-wide columns the gap
        // is (480 - 240) / 4 = 60, so the columns start at x 60, 200 and 340.
        int iHdistance = (GlobalUnit.m_iScreenWidth - iLayoutWidth * CONTROL_BUUTON_COUNT) / (CONTROL_BUUTON_COUNT + 1);
        AbsoluteLayout layoutControl = new AbsoluteLayout(this);
        layoutControl.setBackgroundResource(R.drawable.toolbarback);
        layout.addView(layoutControl, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, iOperationBackHeight,
                0, GlobalUnit.m_iScreenHeight - iOperationBackHeight));
        LinearLayout layoutAddServer = new LinearLayout(this);
        layoutAddServer.setOrientation(LinearLayout.VERTICAL);
        layoutAddServer.setGravity(Gravity.CENTER);
        // Each column sits against the bottom of the toolbar, at y = iOperationBackHeight -
        // iLayoutHeight.
        layoutControl.addView(layoutAddServer, new AbsoluteLayout.LayoutParams(iLayoutWidth, iLayoutHeight,
                iHdistance, iOperationBackHeight - iLayoutHeight));
        Button btnAddServer = new Button(this);
        btnAddServer.setBackgroundResource(R.drawable.favadd);
        btnAddServer.setOnTouchListener(GlobalUnit.TouchLight);
        btnAddServer.setOnClickListener(AddListen);
        layoutAddServer.addView(btnAddServer, iControlButtonWidth, iControlButtonHeight);
        TextView txtAddServer = new TextView(this);
        txtAddServer.setText(getString(R.string.add));
        txtAddServer.setTextColor(Color.WHITE);
        // The label takes the height left below the icon and uses four fifths of it as text size;
        // with layout 62 and button 40, that is 22*4/5 = 17.
        txtAddServer.setTextSize((iLayoutHeight - iControlButtonHeight) * 4 / 5);
        txtAddServer.setGravity(Gravity.CENTER);
        // The label gets the same listener as the icon, so a tap on either starts the action.
        txtAddServer.setOnClickListener(AddListen);
        layoutAddServer.addView(txtAddServer, iLayoutWidth, iLayoutHeight - iControlButtonHeight);
        LinearLayout layoutModifySever = new LinearLayout(this);
        layoutModifySever.setOrientation(LinearLayout.VERTICAL);
        layoutModifySever.setGravity(Gravity.CENTER);
        layoutControl.addView(layoutModifySever, new AbsoluteLayout.LayoutParams(iLayoutWidth, iLayoutHeight,
                iHdistance * 2 + iLayoutWidth, iOperationBackHeight - iLayoutHeight));
        Button btnModifyServer = new Button(this);
        btnModifyServer.setBackgroundResource(R.drawable.favmodify);
        btnModifyServer.setOnTouchListener(GlobalUnit.TouchLight);
        btnModifyServer.setOnClickListener(ModifyListen);
        layoutModifySever.addView(btnModifyServer, iControlButtonWidth, iControlButtonHeight);
        TextView txtModifyServer = new TextView(this);
        txtModifyServer.setText(getString(R.string.modify));
        txtModifyServer.setTextColor(Color.WHITE);
        txtModifyServer.setTextSize((iLayoutHeight - iControlButtonHeight) * 4 / 5);
        txtModifyServer.setGravity(Gravity.CENTER);
        txtModifyServer.setOnClickListener(ModifyListen);
        layoutModifySever.addView(txtModifyServer, iLayoutWidth, iLayoutHeight - iControlButtonHeight);
        LinearLayout layoutDeleteSever = new LinearLayout(this);
        layoutDeleteSever.setOrientation(LinearLayout.VERTICAL);
        layoutDeleteSever.setGravity(Gravity.CENTER);
        layoutControl.addView(layoutDeleteSever, new AbsoluteLayout.LayoutParams(iLayoutWidth, iLayoutHeight,
                iHdistance * 3 + iLayoutWidth * 2, iOperationBackHeight - iLayoutHeight));
        Button btnDeleteServer = new Button(this);
        btnDeleteServer.setBackgroundResource(R.drawable.favdelete);
        btnDeleteServer.setOnTouchListener(GlobalUnit.TouchLight);
        btnDeleteServer.setOnClickListener(DeleteListen);
        layoutDeleteSever.addView(btnDeleteServer, iControlButtonWidth, iControlButtonHeight);
        TextView txtDeleteServer = new TextView(this);
        txtDeleteServer.setText(getString(R.string.delete));
        txtDeleteServer.setTextColor(Color.WHITE);
        txtDeleteServer.setTextSize((iLayoutHeight - iControlButtonHeight) * 4 / 5);
        txtDeleteServer.setGravity(Gravity.CENTER);
        txtDeleteServer.setOnClickListener(DeleteListen);
        layoutDeleteSever.addView(txtDeleteServer, iLayoutWidth, iLayoutHeight - iControlButtonHeight);
    }

    /**
     * readServerListFile replaces m_ServerList first, then one row is built per entry in order,
     * which keeps mylist aligned with m_ServerList.
     */
    void initData() {

        readServerListFile();

        for (int i = 0; i < m_ServerList.size(); i++) {
            ServerItem temp = m_ServerList.elementAt(i);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", R.drawable.favitem);
            map.put("ItemName", temp.m_strServerName);
            map.put("ItemAddress", getString(R.string.address) + temp.m_strServerAddress);
            mylist.add(map);
        }
        mSchedule = new SimpleAdapter(this, mylist,
                R.layout.serverlist,
                new String[] {"ItemImage", "ItemName", "ItemAddress"},
                new int[] {R.id.ItemImage, R.id.ItemName, R.id.ItemAddress});
        ServerList.setAdapter(mSchedule);
        ServerList.setItemsCanFocus(true);
        ServerList.setOnItemSelectedListener(new ItemSelectListener());
        ServerList.setOnItemClickListener(new ItemClickListener());
        ServerList.setOnItemLongClickListener(new ItemLongClickListener());
    }

    /**
     * Returns true when an entry with the same address exists (names are not compared); otherwise
     * it appends the device to both m_ServerList and mylist and returns false. The file is not
     * written here; returnMain saves it.
     */
    boolean ExistDeviceInfo(ServerItem deviceItem){

        if(m_ServerList == null){
            m_ServerList = new Vector<ServerItem>();
        }

        for(int i=0; i<m_ServerList.size(); i++){
            ServerItem temp = m_ServerList.elementAt(i);
            if(temp.m_strServerAddress.equals(deviceItem.m_strServerAddress)){
                return true;
            }
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ItemImage", R.drawable.favitem);
        map.put("ItemName", deviceItem.m_strServerName);
        map.put("ItemAddress", getString(R.string.address) + deviceItem.m_strServerAddress);
        mylist.add(map);
        m_ServerList.add(deviceItem);
        return false;
    }

    /**
     * Returns the selected server to the caller under the same four keys that onActivityResult
     * reads, as result code 1, and stops the device search before finishing.
     */
    void setInitText() {

        if ((m_iCulSelIndex >= m_ServerList.size() && m_iCulSelIndex >= ServerList.getCount()) && m_iCulSelIndex == -1)
            return;

        Bundle bundle = new Bundle();
        ServerItem iTempItem = m_ServerList.elementAt(m_iCulSelIndex);

        bundle.putString("ServerName", iTempItem.m_strServerName);
        bundle.putString("ServerAddress", iTempItem.m_strServerAddress);
        bundle.putString("ServerUser", iTempItem.m_strServerUser);
        bundle.putString("ServerPassword", iTempItem.m_strServerPassword);
        if(m_ServerLocal!=null)m_ServerLocal.stopSearchDevice();
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();

    }

    /**
     * Saves the static list before finishing with result 0; the return button and the back key
     * both end here.
     */
    void returnMain() {

        writeServerListToFile();
        Intent intent = new Intent();
        setResult(0, intent);
        if(m_ServerLocal!=null)
            m_ServerLocal.stopSearchDevice();
        finish();
    }

    /**
     * Static entry point: reloads m_ServerList from the file, merges iItem through
     * modifyServerListItem, then rewrites the file. It does nothing unless GlobalUnit.createFile
     * returns true.
     */
    public static void  AddItemToFile(ServerItem iItem) {
        if (GlobalUnit.createFile ("/" + "fav.txt")) {
            String strReturn = GlobalUnit.ReadFile (GlobalUnit.PATH + "/" + "fav.txt");
            parseFileContent (strReturn);
            modifyServerListItem (iItem);
            writeServerListToFile ();
        }
    }

    void readServerListFile() {

        if (GlobalUnit.createFile ("/" + "fav.txt")) {
            String strReturn = GlobalUnit.ReadFile (GlobalUnit.PATH + "/" + "fav.txt");
            parseFileContent (strReturn);
        }
    }

    /**
     * Each record is name@address@user@password ending in CRLF; for example
     * "lab@host1@root@pw\r\n" gives name lab, address host1, user root and password pw. Text after
     * the last CRLF is ignored, and the first record with fewer than three '@' ends parsing, so
     * later records are skipped. The password keeps any further '@' characters. The list is
     * cleared even when the content is null.
     */
    static void parseFileContent(String strContent) {
        m_ServerList.removeAllElements ();
        if (null != strContent) {
            int iIndex;
            String strFaveItem ;
            String strFaveItemName ;
            String strFaveItemAddress ;
            String strFaveItemUsername ;
            String strFaveItemPasswod ;
            while (true) {
                iIndex = strContent.indexOf ("\r\n");
                if (-1 == iIndex)
                    break;
                strFaveItem = strContent.substring (0, iIndex);
                strContent = strContent.substring (iIndex + "\r\n".length(), strContent.length ());
                iIndex = strFaveItem.indexOf ("@");
                if (-1 == iIndex)
                    break;
                strFaveItemName = strFaveItem.substring (0, iIndex);
                strFaveItem = strFaveItem.substring (iIndex +"@".length (), strFaveItem.length ());
                iIndex = strFaveItem.indexOf ("@");
                if (-1 == iIndex)
                    break;
                strFaveItemAddress = strFaveItem.substring (0, iIndex);
                strFaveItem = strFaveItem.substring (iIndex + "@".length (), strFaveItem.length ());
                iIndex = strFaveItem.indexOf ("@");
                if (-1 == iIndex)
                    break;
                strFaveItemUsername = strFaveItem.substring (0, iIndex);
                strFaveItemPasswod = strFaveItem.substring (iIndex + "@".length (), strFaveItem.length ());
                ServerItem iTempItem = new ServerItem();
                iTempItem.SetServer (strFaveItemName, strFaveItemAddress, strFaveItemUsername, strFaveItemPasswod);
                // addOneServerListItem drops a record whose name or address is already present, so
                // the first occurrence in the file wins.
                addOneServerListItem (iTempItem);
            }
        }
    }

    /**
     * Returns 0 for null input, 1 when appended, 2 when some entry has the same name (even if the
     * address also matches), and 3 when only an address matches. Every entry is checked, so a name
     * match anywhere gives 2.
     */
    public static int addOneServerListItem(ServerItem iItem) {
        if (null != m_ServerList && null != iItem) {
            boolean bExist = false;
            boolean bNameExist = false;
            for (int i = 0; i < m_ServerList.size (); ++i) {
                ServerItem iTempItem = m_ServerList.elementAt (i);
                if (0 == iTempItem.m_strServerName.compareTo (iItem.m_strServerName) || 0 == iTempItem.m_strServerAddress.compareTo (iItem.m_strServerAddress)) {
                    if (0 == iTempItem.m_strServerName.compareTo (iItem.m_strServerName)) {
                        bNameExist = true;
                    }
                    bExist = true;
                }
            }
            if (!bExist) {
                m_ServerList.addElement (iItem);
                return 1;
            } else if (bNameExist) {
                return 2;
            }
            return 3;
        }
        return 0;
    }

    /**
     * Uses the same return codes as addOneServerListItem, but skips the entry at m_iCulSelIndex so
     * an item may keep its own name or address. On success it replaces that slot, so
     * m_iCulSelIndex must be a valid index or Vector.set throws.
     */
    public static int modifyOneServerListItem(ServerItem iItem) {
        if (null != m_ServerList && null != iItem) {
            boolean bExist = false;
            boolean bNameExist = false;
            for (int i = 0; i < m_ServerList.size (); ++i) {
                if (i != m_iCulSelIndex) {
                    ServerItem iTempItem = m_ServerList.elementAt (i);
                    if (0 == iTempItem.m_strServerName.compareTo (iItem.m_strServerName) || 0 == iTempItem.m_strServerAddress.compareTo(iItem.m_strServerAddress)) {
	                    if (0 == iTempItem.m_strServerName.compareTo (iItem.m_strServerName)) {
	                        bNameExist = true;
	                    }
	                    bExist = true;
                    }
                }
            }
            if (!bExist) {
                m_ServerList.set (m_iCulSelIndex, iItem);
                return 1;
            } else if (bNameExist) {
                return 2;
            }
            return 3;
        }
        return 0;
    }

    /**
     * The first entry matching iItem by name or address decides the outcome, and later entries are
     * not checked. An address match replaces that entry but keeps its old name. A name-only match
     * appends iItem renamed with "II", and the new name is not checked again. With no match iItem
     * is appended. iItem's name field is changed in place.
     */
    public static void modifyServerListItem(ServerItem iItem) {
        if (null == m_ServerList || null == iItem)
            return;

        for (int i = 0; i < m_ServerList.size (); ++i) {
            ServerItem iTempItem = m_ServerList.elementAt (i);
            if (0 == iTempItem.m_strServerName.compareTo (iItem.m_strServerName) || 0 == iTempItem.m_strServerAddress.compareTo (iItem.m_strServerAddress)) {
                if (0 == iTempItem.m_strServerAddress.compareTo (iItem.m_strServerAddress)) {
                    iItem.m_strServerName = iTempItem.m_strServerName;
                    m_ServerList.set (i, iItem);
                    return;
                }
                iItem.m_strServerName = iTempItem.m_strServerName + "II";
                break;
            }
        }
        m_ServerList.addElement (iItem);
    }

    /**
     * Overwrites the file in the format parseFileContent reads. Entries with an empty password are
     * not written, so they are gone after the next read. An IOException is only printed, which can
     * leave the file partly written.
     */
    static void writeServerListToFile() {
        FileWriter writer = null;
        try {
            writer = new FileWriter(GlobalUnit.PATH + "/" + "fav.txt", false);
            ServerItem itemTemp;
            String strItem;
            for (int i = 0; i < m_ServerList.size (); i++) {
                itemTemp = m_ServerList.elementAt(i);
                if (itemTemp.m_strServerPassword.equals ("")) {
                    continue;
                }
                strItem = itemTemp.m_strServerName + "@";
                strItem += (itemTemp.m_strServerAddress + "@");
                strItem += (itemTemp.m_strServerUser + "@");
                strItem += (itemTemp.m_strServerPassword + "\r\n");
                writer.write(strItem);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each toolbar icon and its label share one of these listeners.
     */
    private View.OnClickListener AddListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            addServer();
        }
    };

    private View.OnClickListener ModifyListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            modifyServer();
        }
    };

    private View.OnClickListener DeleteListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            deleteServer();
        }
    };

    private View.OnClickListener ReturnClickListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            returnMain();
        }
    };

    /**
     * Starts ServerOperationView with no extras; its result is handled in onActivityResult, which
     * branches on resultCode, not on this request code.
     */
    void addServer() {

        Intent intent = new Intent();
        intent.setClass(ServerListView.this, ServerOperationView.class);
        startActivityForResult(intent, 0);

    }

    /**
     * Works only when the selection is a valid index into both m_ServerList and the ListView. It
     * passes the current fields under the keys ServerOperationView's result also uses.
     */
    void modifyServer() {

        if (m_iCulSelIndex >= m_ServerList.size() || m_iCulSelIndex >= ServerList.getCount() || m_iCulSelIndex == -1)
            return;

        Bundle bundle = new Bundle();
        ServerItem iTempItem = m_ServerList.elementAt(m_iCulSelIndex);

        bundle.putString("ServerName", iTempItem.m_strServerName);
        bundle.putString("ServerAddress", iTempItem.m_strServerAddress);
        bundle.putString("ServerUser", iTempItem.m_strServerUser);
        bundle.putString("ServerPassword", iTempItem.m_strServerPassword);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(ServerListView.this, ServerOperationView.class);

        startActivityForResult(intent, 1);
    }

    void deleteServer() {

        if (m_iCulSelIndex >= m_ServerList.size() || m_iCulSelIndex >= ServerList.getCount())
            return;

        // On confirm, the device is removed from ServerLocal and from both lists at the same
        // index, keeping them aligned; re-attaching the adapter redraws the rows. The file changes
        // only when returnMain saves it.
        new AlertDialog.Builder(ServerListView.this)
                .setTitle(R.string.deletelist)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                if (null != m_ServerLocal) {
                                    m_ServerLocal.deleteDevice(m_ServerList.get(
                                            m_iCulSelIndex));
                                }

                                m_ServerList.remove(m_iCulSelIndex);
                                mylist.remove(m_iCulSelIndex);
                                m_iCulSelIndex = 0;
                                ServerList.setAdapter(mSchedule);
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A result without extras, such as a plain back from the child screen, changes nothing.
        if(intent == null)return;
        Bundle bundle = intent.getExtras();
        if(bundle == null)return;
        String servername = bundle.getString("ServerName");
        String serveraddress = bundle.getString("ServerAddress");
        String serveruser =bundle.getString("ServerUser");
        String serverpassword = bundle.getString("ServerPassword");
        ServerItem iItem = new ServerItem();
        iItem.SetServer(servername,serveraddress,serveruser,serverpassword);

        // Result 1 edits the row at the current selection by changing its HashMap, the same object
        // mylist holds. Any other code appends a new row. Only mylist is changed here, not
        // m_ServerList.
        if (resultCode == 1) {

            if ((m_iCulSelIndex >= m_ServerList.size() && m_iCulSelIndex >= ServerList.getCount())) return;
            HashMap<String, Object> map = mylist.get(m_iCulSelIndex);
            map.put("ItemImage", R.drawable.favitem);
            map.put("ItemName", iItem.m_strServerName);
            map.put("ItemAddress",getString(R.string.address)+iItem.m_strServerAddress);

        } else {

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", R.drawable.favitem);
            map.put("ItemName", iItem.m_strServerName);
            map.put("ItemAddress",getString(R.string.address)+iItem.m_strServerAddress);
            mylist.add(map);
        }

        // Re-attaching the adapter makes the ListView rebuild its rows from mylist, and the
        // selection goes back to the first row.
        m_iCulSelIndex = 0;
        ServerList.setAdapter(mSchedule);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the list is saved through returnMain instead of
        // the default finish.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            returnMain();
            return true;
        }
        else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * getChildAt indexes only visible rows, so child i is at adapter position
     * getFirstVisiblePosition() + i. For example, with first visible 5 and a click at 7, child 2
     * is highlighted and the rest are cleared.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            m_iCulSelIndex = position;
            for (int i = 0; i < ServerList.getChildCount(); i++) {
                if (ServerList.getFirstVisiblePosition() + i == position) {
                    ServerList.getChildAt(i).setBackgroundColor(
                            Color.rgb(255, 130, 14));
                } else {
                    ServerList.getChildAt(i).setBackgroundColor(0);
                }
            }
            // In show-only mode a single tap returns the server right away.
            if (m_bOnlyShow) {
                setInitText();
            }
        }
    }

    /**
     * In edit mode a long press is still consumed (returns true) but does nothing.
     */
    class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                       long id) {

            if (m_bOnlyShow) {
                m_iCulSelIndex = position;
                setInitText();
            }
            return true;
        }
    }

    /**
     * Handles keyboard or trackball selection with the same highlighting as a click, but never
     * returns a result.
     */
    class ItemSelectListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            m_iCulSelIndex = position;
            for (int i = 0; i < ServerList.getChildCount(); i++) {
                if (ServerList.getFirstVisiblePosition() + i == position) {
                    ServerList.getChildAt(i).setBackgroundColor(
                            Color.rgb(255, 130, 14));
                } else {
                    ServerList.getChildAt(i).setBackgroundColor(0);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Turns each reported device into an UPDATE_DEVICE message, so ExistDeviceInfo and the adapter
     * refresh run on the handler's main thread, whatever thread calls this.
     */
    ServerLocal.UpdateDeviceInterface m_DeviceInterface = new ServerLocal.UpdateDeviceInterface(){
        @Override
        public void UpdateDeviceInfo(ServerItem deviceInfo){
            Message msg = m_Handler.obtainMessage();
            msg.what = UPDATE_DEVICE;
            msg.obj = deviceInfo;
            m_Handler.sendMessage(msg);
        }
    };

}

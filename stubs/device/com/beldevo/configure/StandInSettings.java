package com.beldevo.configure;

import com.beldevo.server.ServerTool;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The settings items a type-6 stand-in starts with and gives as its defaults (0x0405): a plain set
 * for the items the settings pages read before they build their fields, made with the project's
 * own CombinedData in the layouts the pages parse. Keys are the item ids as the pages send them.
 */
public class StandInSettings
{
	/** One item: its head's num and subLen, and its data. */
	public static class Item
	{
		public final short num;
		public final short subLen;
		public final byte[] data;

		public Item(int iNum, int iSubLen, byte[] data)
		{
			num = (short) iNum;
			subLen = (short) iSubLen;
			this.data = data;
		}
	}

	private final Map<Short, Item> m_Items = new LinkedHashMap<Short, Item>();
	private final int m_iChannels;

	private StandInSettings(int iChannels)
	{
		m_iChannels = iChannels;
	}

	/**
	 * The set for a device with iChannels video inputs, as many sensor inputs and one relay, whose
	 * one account is the administrator strUser.
	 */
	public static Map<Short, Item> build(int iChannels, String strUser, String strPassword)
	{
		StandInSettings s = new StandInSettings(iChannels);
		int n = iChannels;
		// Basic
		s.ints(0xFC01, 32);						// device name length
		s.ints(0xFC0F, 3);						// video formats: NTSC and PAL
		s.ints(0xFC13, 10);						// most online users
		s.ints(0xFC17, 1 | 8 | 16);				// outputs: CVBS, VGA 800*600, VGA 1024*768
		s.ints(258, 1);							// device id
		s.names(259, 1, "DVR");					// device name
		s.ints(260, 1);							// video format PAL
		s.ints(261, 0);							// password check
		s.ints(266, 1);							// date format
		s.ints(267, 2);							// 24 hours
		s.ints(269, 14);						// time zone GMT
		s.ints(270, 0);							// time sync
		s.osd(272, 1, 1);						// system time shown
		s.ints(273, 0);
		s.ints(274, 60);						// screen saver after 1 minute
		s.ints(276, 8);							// output VGA 800*600
		s.ints(280, 4);							// online users
		// Live
		s.ints(0xFC04, 32);						// channel name length
		s.names(0x0201, n, "CAMERA");
		s.repeat(0x0202, n, 1);
		// Record
		s.ints(0xFC1A, 30);						// longest pre-alarm recording
		s.frameRates(0xFC1B);
		s.ints(0xFC1C, 1, 2, 3, 4, 5, 6, 4);	// qualities, the last one the default
		s.ints(0xFC1D, 1, 2);					// VBR, CBR
		s.ints(0xFC1E, 256, 512, 768, 1024, 2048, 1024);	// bit rates, the last one the default
		s.ints(0xFC31, 1);						// encode mode and bit rate shown
		s.encodes(1025, 25, 1024);
		s.add(1033, 1, NCFG_INFO_ENCODE_SPEC_FRAME_RATE.GetSize(), new byte[NCFG_INFO_ENCODE_SPEC_FRAME_RATE.GetSize()]);
		s.ints(275, 1);							// recycle
		s.repeat(769, n, 1);					// record
		s.repeat(770, n, 5);					// pre-alarm seconds
		s.repeat(771, n, 30);					// post-alarm seconds
		s.repeat(772, n, 0);					// expiry: never
		s.repeat(773, n, 1);					// audio
		s.osd(529, n, 1);						// time stamp
		s.osd(530, n, 1);						// camera name
		// Schedule
		s.schedules(1281, n);
		s.schedules(1282, n);
		s.schedules(1283, n);
		// Alarm
		for (int i = 0; i < n; i++)
		{
			s.presets(0xF800 + i);
			s.cruises(0xF840 + i);
		}
		s.ints(0xFC05, 32);						// sensor name length
		s.ints(0xFC06, 32);						// alarm out name length
		s.repeat(2305, n, 1);					// motion
		s.motion(2306, n);
		s.repeat(2307, n, 10);					// hold time
		s.longs(2308, n, 1);					// to alarm out
		s.longs(2309, n, (1L << n) - 1);		// to record
		s.longs(2310, n, 0);					// to big view
		s.repeat(2311, n, 0);					// to email
		s.toPtz(2313, n * n);
		s.repeat(2316, n, 1);					// buzzer
		s.repeat(2317, n, 0);					// its answer, the last one, fills the motion fields
		s.schedules(1286, n);
		s.repeat(2049, n, 1);					// sensor
		s.repeat(2050, n, 1);					// normally open
		s.names(2051, n, "SENSOR");
		s.repeat(2052, n, 10);
		s.repeat(2053, n, 1);
		s.longs(2054, n, 1);
		s.longs(2055, n, (1L << n) - 1);
		s.longs(2056, n, 0);
		s.repeat(2057, n, 0);
		s.toPtz(2061, n * n);
		s.schedules(1284, n);
		s.longs(2561, n, 1);					// video loss to alarm out
		s.longs(2563, n, 0);
		s.repeat(2564, n, 0);
		s.toPtz(2566, n * n);
		s.repeat(2569, n, 1);
		s.ints(283, 128);						// disk full below (MB)
		for (int i = 0; i < 4; i++)				// IP conflict, disconnect, disk full, disk warning
		{
			s.ints(3841 + 3 * i, 1);			// buzzer
			s.longs(3842 + 3 * i, 1, 0);		// alarm out
			s.ints(3843 + 3 * i, 0);			// email
		}
		s.ints(1793, 1);						// buzzer
		s.ints(1794, 10);						// buzzer seconds
		s.names(1795, 1, "ALARM OUT");
		s.repeat(1796, 1, 10);
		s.schedules(1285, 1);
		// Network
		s.frameRates(0xFC1F);
		s.ints(0xFC20, 1, 2, 3, 4, 5, 6, 3);
		s.ints(0xFC21, 1, 2);
		s.ints(0xFC22, 64, 128, 256, 512, 256);
		s.encodes(1026, 6, 256);
		s.mailSender(1546);
		s.mailReceivers(1547, 3);
		s.ints(1548, 0);						// attach a picture
		// PTZ
		s.ints(0xFC29, 8);						// cruises a channel
		s.ints(0xFC27, 16);						// presets a cruise
		s.protocols(0xFC2A, "PELCOP", "PELCOD");
		s.serials(515, n);
		// User
		s.ints(0xFC15, 32);						// user name length
		s.ints(0xFC16, 16);						// password length
		s.user(278, strUser, strPassword);
		return s.m_Items;
	}

	private void add(int iItemID, int iNum, int iSubLen, byte[] data)
	{
		m_Items.put((short) iItemID, new Item(iNum, iSubLen, data));
	}

	/** NCFG_INFO_USER of an administrator with every right on every channel. */
	private void user(int iItemID, String strUser, String strPassword)
	{
		byte[] data = new byte[NCFG_INFO_USER.GetSize()];
		NCFG_INFO_USER user = new NCFG_INFO_USER();
		copy(strUser, user.name);
		copy(strPassword, user.password);
		long lAll = (1L << m_iChannels) - 1;
		user.authLiveCH = user.authRecordCH = user.authPlaybackCH = user.authBackupCH = lAll;
		user.authPTZCtrlCH = user.authRemoteViewCH = lAll;
		user.authority = 0x3FFF;
		user.group = 1;							// administrator
		CombinedData.combinedDataNcfgInfoUser(user, data, 0);
		add(iItemID, 1, NCFG_INFO_USER.GetSize(), data);
	}

	private void ints(int iItemID, int... values)
	{
		byte[] data = new byte[4 * values.length];
		for (int i = 0; i < values.length; i++)
			ServerTool.le_int2byteArray(values[i], data, 4 * i);
		add(iItemID, values.length, 4, data);
	}

	private void repeat(int iItemID, int iCount, int iValue)
	{
		int[] values = new int[iCount];
		java.util.Arrays.fill(values, iValue);
		ints(iItemID, values);
	}

	private void longs(int iItemID, int iCount, long lValue)
	{
		byte[] data = new byte[8 * iCount];
		for (int i = 0; i < iCount; i++)
			ServerTool.le_long2byteArray(lValue, data, 8 * i);
		add(iItemID, iCount, 8, data);
	}

	/** iCount short names: strName itself for one, strName1, strName2, ... for more. */
	private void names(int iItemID, int iCount, String strName)
	{
		byte[] data = new byte[iCount * NCFG_INFO_SHORT_NAME.GetSize()];
		for (int i = 0; i < iCount; i++)
		{
			NCFG_INFO_SHORT_NAME name = new NCFG_INFO_SHORT_NAME();
			copy(iCount == 1 ? strName : strName + (i + 1), name.name);
			CombinedData.combinedNcfgInfoShortName(name, data, i * NCFG_INFO_SHORT_NAME.GetSize());
		}
		add(iItemID, iCount, NCFG_INFO_SHORT_NAME.GetSize(), data);
	}

	private void osd(int iItemID, int iCount, int iEnable)
	{
		byte[] data = new byte[iCount * OSD_INFO.GetSize()];
		for (int i = 0; i < iCount; i++)
		{
			OSD_INFO osd = new OSD_INFO();
			osd.x = 10;
			osd.y = 10;
			osd.bEnable = iEnable;
			CombinedData.combinedOsdInfo(osd, data, i * OSD_INFO.GetSize());
		}
		add(iItemID, iCount, OSD_INFO.GetSize(), data);
	}

	/** NCFG_INFO_SUPPORT_FRAME_RATE: CIF and D1, 25/30 frames a channel, 100/120 in all (CIF). */
	private void frameRates(int iItemID)
	{
		int[] values = { 2 | 8, 25, 30, 25, 30, 25 * m_iChannels, 30 * m_iChannels, 2 };
		byte[] data = new byte[NCFG_INFO_SUPPORT_FRAME_RATE.GetSize()];
		for (int i = 0; i < values.length; i++)
			ServerTool.le_int2byteArray(values[i], data, 4 * i);
		add(iItemID, 1, data.length, data);
	}

	/** One ENCODE_INFO a channel: CIF, VBR, medium quality. */
	private void encodes(int iItemID, int iRate, int iBitRate)
	{
		byte[] data = new byte[m_iChannels * ENCODE_INFO.GetSize()];
		for (int i = 0; i < m_iChannels; i++)
		{
			ENCODE_INFO encode = new ENCODE_INFO();
			encode.rate = (byte) iRate;
			encode.encodeType = 1;
			encode.resolution = 2;
			encode.quality = 4;
			encode.hBitStream = iBitRate;
			CombinedData.combinedEncodeInfo(encode, data, i * ENCODE_INFO.GetSize());
		}
		add(iItemID, m_iChannels, ENCODE_INFO.GetSize(), data);
	}

	/** iCount WEEK_SCHEDULEs, every minute of every day on. */
	private void schedules(int iItemID, int iCount)
	{
		byte[] data = new byte[iCount * WEEK_SCHEDULE.GetSize()];
		for (int i = 0; i < iCount; i++)
		{
			WEEK_SCHEDULE week = new WEEK_SCHEDULE();
			for (int d = 0; d < 7; d++)
			{
				week.week[d] = new DATE_SCHEDULE();
				java.util.Arrays.fill(week.week[d].hour, (1L << 60) - 1);
			}
			CombinedData.combinedDataWeekSchedule(week, data, i * WEEK_SCHEDULE.GetSize());
		}
		add(iItemID, iCount, WEEK_SCHEDULE.GetSize(), data);
	}

	private void motion(int iItemID, int iCount)
	{
		byte[] data = new byte[iCount * MOTION_DETECT_INFO.GetSize()];
		for (int i = 0; i < iCount; i++)
		{
			MOTION_DETECT_INFO motion = new MOTION_DETECT_INFO();
			motion.sensitivity = 4;
			motion.areaInfo.gridWidth = 22;
			motion.areaInfo.gridHeight = 18;
			CombinedData.combinedDataMotionDetectInfo(motion, data, i * MOTION_DETECT_INFO.GetSize());
		}
		add(iItemID, iCount, MOTION_DETECT_INFO.GetSize(), data);
	}

	/** iCount TO_PTZ: one for each alarm input and each channel it may move, none used. */
	private void toPtz(int iItemID, int iCount)
	{
		byte[] data = new byte[iCount * TO_PTZ.GetSize()];
		for (int i = 0; i < iCount; i++)
			CombinedData.combinedDataToPtz(new TO_PTZ(), data, i * TO_PTZ.GetSize());
		add(iItemID, iCount, TO_PTZ.GetSize(), data);
	}

	/** Two presets a channel, the first one enabled. */
	private void presets(int iItemID)
	{
		byte[] data = new byte[2 * PTZ_PRESET.GetSize()];
		for (int i = 0; i < 2; i++)
		{
			PTZ_PRESET preset = new PTZ_PRESET();
			preset.enable = (short) (i == 0 ? 1 : 0);
			preset.index = (short) (i + 1);
			copy("PRESET" + (i + 1), preset.name);
			CombinedData.combinedDataPtzPreset(preset, data, i * PTZ_PRESET.GetSize());
		}
		add(iItemID, 2, PTZ_PRESET.GetSize(), data);
	}

	/** One cruise a channel over presets 1 and 2; the points follow the cruise heads. */
	private void cruises(int iItemID)
	{
		int iHeads = NCFG_INFO_CRUISE_HEAD.GetSize();
		byte[] data = new byte[iHeads + 2 * PTZ_CURISE_POINT.GetSize()];
		NCFG_INFO_CRUISE_HEAD head = new NCFG_INFO_CRUISE_HEAD();
		copy("CRUISE1", head.name);
		head.index = 0;
		head.offset = iHeads;
		head.cruisepointnum = 2;
		int iOffset = CombinedData.combinedDataNcfgInfoCruiseHead(head, data, 0);
		for (int i = 0; i < 2; i++)
		{
			PTZ_CURISE_POINT point = new PTZ_CURISE_POINT();
			point.preset = (byte) (i + 1);
			point.dwellSpeed = 4;
			point.dwellTime = 5;
			iOffset = CombinedData.combinedDataPtzCurisePoint(point, data, iOffset);
		}
		add(iItemID, 1, 0, data);
	}

	private void mailSender(int iItemID)
	{
		MAIL_SEND_INFO sender = new MAIL_SEND_INFO();
		copy("smtp.example.com", sender.server);
		copy("dvr@example.com", sender.name);
		sender.port = 25;
		byte[] data = new byte[MAIL_SEND_INFO.GetSize()];
		CombinedData.combinedMailSendInfo(sender, data, 0);
		add(iItemID, 1, data.length, data);
	}

	private void mailReceivers(int iItemID, int iCount)
	{
		byte[] data = new byte[iCount * MAIL_RECV_INFO.GetSize()];
		for (int i = 0; i < iCount; i++)
			CombinedData.combinedMailRecvInfo(new MAIL_RECV_INFO(), data, i * MAIL_RECV_INFO.GetSize());
		add(iItemID, iCount, MAIL_RECV_INFO.GetSize(), data);
	}

	/** PTZ_PROTOCOL_INFO has no combined method: name[64], protocol id, supported properties. */
	private void protocols(int iItemID, String... names)
	{
		int iSize = PTZ_PROTOCOL_INFO.GetSize();
		byte[] data = new byte[names.length * iSize];
		for (int i = 0; i < names.length; i++)
		{
			byte[] name = names[i].getBytes(StandardCharsets.US_ASCII);
			System.arraycopy(name, 0, data, i * iSize, name.length);
			ServerTool.le_int2byteArray(i + 1, data, i * iSize + 64);
		}
		add(iItemID, names.length, iSize, data);
	}

	private void serials(int iItemID, int iCount)
	{
		byte[] data = new byte[iCount * PTZ_SERIAL_INFO.GetSize()];
		for (int i = 0; i < iCount; i++)
		{
			PTZ_SERIAL_INFO serial = new PTZ_SERIAL_INFO();
			serial.bEnable = 1;
			serial.protocol = 1;
			serial.devAddr = (byte) (i + 1);
			serial.baudRate = 3;
			CombinedData.combinedDataPtzSerialInfo(serial, data, i * PTZ_SERIAL_INFO.GetSize());
		}
		add(iItemID, iCount, PTZ_SERIAL_INFO.GetSize(), data);
	}

	private static void copy(String strText, byte[] field)
	{
		byte[] text = strText.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(text, 0, field, 0, Math.min(text.length, field.length - 1));
	}
}

/*
 * Converts NCFG configuration structs to and from bytes at fixed offsets. Structs the client sends
 * back have a combined/parse pair, and structs it only reads have a parse method alone. The
 * combined methods write straight into the caller's buffer through ServerTool's little-endian
 * helpers, so buf must have room from offset on, and callers can chain writes on the returned
 * offset. The parse methods first take a private copy through part and read every field from that
 * copy, never from buf directly. Text and data arrays go through putBytes and getBytes as
 * fixed-width byte runs, never as Java strings.
 */
package com.beldevo.configure;

import com.beldevo.server.ServerTool;

/**
 * Builds (combined*) and parses (parse*) the NCFG settings blocks. Every field is little-endian and
 * the structs are packed in declaration order (NCFG_INFO_ENCODE_SPEC_FRAME_RATE, 4 + 6*8 = 52, shows
 * there is no padding). combined* writes exactly GetSize() bytes at offset and returns
 * offset + GetSize(). parse* returns a new struct; bytes past the end of the buffer read as 0.
 */
public class CombinedData
{
	// Copies one struct out of buf; whatever lies past the end of buf stays 0.
	private static byte[] part(byte[] buf, int offset, int size)
	{
		// A new Java array starts as all zeros, and that is why a source that is short or out of
		// range reads as 0 in every missing field.
		byte[] b = new byte[size];
		// An offset outside buf, negative or at or past its end, copies nothing; for example,
		// offset 100 into a 100-byte buf returns a struct whose fields are all 0.
		if(offset >= 0 && offset < buf.length)
		{
			// Only the smaller of size and the bytes left are copied: with buf.length 10, offset 6
			// and size 12, four bytes are copied and b[4..11] stay 0.
			System.arraycopy(buf, offset, b, 0, Math.min(size, buf.length - offset));
		}
		return b;
	}

	// Fixed-width text fields: what the array holds, cut or padded with 0 to size.
	private static void putBytes(byte[] src, byte[] buf, int offset, int size)
	{
		// Every one of the size bytes is written, so a shorter or null src clears the rest of the
		// slot; a 5-byte name in a 36-byte slot leaves 31 zero bytes, and bytes of src past 36 are
		// dropped.
		for(int i = 0; i < size; i++)
		{
			buf[offset + i] = (src != null && i < src.length) ? src[i] : 0;
		}
	}

	/**
	 * The length comes from dst, so the struct's preallocated array decides how many bytes a field
	 * takes, and b must hold that many from offset on.
	 */
	private static void getBytes(byte[] b, int offset, byte[] dst)
	{
		System.arraycopy(b, offset, dst, 0, dst.length);
	}

	/**
	 * Three 4-byte ints at 0, 4 and 8; biSize and ItemNum are written as the caller set them, and
	 * nothing here counts the items that follow.
	 */
	public static int combinedNcfgBlockHead(NCFG_BLOCK_HEAD s, byte[] buf, int offset)
	{
		ServerTool.le_int2byteArray(s.biSize, buf, offset);
		ServerTool.le_int2byteArray(s.netcfgver, buf, offset + 4);
		ServerTool.le_int2byteArray(s.ItemNum, buf, offset + 8);
		return offset + NCFG_BLOCK_HEAD.GetSize();
	}

	public static NCFG_BLOCK_HEAD parseNcfgBlockHead(byte[] buf, int offset)
	{
		// Reading through part means a truncated reply still yields a head, with any field past
		// the end of buf as 0.
		byte[] b = part(buf, offset, NCFG_BLOCK_HEAD.GetSize());
		NCFG_BLOCK_HEAD s = new NCFG_BLOCK_HEAD();
		s.biSize = ServerTool.le_byteArray2int(b, 0);
		s.netcfgver = ServerTool.le_byteArray2int(b, 4);
		s.ItemNum = ServerTool.le_byteArray2int(b, 8);
		return s;
	}

	/**
	 * Layout taken from network.NCFG_ITEM_HEAD, which writes the same head for these devices:
	 * itemID, num, len, subLen, 2 bytes each. len is read back unsigned; itemID stays signed, as the
	 * pages switch on negative IDs.
	 */
	public static int combinedNcfgItemHead(NCFG_ITEM_HEAD s, byte[] buf, int offset)
	{
		ServerTool.le_short2byteArray(s.itemID, buf, offset);
		ServerTool.le_short2byteArray(s.num, buf, offset + 2);
		// len is written through the unsigned writer, so len can hold values up to 65535 in its 2
		// bytes where the signed short fields cannot.
		ServerTool.le_unsignedshort2byteArray(s.len, buf, offset + 4);
		ServerTool.le_short2byteArray(s.subLen, buf, offset + 6);
		return offset + NCFG_ITEM_HEAD.GetSize();
	}

	public static NCFG_ITEM_HEAD parseNcfgItemHead(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, NCFG_ITEM_HEAD.GetSize());
		NCFG_ITEM_HEAD s = new NCFG_ITEM_HEAD();
		// The (short) cast turns unsigned reads of 32768 and above back into negative values, e.g.
		// 0xFFFF becomes -1, which keeps the negative item IDs intact.
		s.itemID = (short) ServerTool.le_byteArray2unsignedshort(b, 0);
		s.num = (short) ServerTool.le_byteArray2unsignedshort(b, 2);
		// len is not cast, so it keeps the full 0..65535 range.
		s.len = ServerTool.le_byteArray2unsignedshort(b, 4);
		s.subLen = (short) ServerTool.le_byteArray2unsignedshort(b, 6);
		return s;
	}

	public static int combinedNcfgInfoShortName(NCFG_INFO_SHORT_NAME s, byte[] buf, int offset)
	{
		// putBytes is given 36 while the returned offset moves by GetSize(), so the two must agree
		// or chained writes will not line up.
		putBytes(s.name, buf, offset, 36);
		return offset + NCFG_INFO_SHORT_NAME.GetSize();
	}

	public static NCFG_INFO_SHORT_NAME parseNcfgInfoShortName(byte[] buf, int offset)
	{
		NCFG_INFO_SHORT_NAME s = new NCFG_INFO_SHORT_NAME();
		// The name array is filled from the start of a copy GetSize() bytes long, so its length
		// must not exceed GetSize().
		getBytes(part(buf, offset, NCFG_INFO_SHORT_NAME.GetSize()), 0, s.name);
		return s;
	}

	public static int combinedOsdInfo(OSD_INFO s, byte[] buf, int offset)
	{
		// x and y are 2 bytes each at 0 and 2, and bEnable is a 4-byte int at 4, so 8 bytes are
		// written.
		ServerTool.le_short2byteArray(s.x, buf, offset);
		ServerTool.le_short2byteArray(s.y, buf, offset + 2);
		ServerTool.le_int2byteArray(s.bEnable, buf, offset + 4);
		return offset + OSD_INFO.GetSize();
	}

	public static OSD_INFO parseOsdInfo(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, OSD_INFO.GetSize());
		OSD_INFO s = new OSD_INFO();
		s.x = (short) ServerTool.le_byteArray2unsignedshort(b, 0);
		s.y = (short) ServerTool.le_byteArray2unsignedshort(b, 2);
		s.bEnable = ServerTool.le_byteArray2int(b, 4);
		return s;
	}

	public static int combinedDataToPtz(TO_PTZ s, byte[] buf, int offset)
	{
		// Eight single bytes are copied as they are, with no byte order involved; parseToPtz reads
		// them back in the same order.
		buf[offset] = s.ucToPreset;
		buf[offset + 1] = s.ucToTrack;
		buf[offset + 2] = s.ucToCruise;
		buf[offset + 3] = s.ucBackPreset;
		buf[offset + 4] = s.cIsEnablePreset;
		buf[offset + 5] = s.cIsEnableCruise;
		buf[offset + 6] = s.cIsEnableTrack;
		buf[offset + 7] = s.cIsEnableBack;
		return offset + TO_PTZ.GetSize();
	}

	public static TO_PTZ parseToPtz(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, TO_PTZ.GetSize());
		TO_PTZ s = new TO_PTZ();
		s.ucToPreset = b[0];
		s.ucToTrack = b[1];
		s.ucToCruise = b[2];
		s.ucBackPreset = b[3];
		s.cIsEnablePreset = b[4];
		s.cIsEnableCruise = b[5];
		s.cIsEnableTrack = b[6];
		s.cIsEnableBack = b[7];
		return s;
	}

	public static int combinedEncodeInfo(ENCODE_INFO s, byte[] buf, int offset)
	{
		// Four one-byte settings come first, then the two bit rates as 4-byte ints at 4 and 8, so
		// 12 bytes are written.
		buf[offset] = s.rate;
		buf[offset + 1] = s.encodeType;
		buf[offset + 2] = s.resolution;
		buf[offset + 3] = s.quality;
		ServerTool.le_int2byteArray(s.hBitStream, buf, offset + 4);
		ServerTool.le_int2byteArray(s.lBitStream, buf, offset + 8);
		return offset + ENCODE_INFO.GetSize();
	}

	public static ENCODE_INFO parseEncodeInfo(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, ENCODE_INFO.GetSize());
		ENCODE_INFO s = new ENCODE_INFO();
		s.rate = b[0];
		s.encodeType = b[1];
		s.resolution = b[2];
		s.quality = b[3];
		s.hBitStream = ServerTool.le_byteArray2int(b, 4);
		s.lBitStream = ServerTool.le_byteArray2int(b, 8);
		return s;
	}

	// Packed declaration order: encodeType 1, resolution 4, rate 2, quality 1, two bit rates 4 each = 16.
	public static ENCODE_INFO_EX parseEncodeInfoEx(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, ENCODE_INFO_EX.GetSize());
		ENCODE_INFO_EX s = new ENCODE_INFO_EX();
		s.encodeType = b[0];
		// Because the struct is packed, resolution starts at the odd offset 1 and covers bytes 1
		// to 4.
		s.resolution = ServerTool.le_byteArray2int(b, 1);
		// rate covers bytes 5 and 6 and is cast back to a signed short, leaving quality alone in
		// byte 7.
		s.rate = (short) ServerTool.le_byteArray2unsignedshort(b, 5);
		s.quality = b[7];
		s.hBitStream = ServerTool.le_byteArray2int(b, 8);
		s.lBitStream = ServerTool.le_byteArray2int(b, 12);
		return s;
	}

	public static VS_SUPBRR parseVSSUPBRR(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, VS_SUPBRR.GetSize());
		VS_SUPBRR s = new VS_SUPBRR();
		s.resolution = ServerTool.le_byteArray2int(b, 0);
		// The loop runs over the length of the struct's own vsforbrr array, 4 bytes per entry
		// after the 4-byte resolution, so entry 2 sits at byte 12.
		for(int i = 0; i < s.vsforbrr.length; i++)
		{
			s.vsforbrr[i] = ServerTool.le_byteArray2int(b, 4 + i * 4);
		}
		return s;
	}

	public static CHANNEL_RECP parseChannelRecp(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, CHANNEL_RECP.GetSize());
		CHANNEL_RECP s = new CHANNEL_RECP();
		// Two 4-byte ints at 0 and 4.
		s.dfVS = ServerTool.le_byteArray2int(b, 0);
		s.supVS = ServerTool.le_byteArray2int(b, 4);
		return s;
	}

	public static int combinedMailSendInfo(MAIL_SEND_INFO s, byte[] buf, int offset)
	{
		// server and name take 68 bytes each and passwd takes 36, which puts port at 172 and bSSL
		// at 176; changing any text width shifts every later offset here and in parseMailSendInfo.
		putBytes(s.server, buf, offset, 68);
		putBytes(s.name, buf, offset + 68, 68);
		putBytes(s.passwd, buf, offset + 136, 36);
		ServerTool.le_int2byteArray(s.port, buf, offset + 172);
		ServerTool.le_int2byteArray(s.bSSL, buf, offset + 176);
		return offset + MAIL_SEND_INFO.GetSize();
	}

	public static MAIL_SEND_INFO parseMailSendInfo(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, MAIL_SEND_INFO.GetSize());
		MAIL_SEND_INFO s = new MAIL_SEND_INFO();
		getBytes(b, 0, s.server);
		getBytes(b, 68, s.name);
		getBytes(b, 136, s.passwd);
		s.port = ServerTool.le_byteArray2int(b, 172);
		s.bSSL = ServerTool.le_byteArray2int(b, 176);
		return s;
	}

	public static int combinedMailRecvInfo(MAIL_RECV_INFO s, byte[] buf, int offset)
	{
		// recvname is the whole struct, a 68-byte text slot.
		putBytes(s.recvname, buf, offset, 68);
		return offset + MAIL_RECV_INFO.GetSize();
	}

	public static MAIL_RECV_INFO parseMailRecvInfo(byte[] buf, int offset)
	{
		MAIL_RECV_INFO s = new MAIL_RECV_INFO();
		getBytes(part(buf, offset, MAIL_RECV_INFO.GetSize()), 0, s.recvname);
		return s;
	}

	public static int combinedDataWeekSchedule(WEEK_SCHEDULE s, byte[] buf, int offset)
	{
		// Seven days of 24 hourly longs, 8 bytes each; day d starts at d *
		// DATE_SCHEDULE.GetSize(), so day 2, hour 3 sits at offset + 2 * DATE_SCHEDULE.GetSize() +
		// 24.
		for(int d = 0; d < 7; d++)
		{
			for(int h = 0; h < 24; h++)
			{
				// Every s.week[d] must already hold a DATE_SCHEDULE, since this method creates
				// none.
				ServerTool.le_long2byteArray(s.week[d].hour[h], buf, offset + d * DATE_SCHEDULE.GetSize() + h * 8);
			}
		}
		return offset + WEEK_SCHEDULE.GetSize();
	}

	public static WEEK_SCHEDULE parseWeekSchedule(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, WEEK_SCHEDULE.GetSize());
		WEEK_SCHEDULE s = new WEEK_SCHEDULE();
		for(int d = 0; d < 7; d++)
		{
			// Each day object is created here, so the week array only has to exist with its 7
			// slots before parsing.
			s.week[d] = new DATE_SCHEDULE();
			for(int h = 0; h < 24; h++)
			{
				s.week[d].hour[h] = ServerTool.le_byteArray2long(b, d * DATE_SCHEDULE.GetSize() + h * 8);
			}
		}
		return s;
	}

	public static int combinedDataPtzPreset(PTZ_PRESET s, byte[] buf, int offset)
	{
		// enable and index take 2 bytes each, and the 36-byte name follows at 4.
		ServerTool.le_short2byteArray(s.enable, buf, offset);
		ServerTool.le_short2byteArray(s.index, buf, offset + 2);
		putBytes(s.name, buf, offset + 4, 36);
		return offset + PTZ_PRESET.GetSize();
	}

	public static PTZ_PRESET parsePtzPreset(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, PTZ_PRESET.GetSize());
		PTZ_PRESET s = new PTZ_PRESET();
		s.enable = (short) ServerTool.le_byteArray2unsignedshort(b, 0);
		s.index = (short) ServerTool.le_byteArray2unsignedshort(b, 2);
		getBytes(b, 4, s.name);
		return s;
	}

	public static int combinedDataPtzCurisePoint(PTZ_CURISE_POINT s, byte[] buf, int offset)
	{
		// preset and dwellSpeed take one byte each, and dwellTime is 2 bytes at offset 2.
		buf[offset] = s.preset;
		buf[offset + 1] = s.dwellSpeed;
		ServerTool.le_short2byteArray(s.dwellTime, buf, offset + 2);
		return offset + PTZ_CURISE_POINT.GetSize();
	}

	public static PTZ_CURISE_POINT parsePtzCurisePoint(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, PTZ_CURISE_POINT.GetSize());
		PTZ_CURISE_POINT s = new PTZ_CURISE_POINT();
		s.preset = b[0];
		s.dwellSpeed = b[1];
		s.dwellTime = (short) ServerTool.le_byteArray2unsignedshort(b, 2);
		return s;
	}

	// Declaration order: name[36], then index, offset and cruisepointnum.
	public static int combinedDataNcfgInfoCruiseHead(NCFG_INFO_CRUISE_HEAD s, byte[] buf, int offset)
	{
		// The 36-byte name comes first, so index, offset and cruisepointnum sit at 36, 40 and 44.
		putBytes(s.name, buf, offset, 36);
		ServerTool.le_int2byteArray(s.index, buf, offset + 36);
		ServerTool.le_int2byteArray(s.offset, buf, offset + 40);
		ServerTool.le_int2byteArray(s.cruisepointnum, buf, offset + 44);
		return offset + NCFG_INFO_CRUISE_HEAD.GetSize();
	}

	public static NCFG_INFO_CRUISE_HEAD parseNcfgInfoCruiseHead(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, NCFG_INFO_CRUISE_HEAD.GetSize());
		NCFG_INFO_CRUISE_HEAD s = new NCFG_INFO_CRUISE_HEAD();
		getBytes(b, 0, s.name);
		s.index = ServerTool.le_byteArray2int(b, 36);
		s.offset = ServerTool.le_byteArray2int(b, 40);
		s.cruisepointnum = ServerTool.le_byteArray2int(b, 44);
		return s;
	}

	public static int combinedDataPtzSerialInfo(PTZ_SERIAL_INFO s, byte[] buf, int offset)
	{
		// Four single bytes, copied with no conversion.
		buf[offset] = s.bEnable;
		buf[offset + 1] = s.protocol;
		buf[offset + 2] = s.devAddr;
		buf[offset + 3] = s.baudRate;
		return offset + PTZ_SERIAL_INFO.GetSize();
	}

	public static PTZ_SERIAL_INFO parsePtzSerialInfo(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, PTZ_SERIAL_INFO.GetSize());
		PTZ_SERIAL_INFO s = new PTZ_SERIAL_INFO();
		s.bEnable = b[0];
		s.protocol = b[1];
		s.devAddr = b[2];
		s.baudRate = b[3];
		return s;
	}

	public static PTZ_PROTOCOL_INFO parsePtzProtocolInfo(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, PTZ_PROTOCOL_INFO.GetSize());
		PTZ_PROTOCOL_INFO s = new PTZ_PROTOCOL_INFO();
		// szProtocolName is filled from byte 0 for its own array length, while the two ints are
		// read at the fixed offsets 64 and 68 whatever that length is.
		getBytes(b, 0, s.szProtocolName);
		s.ucprotocolID = ServerTool.le_byteArray2int(b, 64);
		s.supportproperty = ServerTool.le_byteArray2int(b, 68);
		return s;
	}

	public static NCFG_INFO_SUPPORT_FRAME_RATE parseNcfgInfoSupportFrameRate(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, NCFG_INFO_SUPPORT_FRAME_RATE.GetSize());
		NCFG_INFO_SUPPORT_FRAME_RATE s = new NCFG_INFO_SUPPORT_FRAME_RATE();
		// Eight 4-byte ints at 0, 4, ... 28, in declaration order.
		s.dwResolution = ServerTool.le_byteArray2int(b, 0);
		s.chnnRatePalOnCif = ServerTool.le_byteArray2int(b, 4);
		s.chnnRateNtscOnCif = ServerTool.le_byteArray2int(b, 8);
		s.defauChnnRateNumPal = ServerTool.le_byteArray2int(b, 12);
		s.defauChnnRateNumNtsc = ServerTool.le_byteArray2int(b, 16);
		s.totalRatePalOnCif = ServerTool.le_byteArray2int(b, 20);
		s.totalRateNtscOnCif = ServerTool.le_byteArray2int(b, 24);
		s.defaResolution = ServerTool.le_byteArray2int(b, 28);
		return s;
	}

	public static NCFG_INFO_ENCODE_SPEC_FRAME_RATE parseNcfgInfoEncodeSpecFrameRate(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, NCFG_INFO_ENCODE_SPEC_FRAME_RATE.GetSize());
		NCFG_INFO_ENCODE_SPEC_FRAME_RATE s = new NCFG_INFO_ENCODE_SPEC_FRAME_RATE();
		s.bSupport = ServerTool.le_byteArray2int(b, 0);
		// bSupport takes 4 bytes, so the six longs start at the unaligned offset 4 and step by 8:
		// 4, 12, 20, 28, 36, 44.
		s.videoSizeD1ChnnBits = ServerTool.le_byteArray2long(b, 4);
		s.videoSizeCIFChnnBits = ServerTool.le_byteArray2long(b, 12);
		s.res1 = ServerTool.le_byteArray2long(b, 20);
		s.res2 = ServerTool.le_byteArray2long(b, 28);
		s.res3 = ServerTool.le_byteArray2long(b, 36);
		s.res4 = ServerTool.le_byteArray2long(b, 44);
		return s;
	}

	public static int combinedDataNcfgInfoUser(NCFG_INFO_USER s, byte[] buf, int offset)
	{
		// name and password take 36 bytes each, followed by six longs at 72 to 112, two ints at
		// 120 and 124, the 8-byte MAC at 128 and bindMac at 136, so 140 bytes are written.
		putBytes(s.name, buf, offset, 36);
		putBytes(s.password, buf, offset + 36, 36);
		ServerTool.le_long2byteArray(s.authLiveCH, buf, offset + 72);
		ServerTool.le_long2byteArray(s.authRecordCH, buf, offset + 80);
		ServerTool.le_long2byteArray(s.authPlaybackCH, buf, offset + 88);
		ServerTool.le_long2byteArray(s.authBackupCH, buf, offset + 96);
		ServerTool.le_long2byteArray(s.authPTZCtrlCH, buf, offset + 104);
		ServerTool.le_long2byteArray(s.authRemoteViewCH, buf, offset + 112);
		ServerTool.le_int2byteArray(s.authority, buf, offset + 120);
		ServerTool.le_int2byteArray(s.group, buf, offset + 124);
		putBytes(s.MAC, buf, offset + 128, 8);
		ServerTool.le_int2byteArray(s.bindMac, buf, offset + 136);
		return offset + NCFG_INFO_USER.GetSize();
	}

	public static NCFG_INFO_USER parseNcfgInfoUser(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, NCFG_INFO_USER.GetSize());
		NCFG_INFO_USER s = new NCFG_INFO_USER();
		// These offsets match combinedDataNcfgInfoUser byte for byte, so a change to one needs the
		// same change in the other.
		getBytes(b, 0, s.name);
		getBytes(b, 36, s.password);
		s.authLiveCH = ServerTool.le_byteArray2long(b, 72);
		s.authRecordCH = ServerTool.le_byteArray2long(b, 80);
		s.authPlaybackCH = ServerTool.le_byteArray2long(b, 88);
		s.authBackupCH = ServerTool.le_byteArray2long(b, 96);
		s.authPTZCtrlCH = ServerTool.le_byteArray2long(b, 104);
		s.authRemoteViewCH = ServerTool.le_byteArray2long(b, 112);
		s.authority = ServerTool.le_byteArray2int(b, 120);
		s.group = ServerTool.le_byteArray2int(b, 124);
		getBytes(b, 128, s.MAC);
		s.bindMac = ServerTool.le_byteArray2int(b, 136);
		return s;
	}

	public static int combinedDataMotionDetectInfo(MOTION_DETECT_INFO s, byte[] buf, int offset)
	{
		// sensitivity is an int at 0 and the grid size is two shorts at 4 and 6; pData always
		// takes 640 bytes at 8, cut or zero-padded by putBytes whatever the grid size says.
		ServerTool.le_int2byteArray(s.sensitivity, buf, offset);
		ServerTool.le_short2byteArray(s.areaInfo.gridWidth, buf, offset + 4);
		ServerTool.le_short2byteArray(s.areaInfo.gridHeight, buf, offset + 6);
		putBytes(s.areaInfo.pData, buf, offset + 8, 640);
		return offset + MOTION_DETECT_INFO.GetSize();
	}

	public static MOTION_DETECT_INFO parseMotionDetectInfo(byte[] buf, int offset)
	{
		byte[] b = part(buf, offset, MOTION_DETECT_INFO.GetSize());
		MOTION_DETECT_INFO s = new MOTION_DETECT_INFO();
		s.sensitivity = ServerTool.le_byteArray2int(b, 0);
		s.areaInfo.gridWidth = (short) ServerTool.le_byteArray2unsignedshort(b, 4);
		s.areaInfo.gridHeight = (short) ServerTool.le_byteArray2unsignedshort(b, 6);
		// pData is filled for the length of its own array, not for gridWidth * gridHeight.
		getBytes(b, 8, s.areaInfo.pData);
		return s;
	}
}

package com.beldevo.configure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CombinedDataTest {
    @Test
    public void aBuiltSettingsBlockParsesBackToTheSameItems() {
        NCFG_BLOCK_HEAD block = new NCFG_BLOCK_HEAD();
        // biSize carries the block head's own size, which reads back as 12.
        block.biSize = NCFG_BLOCK_HEAD.GetSize();
        block.netcfgver = 3;
        block.ItemNum = 2;

        NCFG_ITEM_HEAD presetHead = new NCFG_ITEM_HEAD();
        // 63488 is 0xF800; cast to a short it is stored as 63488 - 65536 = -2048, the value
        // parsing returns.
        presetHead.itemID = (short) 63488;              // per-channel preset IDs come back negative
        presetHead.num = 2;
        presetHead.subLen = (short) PTZ_PRESET.GetSize();
        // Two presets of 40 bytes each give a len of 80.
        presetHead.len = presetHead.num * presetHead.subLen;
        NCFG_ITEM_HEAD scheduleHead = new NCFG_ITEM_HEAD();
        scheduleHead.itemID = 1280;
        scheduleHead.num = 1;
        scheduleHead.subLen = (short) WEEK_SCHEDULE.GetSize();
        // With num 1, len and subLen are both the 1344 bytes of one week.
        scheduleHead.len = WEEK_SCHEDULE.GetSize();

        PTZ_PRESET[] presets = new PTZ_PRESET[2];
        for (int i = 0; i < 2; i++) {
            presets[i] = new PTZ_PRESET();
            presets[i].enable = 1;
            presets[i].index = (short) (i + 1);
            byte[] name = ("preset" + i).getBytes();
            System.arraycopy(name, 0, presets[i].name, 0, name.length);
        }
        WEEK_SCHEDULE week = new WEEK_SCHEDULE();
        for (int d = 0; d < 7; d++) {
            week.week[d] = new DATE_SCHEDULE();
            week.week[d].hour[d] = (1L << 59) | d;       // minute 59 uses the top bits of the mask
        }

        // 12 + 2 × 8 + 80 + 1344 = 1452 bytes; each item head is 8 bytes, as the next test shows.
        byte[] buf = new byte[NCFG_BLOCK_HEAD.GetSize() + 2 * NCFG_ITEM_HEAD.GetSize() + presetHead.len + scheduleHead.len];
        int offset = CombinedData.combinedNcfgBlockHead(block, buf, 0);
        offset = CombinedData.combinedNcfgItemHead(presetHead, buf, offset);
        offset = CombinedData.combinedNcfgItemHead(scheduleHead, buf, offset);
        offset = CombinedData.combinedDataPtzPreset(presets[0], buf, offset);
        offset = CombinedData.combinedDataPtzPreset(presets[1], buf, offset);
        offset = CombinedData.combinedDataWeekSchedule(week, buf, offset);
        // The chained offsets end at exactly 1452, the sum of the six structures' sizes.
        assertEquals(buf.length, offset);

        // Read the way the settings pages do: block head, all item heads, then the bodies in order.
        NCFG_BLOCK_HEAD block2 = CombinedData.parseNcfgBlockHead(buf, 0);
        assertEquals(12, block2.biSize);
        assertEquals(3, block2.netcfgver);
        assertEquals(2, block2.ItemNum);
        int headPos = NCFG_BLOCK_HEAD.GetSize();
        // Bodies start after all the item heads: 12 + 2 × 8 = 28, and the week follows the presets
        // at 28 + 80 = 108.
        int bodyPos = headPos + block2.ItemNum * NCFG_ITEM_HEAD.GetSize();
        NCFG_ITEM_HEAD h1 = CombinedData.parseNcfgItemHead(buf, headPos);
        NCFG_ITEM_HEAD h2 = CombinedData.parseNcfgItemHead(buf, headPos + NCFG_ITEM_HEAD.GetSize());
        assertEquals(-2048, h1.itemID);
        assertEquals(2, h1.num);
        assertEquals(80, h1.len);
        assertEquals(40, h1.subLen);
        assertEquals(1280, h2.itemID);
        assertEquals(1344, h2.len);
        for (int i = 0; i < 2; i++) {
            PTZ_PRESET p = CombinedData.parsePtzPreset(buf, bodyPos + i * PTZ_PRESET.GetSize());
            assertEquals(1, p.enable);
            assertEquals(i + 1, p.index);
            // The whole fixed-size name array is compared, so the zero padding after the copied
            // text must survive too.
            assertArrayEquals(presets[i].name, p.name);
        }
        WEEK_SCHEDULE week2 = CombinedData.parseWeekSchedule(buf, bodyPos + h1.len);
        for (int d = 0; d < 7; d++) {
            assertArrayEquals(week.week[d].hour, week2.week[d].hour);
        }
    }

    @Test
    public void itemHeadIsFourLittleEndianShortsWithAnUnsignedLength() {
        NCFG_ITEM_HEAD head = new NCFG_ITEM_HEAD();
        // 0xFC04 as a short is -1020, which the read-back checks.
        head.itemID = (short) 0xFC04;
        head.num = 32;
        head.len = 43008;                               // 32 channels of WEEK_SCHEDULE, above 32767
        head.subLen = 1344;
        byte[] buf = new byte[10];
        // Writing at offset 2 returns 2 + 8 = 10 and leaves the first two bytes zero.
        assertEquals(10, CombinedData.combinedNcfgItemHead(head, buf, 2));
        // The order is itemID, num, len, subLen, low byte first: 43008 is 0xA800 and 1344 is
        // 0x0540.
        assertArrayEquals(new byte[] {0, 0, 0x04, (byte) 0xFC, 32, 0, 0x00, (byte) 0xA8, 0x40, 0x05}, buf);

        NCFG_ITEM_HEAD back = CombinedData.parseNcfgItemHead(buf, 2);
        assertEquals(-1020, back.itemID);
        // len comes back as 43008, not the negative short its bits would give, so it is read as
        // unsigned.
        assertEquals(43008, back.len);
        assertEquals(1344, back.subLen);
    }

    @Test
    public void bytesPastTheEndOfAShortReplyReadAsZero() {
        byte[] reply = {1, 0, 0, 0, 5};                 // bSupport and one byte of the first mask
        // The five bytes cover the 4-byte bSupport and one byte of the next field; everything
        // after that reads as zero instead of failing.
        NCFG_INFO_ENCODE_SPEC_FRAME_RATE spec = CombinedData.parseNcfgInfoEncodeSpecFrameRate(reply, 0);
        assertEquals(1, spec.bSupport);
        assertEquals(5, spec.videoSizeD1ChnnBits);
        assertEquals(0, spec.res4);
    }
}

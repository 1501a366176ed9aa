package com.beldevo.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** libRecorder (stubs/native/Recorder.c): a recording reads back as it was written. */
@RunWith(RobolectricTestRunner.class)
public class AviRecorderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aRecordedAviReadsBackItsFramesKeyFlagsAndTimestamps() throws Exception {
        List<byte[]> units = NativeCodecTest.accessUnits(NativeCodecTest.clip());
        String name = new File(tmp.getRoot(), "2024-01-02 03-04-05.avi").getPath();
        RecorderInterface writer = new RecorderInterface();
        // VideoView ends the name with a NUL character for the writer.
        assertTrue(writer.CreateWriteAVIFile(name + "\0", 176, 144, 5, 0) > 0);
        for (int i = 0; i < units.size(); i++) {
            writer.WriteAviFile(units.get(i), units.get(i).length, Long.toString(i * 200000L), i % 5 == 0 ? 1 : 0);
        }
        writer.CloseWriteAviFile();

        RecorderInterface reader = new RecorderInterface();
        assertTrue(reader.OpenReadAviFile(name) > 0);
        assertEquals(units.size(), reader.GetReadAviFileFrameCount());
        assertEquals(176, reader.GetReadAviFileWidth());
        assertEquals(144, reader.GetReadAviFileHeight());
        assertEquals(5, reader.GetReadAviFileFrameRate());
        for (int i = 0; i < units.size(); i++) {
            reader.AviSetNewPosition(i);
            assertArrayEquals(units.get(i), reader.AviReadFrameData(i));
            assertEquals(units.get(i).length, reader.AviReadFrameLength(i));
            assertEquals(i % 5 == 0 ? 1 : 0, reader.AviReadFrameKey(i));
            assertEquals(Long.toString(i * 200000L), new String(reader.AviReadFrameTimestamp(i), "US-ASCII"));
        }
        reader.CloseAviReadFrame();
    }

    @Test
    public void aFileThatIsNoAviDoesNotOpen() throws Exception {
        File junk = tmp.newFile("junk.avi");
        java.nio.file.Files.write(junk.toPath(), new byte[100]);
        int result = new RecorderInterface().OpenReadAviFile(junk.getPath());
        // PlayBackView takes -6..0 as failure.
        assertTrue(result <= 0 && result >= -6);
        result = new RecorderInterface().OpenReadAviFile(new File(tmp.getRoot(), "missing.avi").getPath());
        assertTrue(result <= 0 && result >= -6);
    }
}

package com.beldevo.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native codecs (stubs/native) against known data: the H.264 clip, RFC 2617, G.711/ADPCM/G.726. */
@RunWith(RobolectricTestRunner.class)
public class NativeCodecTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** The clip's access units: each ends with its one slice (SPS, PPS and SEI go with the slice after them). */
    static List<byte[]> accessUnits(byte[] clip) {
        List<Integer> starts = new ArrayList<>();
        for (int i = 0; i + 3 < clip.length; i++) {
            if (clip[i] == 0 && clip[i + 1] == 0 && clip[i + 2] == 1) {
                starts.add(i > 0 && clip[i - 1] == 0 ? i - 1 : i);
                i += 2;
            }
        }
        List<byte[]> units = new ArrayList<>();
        int from = 0;
        for (int k = 0; k < starts.size(); k++) {
            int begin = starts.get(k);
            int type = clip[begin + (clip[begin + 2] == 1 ? 3 : 4)] & 0x1f;
            int end = k + 1 < starts.size() ? starts.get(k + 1) : clip.length;
            if (type == 1 || type == 5) {
                units.add(Arrays.copyOfRange(clip, from, end));
                from = end;
            }
        }
        return units;
    }

    static byte[] clip() throws Exception {
        return Files.readAllBytes(new File("stubs/clip.h264").toPath());
    }

    @Test
    public void theClipDecodesToItsTenPicturesOf176x144AsFfmpegDecodesThem() throws Exception {
        H264Decode decode = new H264Decode();
        assertEquals(1, decode.initDecode());
        byte[] y = new byte[176 * 144], u = new byte[176 * 144 / 4], v = new byte[176 * 144 / 4];
        ByteArrayOutputStream pictures = new ByteArrayOutputStream();
        List<byte[]> units = accessUnits(clip());
        assertEquals(10, units.size());
        for (byte[] unit : units) {
            assertTrue(decode.decodeOneFrame(unit, unit.length, 176, 144, y, u, v) > 0);
            pictures.write(y);
            pictures.write(u);
            pictures.write(v);
        }
        decode.cleanup();
        // md5 of `ffmpeg -i stubs/clip.h264 -f rawvideo -pix_fmt yuv420p -`
        assertEquals("3ff071503e11475274da0f9880d0823c", md5(pictures.toByteArray()));
    }

    @Test
    public void aPictureOfAnotherSizeLeavesTheCallersPlanesAlone() throws Exception {
        H264Decode decode = new H264Decode();
        decode.initDecode();
        byte[] y = new byte[352 * 288], u = new byte[352 * 288 / 4], v = new byte[352 * 288 / 4];
        byte[] unit = accessUnits(clip()).get(0);
        assertEquals(0, decode.decodeOneFrame(unit, unit.length, 352, 288, y, u, v));
        assertArrayEquals(new byte[352 * 288], y);
        decode.cleanup();
    }

    @Test
    public void aSnapshotIsA24BitBmpOfThePicture() throws Exception {
        H264Decode decode = new H264Decode();
        decode.initDecode();
        byte[] y = new byte[176 * 144], u = new byte[176 * 144 / 4], v = new byte[176 * 144 / 4];
        byte[] unit = accessUnits(clip()).get(0);
        decode.decodeOneFrame(unit, unit.length, 176, 144, y, u, v);
        File bmp = new File(tmp.getRoot(), "snap.bmp");
        assertEquals(0, decode.yuv2rgb(176, 144, y, u, v, bmp.getPath()));
        ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(bmp.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals('B', file.get(0));
        assertEquals('M', file.get(1));
        assertEquals(54 + 176 * 3 * 144, file.capacity());
        assertEquals(176, file.getInt(18));
        assertEquals(144, file.getInt(22));
        assertEquals(24, file.getShort(28));
        assertTrue(decode.yuv2rgb(176, 144, y, u, v, new File(tmp.getRoot(), "no/such/dir.bmp").getPath()) != 0);
        decode.cleanup();
    }

    /** RFC 2617 3.5: the response for Mufasa with cnonce 0a4f113b and nc 00000001. */
    static String digest(String user, String realm, String password, String uri, String nonce, String nc,
            String cnonce, String qop) throws Exception {
        String ha1 = md5((user + ":" + realm + ":" + password).getBytes(StandardCharsets.UTF_8));
        String ha2 = md5(("GET:" + uri).getBytes(StandardCharsets.UTF_8));
        return md5((ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":" + qop + ":" + ha2).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theDigestResponseIsRfc2617s() throws Exception {
        String nonce = "dcd98b7102dd2f0e8b11d0f600bfb0c093";
        assertEquals("6629fae49393a05397450978507c4ef1", digest("Mufasa", "testrealm@host.com", "Circle Of Life",
                "/dir/index.html", nonce, "00000001", "0a4f113b", "auth"));
        HttpAuthorization auth = new HttpAuthorization();
        for (int nc = 1; nc <= 2; nc++) {
            auth.SetDigestAuth("/dir/index.html", "Mufasa", "Circle Of Life", nonce, "testrealm@host.com", "auth", "md5");
            assertEquals(nc, auth.GetNonce());
            String cnonce = new String(auth.GetCnonce(), "UTF-8").trim();
            assertTrue(cnonce.length() >= 8);
            assertEquals(digest("Mufasa", "testrealm@host.com", "Circle Of Life", "/dir/index.html", nonce,
                    "0000000" + nc, cnonce, "auth"), new String(auth.GetResponse(), "UTF-8").trim());
        }
        auth.SetDigestAuth("/dir/index.html", "Mufasa", "Circle Of Life", "another", "testrealm@host.com", "auth", "md5");
        assertEquals(1, auth.GetNonce());
        assertEquals("Basic QWxhZGRpbjpvcGVuIHNlc2FtZQ==", new String(auth.GetBasicCredentials(
                "Aladdin".getBytes("UTF-8"), "open sesame".getBytes("UTF-8"), new byte[64]), "UTF-8"));
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** n samples of a 440 Hz tone at 8 kHz as 16-bit little-endian PCM, starting at sample offset. */
    static byte[] tone(int offset, int n) {
        ByteBuffer pcm = ByteBuffer.allocate(2 * n).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < n; i++) {
            pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * (offset + i) / 8000.0)));
        }
        return pcm.array();
    }

    /** Signal-to-noise ratio in dB of decoded PCM against the original. */
    static double snr(byte[] original, byte[] decoded) {
        assertEquals(original.length, decoded.length);
        ByteBuffer a = ByteBuffer.wrap(original).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer b = ByteBuffer.wrap(decoded).order(ByteOrder.LITTLE_ENDIAN);
        double signal = 0, noise = 0;
        for (int i = 0; i < original.length / 2; i++) {
            double s = a.getShort(2 * i), d = s - b.getShort(2 * i);
            signal += s * s;
            noise += d * d;
        }
        return 10 * Math.log10(signal / noise);
    }

    @Test
    public void g711ALawRoundTripsAndTheHiSiliconHeaderIsTakenOff() {
        IPCameraAudioCodec codec = new IPCameraAudioCodec();
        byte[] pcm = tone(0, 320);
        byte[] alaw = codec.EncodeOneAudio(pcm, pcm.length);
        assertEquals(320, codec.GetEncodeAudioLength());
        byte[] decoded = codec.DecodeOneAudio(alaw, alaw.length);
        assertEquals(640, codec.GetDecodeAudioLength());
        assertTrue(snr(pcm, decoded) > 30);
        // A-law: the code of 0 is 0xD5.
        assertEquals((byte) 0xD5, codec.DVR4EncodeOneAudio(new byte[2], 2)[0]);

        byte[] framed = new byte[324];
        framed[1] = 0x01;
        framed[2] = (byte) 0xA0;
        System.arraycopy(alaw, 0, framed, 4, 320);
        assertArrayEquals(decoded, codec.DecodeOneAudio(framed, framed.length));
        assertEquals(648, codec.DVR4DecodeOneAudio(framed, framed.length).length);
    }

    @Test
    public void adpcmTalkBlocksOf3200BytesRoundTrip() {
        G711Decode codec = new G711Decode();
        codec.InitEncode();
        ByteArrayOutputStream decoded = new ByteArrayOutputStream();
        for (int block = 0; block < 3; block++) {
            byte[] adpcm = codec.EncodeOneAudio(tone(1600 * block, 1600), 3200);
            assertEquals(804, codec.GetEncodeAudioLength());
            decoded.write(codec.DecodeOneAudio(adpcm, adpcm.length), 0, codec.GetDecodeAudioLength());
        }
        codec.Cleanup();
        byte[] all = decoded.toByteArray();
        // The second and third blocks start from the state the first left.
        assertTrue(snr(Arrays.copyOfRange(tone(0, 4800), 3200, 9600),
                Arrays.copyOfRange(all, 3200, 9600)) > 20);
    }

    @Test
    public void g726At32kbitRoundTrips() {
        G726Decode codec = new G726Decode();
        assertEquals(1, codec.InitAudioDecode());
        byte[] pcm = tone(0, 4000);
        byte[] g726 = codec.EncodeOneAudio(pcm, pcm.length);
        assertEquals(2000, codec.GetEncodeAudioLength());
        byte[] decoded = codec.DecodeOneAudio(g726, g726.length);
        assertEquals(8000, codec.GetDecodeAudioLength());
        assertTrue(snr(Arrays.copyOfRange(pcm, 800, 8000), Arrays.copyOfRange(decoded, 800, 8000)) > 20);
        codec.Cleanup();
    }
}

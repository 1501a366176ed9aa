/*
 * Robolectric test of CaptureActivity from camera to result. With camera permission granted, it
 * opens the camera through the preview surface callback and feeds one synthetic preview frame
 * holding a QR code. It then runs the main looper until the activity finishes and checks that the
 * decoded text landed in GlobalUnit.m_strDimensionalCode.
 */
package com.beldevo.network.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import com.beldevo.network.GlobalUnit;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welrolor.network.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    @Test
    public void aQrCodeInThePreviewBecomesTheDimensionalCodeAndTheScannerCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Cleared first because the field is static and could otherwise carry a value from an
        // earlier test.
        GlobalUnit.m_strDimensionalCode = "";
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // surfaceCreated is called directly with the preview view's holder, and m_iCamera is read
        // right after, so the camera has to be open by then.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());

        Camera.Size size = activity.m_iCamera.getParameters().getPreviewSize();
        String text = "<sn>abc123</sn><user>admin</user><ip>127.0.0.1</ip><port>6036</port>";
        shadowOf(activity.m_iCamera).invokePreviewCallback(nv21Frame(text, size.width, size.height));

        // Up to 500 rounds of 10 ms, about five seconds, each running what has been posted to the
        // main looper; the loop stops early once the activity is finishing.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, GlobalUnit.m_strDimensionalCode);
        assertTrue(activity.isFinishing());
    }

    /** A white NV21 preview frame with the code printed black in the middle. */
    public static byte[] nv21Frame(String text, int width, int height) throws Exception {
        // The code takes half the shorter side: a 640*480 preview gives side 240, left 200, top
        // 120 and a frame of 460800 bytes.
        int side = Math.min(width, height) / 2;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luminance bytes followed by half as many interleaved chroma
        // bytes. Luminance 255 is white and chroma 128 is neutral, so only the dark modules
        // written as 0 below stand out.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 255);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}

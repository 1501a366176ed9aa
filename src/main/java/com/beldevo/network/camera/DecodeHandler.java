package com.beldevo.network.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.welrolor.network.R;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs on the decode thread: looks for a QR code in the middle square of a preview frame and
 * answers the activity's handler with decode_succeeded (the text) or decode_failed.
 */
final class DecodeHandler extends Handler
{
	private final Handler m_iResultHandler;
	private final MultiFormatReader m_iReader = new MultiFormatReader();

	DecodeHandler(Looper looper, Handler iResultHandler)
	{
		super(looper);
		m_iResultHandler = iResultHandler;
		Map<DecodeHintType, Object> iHints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		iHints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		iHints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		m_iReader.setHints(iHints);
	}

	@Override
	public void handleMessage(Message message)
	{
		if (message.what == R.id.decode)
		{
			Decode((byte[]) message.obj, message.arg1, message.arg2);
		}
	}

	// The frame is NV21, whose first width*height bytes are the luminance. QR decoding does not
	// care about rotation, so the landscape frame is used as it is.
	void Decode(byte[] data, int iWidth, int iHeight)
	{
		int iSide = Math.min(iWidth, iHeight) * 3 / 4;
		PlanarYUVLuminanceSource iSource = new PlanarYUVLuminanceSource(data, iWidth, iHeight,
				(iWidth - iSide) / 2, (iHeight - iSide) / 2, iSide, iSide, false);
		BinaryBitmap iBitmap = new BinaryBitmap(new HybridBinarizer(iSource));
		try
		{
			Result iResult = m_iReader.decodeWithState(iBitmap);
			Message.obtain(m_iResultHandler, R.id.decode_succeeded, iResult.getText()).sendToTarget();
		}
		catch (ReaderException e)
		{
			Message.obtain(m_iResultHandler, R.id.decode_failed).sendToTarget();
		}
		finally
		{
			m_iReader.reset();
		}
	}
}

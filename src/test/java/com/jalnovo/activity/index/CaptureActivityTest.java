/*
 * Drives the scan screen by feeding hand-built camera preview frames into the camera's preview
 * callback and checking what the screen does with each one. The first frame holds a code the stub
 * server does not know, so the test waits for the server's toast. The second holds the serial of
 * the store's first goods, so the screen must finish after starting the product details with that
 * goods' id. frame builds each frame by drawing a QR code into the luminance plane of an NV21
 * buffer sized from the camera's preview size.
 */
package com.jalnovo.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.product.DrugDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import stubserver.Store;

/** 扫一扫: a preview frame holding a goods code's QR code opens the goods; an unknown code shows the server's message. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Test
	public void scannedGoodsCodeOpensTheGoods() throws Exception {
		StubHelper.start();
		Store.Goods goods;
		// The store object is its own lock, and this read is made while holding it.
		synchronized (StubHelper.store()) {
			goods = StubHelper.store().goods.get(0);
		}
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// The camera the screen opened is read from its private field, so the test can call that
		// camera's preview callback directly.
		Camera camera = ReflectionHelpers.getField(capture, "mCamera");

		// An unknown code comes first: the screen must stay open and show the server's message.
		shadowOf(camera).invokePreviewCallback(frame(camera, "6900000000000"));
		StubHelper.await(() -> "未找到该商品".equals(ShadowToast.getTextOfLatestToast()));

		shadowOf(camera).invokePreviewCallback(frame(camera, goods.sn));
		// The lookup answer arrives asynchronously, so finishing is awaited before the started
		// intent is read.
		StubHelper.await(() -> capture.isFinishing());
		Intent details = shadowOf(capture).getNextStartedActivity();
		assertEquals(DrugDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(goods.id, details.getIntExtra("id", 0));
		assertTrue(capture.isFinishing());
	}

	/** An NV21 preview frame of the camera's size showing code as a QR code (black on white). */
	private static byte[] frame(Camera camera, String code) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The encoder is asked for the preview's exact size, so each matrix cell lines up with one
		// pixel of the luminance plane.
		BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
		// NV21 is a full-size Y plane followed by a half-size interleaved chroma plane, so it
		// takes width*height*3/2 bytes; for example, 640x480 gives 307200 + 153600 = 460800.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// A value of 128 makes the chroma bytes neutral, so only the Y plane carries the image.
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Only the first width*height bytes are written: a set QR module becomes 0 (black)
				// and any other pixel becomes 255 (white).
				nv21[y * size.width + x] = qr.get(x, y) ? 0 : (byte) 255;
			}
		}
		return nv21;
	}
}

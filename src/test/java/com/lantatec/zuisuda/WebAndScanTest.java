/*
 * Tests the web screens and QR scanning. The school homepage keeps links inside its WebView, and
 * back walks its history. The capture screen decodes camera preview frames, returns the decoded
 * text and releases the camera on pause. The home screen then confirms that text in a dialog and
 * opens it in QRWebActivity. The camera and the WebView are Robolectric shadows, so the frames are
 * built here and the history is pushed by hand.
 */
package com.lantatec.zuisuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lantatec.zuisuda.homepage.MainActivity;
import com.lantatec.zuisuda.homepage.MipcaActivityCapture;
import com.lantatec.zuisuda.homepage.QRWebActivity;
import com.lantatec.zuisuda.suda.SudaActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebAndScanTest {

	/**
	 * The text encoded in the QR frame, and the address expected to load.
	 */
	private static final String SCANNED = "http://www.campus.example/notice";

	/** An NV21 frame of the camera's 640x480 preview holding a QR code of the text, or blank. */
	private static byte[] previewFrame(String text) throws Exception {
		// The NV21 size for 640x480: 307200 luma bytes plus half as many chroma bytes, 460800 in
		// all.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		// Every byte is set to 255, so the frame is blank white.
		Arrays.fill(frame, (byte) 255);
		if (text != null) {
			// Encodes the text as a 300x300 module matrix.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			for (int y = 0; y < 300; y++) {
				for (int x = 0; x < 300; x++) {
					if (code.get(x, y)) {
						// Each dark module goes into the luma plane at an offset of 170 in x and
						// 90 in y, which centres the code: 170+300+170=640 and 90+300+90=480.
						frame[(y + 90) * 640 + x + 170] = 0;
					}
				}
			}
		}
		return frame;
	}

	/**
	 * Shadow of the WebView on either web screen, which reports loaded URLs and back calls.
	 */
	private static ShadowWebView webOf(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.suda_webview));
	}

	@Test
	public void schoolHomepageKeepsLinksInsideAndBackWalksHistory() {
		SudaActivity activity = Robolectric.buildActivity(SudaActivity.class).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.suda_webview);
		assertEquals("http://www.suda.edu.cn/", webOf(activity).getLastLoadedUrl());
		// The client loads the link in the same WebView itself and returns true.
		assertTrue(webOf(activity).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.suda.edu.cn/news/"));
		assertEquals("http://www.suda.edu.cn/news/", webOf(activity).getLastLoadedUrl());
		// The shadow keeps no history of its own: record the two pages as a renderer would.
		webOf(activity).pushEntryToHistory("http://www.suda.edu.cn/");
		webOf(activity).pushEntryToHistory("http://www.suda.edu.cn/news/");

		// Back is consumed: it calls goBack once and does not finish the activity while there is
		// history.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, webOf(activity).getGoBackInvocations());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void scanDecodesPreviewFramesAndHomeOpensTheResult() throws Exception {
		ActivityController<MipcaActivityCapture> capture = Robolectric.buildActivity(MipcaActivityCapture.class).setup();
		// The camera is a private field of the activity.
		Camera camera = ReflectionHelpers.getField(capture.get(), "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		// A blank frame decodes to nothing, so the activity stays open.
		shadowOf(camera).invokePreviewCallback(previewFrame(null));
		assertFalse(capture.get().isFinishing());
		// A frame with a QR code finishes the activity with RESULT_OK and the text in the result
		// extra.
		shadowOf(camera).invokePreviewCallback(previewFrame(SCANNED));
		assertTrue(capture.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture.get()).getResultCode());
		Intent result = shadowOf(capture.get()).getResultIntent();
		assertEquals(SCANNED, result.getStringExtra("result"));
		capture.pause();
		// Pausing releases the camera.
		assertTrue(shadowOf(camera).isReleased());

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.go_qrcode).performClick();
		Intent scan = shadowOf(home).getNextStartedActivity();
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		// Hands the scan result back to home as if the capture screen had returned it.
		shadowOf(home).receiveResult(scan, Activity.RESULT_OK, result);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(SCANNED, shadowOf(dialog).getMessage().toString());
		// Confirming the dialog and idling the looper starts QRWebActivity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(QRWebActivity.class.getName(), open.getComponent().getClassName());

		QRWebActivity web = Robolectric.buildActivity(QRWebActivity.class, open).setup().get();
		// The web screen loads the address carried in the intent's result extra.
		assertEquals(SCANNED, webOf(web).getLastLoadedUrl());
		Intent notWeb = new Intent().putExtra("result", "tel:10000000000");
		// The tel: text in the same extra loads nothing.
		assertNull(webOf(Robolectric.buildActivity(QRWebActivity.class, notWeb).setup().get()).getLastLoadedUrl());
	}
}

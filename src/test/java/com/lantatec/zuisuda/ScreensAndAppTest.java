/*
 * Checks the flea market and settings screens' titles and back buttons. It also checks the
 * application class: its tracking of the top activity, exit, saved string and boolean values,
 * version, MAC and subscriber strings, the device id it keeps, and the log file. Every test uses
 * the single SudaApp that Robolectric creates.
 */
package com.lantatec.zuisuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.lantatec.zuisuda.common.SudaApp;
import com.lantatec.zuisuda.fleamarket.FleaMarketActivity;
import com.lantatec.zuisuda.settings.SettingsActivity;
import com.lantatec.zuisuda.util.LogUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensAndAppTest {

	/**
	 * The cast fails if the application Robolectric creates is not a SudaApp.
	 */
	private final SudaApp app = (SudaApp) RuntimeEnvironment.getApplication();

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.top_title_tv)).getText().toString();
	}

	@Test
	public void fleaMarketAndSettingsShowTheirTitleAndBackCloses() {
		Activity flea = Robolectric.buildActivity(FleaMarketActivity.class).setup().get();
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("跳槽市场", title(flea));
		assertEquals("設置", title(settings));
		// The activity built last is reported as the top one.
		assertSame(settings, app.getTopActivity());

		flea.findViewById(R.id.go_back).performClick();
		settings.findViewById(R.id.go_back).performClick();
		assertTrue(flea.isFinishing());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void exitFinishesEveryActivity() {
		Activity flea = Robolectric.buildActivity(FleaMarketActivity.class).setup().get();
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// One exit call finishes both activities that are open.
		app.exit();
		assertTrue(flea.isFinishing());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void savedValuesVersionMacAndSubscriber() {
		assertEquals("", app.getSaveString("city"));
		// A value saved under a key is read back unchanged.
		app.setSaveString("city", "苏州");
		assertEquals("苏州", app.getSaveString("city"));
		app.setSaveBoolean("night", true);
		assertTrue(app.getSaveBoolean("night"));
		assertEquals("1.0", app.getCurrentVersion());
		assertTrue(app.getMacAddress().startsWith("MAC:"));
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The subscriber id set on the telephony shadow is returned as it is.
		shadowOf(phone).setSubscriberId("460001234567890");
		assertEquals("460001234567890", app.getSubscriberID());
	}

	@Test
	public void deviceIdTakesTheStandInForAZeroOrShortPhoneIdAndIsKept() {
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// For an all-zero phone id the app returns a 36-character id of its own. It keeps
		// returning that id after the phone id changes, because the id is saved.
		shadowOf(phone).setDeviceId("000000000000000");
		String id = app.getDeviceID();
		assertEquals(36, id.length());
		shadowOf(phone).setDeviceId("356938035643809");
		assertEquals(id, app.getDeviceID());

		// Clearing the saved UNION_DEVICEID_W value lets a valid 15-digit phone id be used. After
		// clearing it again, a 4-digit phone id is not returned.
		app.setSaveString("UNION_DEVICEID_W", "");
		assertEquals("356938035643809", app.getDeviceID());
		app.setSaveString("UNION_DEVICEID_W", "");
		shadowOf(phone).setDeviceId("1234");
		assertNotEquals("1234", app.getDeviceID());
	}

	@Test
	public void logCallsAppendToTheLogFile() throws Exception {
		LogUtil.i("Test", "first");
		LogUtil.e("Test", "second", new RuntimeException());
		// The log lives in zuisuda.log under the files dir. Each call appends "tag: message" and a
		// newline, so finding both lines shows that the second call did not overwrite the first.
		String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "zuisuda.log").toPath()), "UTF-8");
		assertTrue(log.contains("Test: first\n"));
		assertTrue(log.contains("Test: second\n"));
	}
}

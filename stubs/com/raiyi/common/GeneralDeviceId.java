/*
 * Stand-in for the outside device-id library, which can't be had here: written from its one
 * caller (SudaApp.getDeviceID). It gives the device a UUID derived from its ANDROID_ID, or a random
 * one when the device has none; the caller stores whatever comes back.
 */
package com.raiyi.common;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GeneralDeviceId {

	public static String getDeviceUUID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(androidId)) {
			return UUID.randomUUID().toString();
		}
		return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
	}
}

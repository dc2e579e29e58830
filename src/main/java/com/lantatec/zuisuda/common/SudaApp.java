/*
 * Extends Application to act as a process-wide helper for the rest of the app. onCreate stores
 * this object in a static field, registers the activity tracker for lifecycle callbacks and
 * records the screen size. Small settings helpers read and write one private preferences store,
 * opened lazily on first use. Device lookups query system services, and getDeviceID saves its
 * chosen id in that store so later calls skip the telephony query.
 */
package com.lantatec.zuisuda.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.raiyi.common.GeneralDeviceId;
import com.lantatec.zuisuda.util.ActivityManagerUtils;

import java.util.List;

public class SudaApp extends Application {
    private SharedPreferences settings;
    /**
     * Set only in onCreate, so getInstance returns null if it is called before the application is
     * created.
     */
    private static SudaApp app = null;
    public List<String> tagList;
    public static String versionName = "";
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    /**
     * Shared static state with no bounds check, starting at 1.
     */
    public static int currentItem = 1;

    public static int getCurrentItem() {
        return currentItem;
    }

    public static void setCurrentItem(int ci) {
        currentItem = ci;
    }

    public Activity getTopActivity() {
        return ActivityManagerUtils.getInstance().getTopActivity();
    }

    public void exit() {
        ActivityManagerUtils.getInstance().removeAllActivity();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Registering the tracker here lets getTopActivity and exit see every activity started
        // after this point.
        registerActivityLifecycleCallbacks(ActivityManagerUtils.getInstance());
        // Read once at creation; nothing in this class updates the values later.
        SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
    }

    public static SudaApp getInstance() {
        return app;
    }

    public boolean getSaveBoolean(String key) {
        return getSettings().getBoolean(key, false);
    }

    public void setSaveBoolean(String key, boolean value) {
        // commit writes synchronously, and its success flag is ignored.
        getSettings().edit().putBoolean(key, value).commit();
    }

    /**
     * setSaveString and getSaveString repeat this null check instead of calling here, but all
     * three fill and share the same field.
     */
    public SharedPreferences getSettings() {
        if (settings == null) {
            settings = getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE);
        }
        return settings;
    }

    public void setSaveString(String key, String value) {
        if (settings == null) {
            settings = getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE);
        }
        settings.edit().putString(key, value).commit();
    }

    public String getSaveString(String key) {
        if (settings == null) {
            settings = getSharedPreferences("APP_SETTING", Context.MODE_PRIVATE);
        }
        // A missing key yields an empty string, which getDeviceID treats as having no saved id.
        return settings.getString(key, "");
    }

    /**
     * 获取设备ID
     */
    public String getDeviceID() {
        // A saved id is returned as is, so the checks below run at most once until the key is
        // cleared.
        String dvid = getSaveString("UNION_DEVICEID_W");
        if (TextUtils.isEmpty(dvid)) {
            // 从系统服务获取ID
            TelephonyManager teleMgr = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = teleMgr.getDeviceId();
            boolean isZero = false;
            try {
                if (TextUtils.isEmpty(deviceId) || "unknown".equalsIgnoreCase(deviceId)) {
                    deviceId = "0";
                }
                // Only a value that parses to zero sets isZero. Text that isn't an int-range
                // number throws and counts as nonzero.
                long d = Integer.parseInt(deviceId);
                if (d == 0) {
                    isZero = true;
                }
            } catch (Exception e) {
                isZero = false;
            }
            // 有些设备ID有怪异值导致无法使用
            if (TextUtils.isEmpty(deviceId) || isZero || deviceId.length() < 11) {
                deviceId = GeneralDeviceId.getDeviceUUID(app);
            }
            dvid = deviceId;
            // Persisting the chosen value keeps later calls returning the same id, including a
            // generated fallback.
            setSaveString("UNION_DEVICEID_W", dvid);
        }
        return dvid;
    }

    public String getMacAddress() {
        WifiManager wManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo wInfo = wManager.getConnectionInfo();
        // String concatenation turns a null address into the text "MAC:null".
        return "MAC:" + wInfo.getMacAddress();
    }

    /**
     * 获取SIM卡IMSI
     */
    public String getSubscriberID() {
        String imsi = "";
        try {
            TelephonyManager teleMgr = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception from the service lookup is swallowed, leaving the empty string as the
            // result.
            imsi = teleMgr.getSubscriberId();
        } catch (Exception e) {
        }
        return imsi;
    }

    /**
     * 获取当前版本号
     */
    public String getCurrentVersion() {
        try {
            // Caches the name in a static field; if the package lookup fails, the field stays
            // empty and the next call tries again.
            if (TextUtils.isEmpty(versionName)) {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionName = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionName;
    }

}

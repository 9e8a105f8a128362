/*
 * Provides three small device helpers: a telephony device ID with a fixed fallback, clipboard
 * copying, and a generated 20-character ID kept in the "rps" SharedPreferences file. GetDeviceUUID
 * reads through getData and writes through saveData, so both must keep the same file name and
 * "uuid" key for the stored ID to be found again.
 */
package com.pelvino.www.fangjiatong.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceHelper {

	/**
	 * getDeviceId returns this value whenever the telephony ID is empty or equals the single
	 * rejected value it checks for.
	 */
	public static final String DEVICEID = "869677021716155";

	/*
	 * 获取手机设备ID，取不到时使用默认值
	 */
	public static String getDeviceId(Context mContext) {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String m_szDevIDShort = tm.getDeviceId();
		// TextUtils.isEmpty covers both null and "", so a device that reports no ID also gets
		// DEVICEID.
		if (TextUtils.isEmpty(m_szDevIDShort) || m_szDevIDShort.equals("9774d56d682e549c")) {
			m_szDevIDShort = DEVICEID;

		}
		return m_szDevIDShort;
	}

	public static void copyText(Context context, String text) {
		try {
			// Below API 11 the text is set directly; otherwise an unlabelled plain-text ClipData
			// becomes the primary clip. Any exception is swallowed, so a failed copy is silent.
			if (Build.VERSION.SDK_INT < 11) {
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(text);
			} else {
				ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText(null, text);
					clipboardManager.setPrimaryClip(clipData);
			}

		} catch (Exception e) {

		}

	}

	/**
	 * 获取设备的ID，如果没获取到则自己生成
	 */
	public String GetDeviceUUID(Context context) {
		String device_id = getData(context, "uuid");
		if (TextUtils.isEmpty(device_id)) {
			// A random UUID has 36 characters; removing its 4 dashes leaves 32 hex digits, and
			// characters 0 to 19 are kept. The ID is saved only when none is stored, so later
			// calls return the same value.
			device_id = UUID.randomUUID().toString().replaceAll("-", "")
					.substring(0, 20);
			saveData(context, "uuid", device_id);
		}
		return device_id;
	}

	public void saveData(Context c, String key, String value) {
		SharedPreferences preference = c.getSharedPreferences("rps", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public static String getData(Context c, String key) {
		SharedPreferences settings = c.getSharedPreferences("rps", Context.MODE_PRIVATE);
		return settings.getString(key, "");
	}

}

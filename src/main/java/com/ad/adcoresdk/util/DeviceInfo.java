/*
 * Reads device-level values: an identifier, clipboard text in a fixed prefixed format split into
 * parts, and the version name of an installed package. Each method returns null when its value is
 * unavailable.
 */
package com.ad.adcoresdk.util;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfo {

    /**
     * 获取设备Id
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Below Android 10 this check decides whether the telephony id is read at all.
        boolean granted = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        assert tm != null;
        // From Android 10 on, the telephony id is skipped and ANDROID_ID is returned regardless of
        // permission.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }else{
            String imei = granted ? tm.getDeviceId() : null;
            // Below Android 10, an empty telephony id, or no phone-state permission, falls back
            // to ANDROID_ID.
            if (TextUtils.isEmpty(imei)) {
                imei = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            return imei;
        }

    }


    /**
     * 获取剪贴板数据
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String[] getClipboardParts(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assert clipboard != null;
        // Returns null when there is no clip or when the clip is not plain text.
        if (!clipboard.hasPrimaryClip()) {
            return null;
        }
        if(!clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
            return null;
        }
        ClipData temp = clipboard.getPrimaryClip();
        assert temp != null;
        // Only the first item of the clip is examined.
        ClipData.Item item = temp.getItemAt(0);
        if (item.getText() == null || item.getText().toString().equals("")) {
            return null;
        }

        String str = item.getText().toString().trim();
        // The whole trimmed text must start with the literal prefix followed by '#' and contain at
        // least one more '#'; it must also be a single line, because '.' does not match line
        // breaks. Example: "@@opc@@app@@-#abc#12" splits into ["@@opc@@app@@-", "abc", "12"]. A
        // trailing '#' yields no empty last part.
        Pattern pattern = Pattern.compile("^@@opc@@app@@-#.*?#.*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches() ? str.split("#") : null;
    }

    /**
     * 获取APP版本
     */
    public static String getAppVersion(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // An unknown package is logged and gives a null result.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null ? packageInfo.versionName : null;
    }
}

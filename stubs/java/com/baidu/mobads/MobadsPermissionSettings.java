/* Stand-in for the Baidu SDK's permission settings: the placeholder ads read nothing from the device. */
package com.baidu.mobads;

public class MobadsPermissionSettings {

    public static void setPermissionReadDeviceID(boolean allow) {
    }

    public static void setPermissionAppList(boolean allow) {
    }
}

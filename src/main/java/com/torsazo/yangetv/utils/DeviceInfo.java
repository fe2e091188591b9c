/*
 * Builds a plain-text block with the device name, SDK level, model and app version, one per line,
 * followed by a dashed separator line and a newline.
 */
package com.torsazo.yangetv.utils;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {

    public static StringBuilder buildDeviceInfo(Context context) {
        StringBuilder info = new StringBuilder();
        info.append("Device: ").append(Build.DEVICE);
        info.append("\n");
        info.append("SDK Version: ").append(Build.VERSION.SDK_INT);
        info.append("\n");
        info.append("Model: ").append(Build.MODEL);
        info.append("\n");

        // Appends "null" when the version lookup fails.
        String appVersion = ChannelHelper.getAppVersion(context);
        info.append("Vistacast Build Version: ").append(appVersion);
        info.append("\n");
        info.append("----------");
        info.append("\n");

        return info;
    }
}

/*
 * Static helpers for device and app info: the wlan0 MAC address read from the network interfaces,
 * a fresh random UUID string, and the version name taken from PackageUtils.
 */
package com.qualarex.brucezh.jinfengvzhan.utils.app;

import android.content.Context;

import com.qualarex.brucezh.jinfengvzhan.utils.PackageUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备与应用信息工具类
 */
public class AppUtils {

    /**
     * 无线网卡 wlan0 的 MAC 地址，如 "AA:BB:CC:DD:EE:FF"；取不到时为空字符串
     */
    public static String getLocalMacAddress() {
        try {
            // Scans every interface. The first one named wlan0, in any case, that reports a
            // hardware address is used, and all others are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(nif.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        // Masking with 0xff turns a signed byte into 0 to 255, so each octet
                        // prints as two uppercase hex digits; for example -86 becomes AA.
                        sb.append(String.format("%02X", b & 0xff));
                    }
                    return sb.toString();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached on SocketException or when no wlan0 interface with an address exists.
        return "";
    }

    /**
     * 新的随机 UUID，作为一次上传的 Id
     */
    public static String getMyUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 应用版本名
     */
    public static String getVerName(Context context) {
        return PackageUtils.getVersionName(context);
    }
}

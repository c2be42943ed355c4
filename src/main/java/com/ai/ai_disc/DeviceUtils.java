/*
 * Finds the interface named wlan0 (any letter case) and formats its hardware address as
 * colon-separated upper-case hex. If no such address can be read, it returns a fixed fallback
 * string.
 */
package com.ai.ai_disc;

import java.net.NetworkInterface;
import java.util.Collections;

/** The device's Wi-Fi MAC address, sent with each uploaded image. */
public class DeviceUtils {

    public static String getMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (!networkInterface.getName().equalsIgnoreCase("wlan0") || mac == null) {
                    continue;
                }
                StringBuilder address = new StringBuilder();
                for (byte b : mac) {
                    // %02X prints a byte as two unsigned hex digits. For example, bytes 0x0A and
                    // 0xFF give "0A:FF:", and the last colon is cut below.
                    address.append(String.format("%02X:", b));
                }
                return address.substring(0, address.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no wlan0 interface has an address or when any step throws. An empty address
        // array also ends here, because substring(0, -1) throws.
        return "02:00:00:00:00:00";
    }
}

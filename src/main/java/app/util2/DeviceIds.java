/*
 * Collects device identifiers into a QuadaDor through createDeviceInfo, which calls each private
 * reader in turn. Each reader returns an empty string or a fixed fallback instead of throwing when
 * a permission, API level or interface is missing. On API 23 and up the MAC comes from the wlan0
 * interface, then from the eth0 sysfs file. Below 23 it comes from WifiManager when the Wi-Fi
 * state permission is held. The context always comes from IxdenixApplication.getInstance(), so
 * that instance must exist before any call. isNotBlocked tests a regex rule against the app's
 * files directory path.
 */
package app.util2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ixdenix.user.base.IxdenixApplication;

import app.config.PatternRule;
import quadador.QuadaDor;
import app.address7.PermissionHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Gathers device identifiers for a QuadaDor. Missing permissions or older APIs give a fixed
 * fallback rather than a value.
 */
public class DeviceIds {

    private static String getSerialNumber(Context context){
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        // From API 29 the serial is not read at all and the result is empty. Below that,
        // Build.SERIAL serves up to API 25 and getSerial serves 26 to 28.
        if(Build.VERSION.SDK_INT < 29 &&result == PackageManager.PERMISSION_GRANTED){
            try {
                if (Build.VERSION.SDK_INT < 26) {
                    return Build.SERIAL;
                } else {
                    return Build.getSerial();
                }
            } catch (Exception ignored) {
            }
        }
        // Reached when the permission is missing, the API is 29 or higher, or the read threw.
        return "";
    }

    private static String getImeiForSlot(Context context,int slotId) {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if(Build.VERSION.SDK_INT < 29 && result == PackageManager.PERMISSION_GRANTED){
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            // Only slots 0 and 1 are accepted; any other slot id, or a missing telephony service,
            // gives an empty string.
            if(telephonyManager == null || slotId < 0 || slotId > 1)
                return "";
            try{
                // API 26 to 28 use getImei(slot) and 23 to 25 use getDeviceId(slot). Below 23,
                // getDeviceId takes no slot, so the slot id is ignored there.
                if (Build.VERSION.SDK_INT >= 26) {
                    return telephonyManager.getImei(slotId);
                }
                if (Build.VERSION.SDK_INT < 23) {
                    return telephonyManager.getDeviceId();
                }
                return telephonyManager.getDeviceId(slotId);
            } catch (Exception ignored) {
            }
        }
        return "";
    }
    public static QuadaDor createDeviceInfo(String advertisingId){
        // The application instance is the context for the permission checks and system services in
        // the readers.
        IxdenixApplication instance = IxdenixApplication.getInstance();
        // Arguments are positional and must follow the QuadaDor constructor order. The second
        // field is always null here, and only slot 0's IMEI is sent.
        return new QuadaDor(
                getMacAddress2(),
                null,
                AndroidUtils.getAndroidId(instance),
                getImeiForSlot(instance, 0),
                advertisingId,
                getFilesDirPath(),
                getSerialNumber(instance));
    }

    private static String getEthernetMac() {
        // The sysfs file holds the address as text. It is upper-cased and cut to its first 17
        // characters, the length of six colon-separated hex pairs, which drops any trailing
        // newline.
        try {
            //return a default value incase of errors
            return readFile("/sys/class/net/eth0/address").toUpperCase().substring(0,17);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Returned only after an IOException, for example when the eth0 file does not exist.
        return "02:00:00:00:00:00";
    }

    private static String getWlanMac() {
        try {
            // Looks for an interface named wlan0, ignoring case. If none is found or enumeration
            // throws, the eth0 reading is used instead.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        // A wlan0 interface with no hardware address gives an empty string, not
                        // the eth0 fallback.
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte is masked to 0–255 and written in lower-case hex without zero
                        // padding, so bytes {0x02, 0x0A} give "2:a:".
                        res1.append(Integer.toHexString(b & 0xFF) + ":");
                    }

                    for (int i = 0; i < macBytes.length; i++) {
                        String str = String.format("%02X%s", macBytes[i], (i < macBytes.length - 1) ? "-" : "");
                    }
                    // Removes the trailing colon left by the loop, so "2:a:" becomes "2:a".
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception ignored) {
        }
        return getEthernetMac();
    }

    private static String getWifiMac() {
        PermissionHelper permissionHelper = new PermissionHelper();
        Context context = IxdenixApplication.getInstance();
        // Without the Wi-Fi state permission the fixed fallback address is returned and
        // WifiManager is never queried.
        if (permissionHelper.hasWifiState(context)) {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            return info.getMacAddress();
        } else {
            return "02:00:00:00:00:00";
        }
    }

    public static boolean isNotBlocked(PatternRule pattern) {
        // Pattern.matches needs the whole path to match. A null rule or an empty pattern makes
        // this return false.
        return pattern != null && !TextUtils.isEmpty(pattern.getPattern()) && !Pattern.matches(pattern.getPattern(), getFilesDirPath());
    }

    private static String readFile(String filename) throws IOException{
        BufferedReader input = new BufferedReader(new FileReader(filename));
        StringBuffer buffer = new StringBuffer(1000);
        char[] data = new char[1024];
        boolean done = false;
        while (!done) {
            // Reads in chunks of up to 1024 chars until read returns -1, appending only the filled
            // part of each chunk.
            int amountRead = input.read(data);
            if(amountRead == -1) {
                done = true;
            } else {
                String tempBuffer = String.valueOf(data,0,amountRead);
                buffer.append(tempBuffer);
            }
        }
        input.close();
        return buffer.toString();
    }
    private static String getFilesDirPath() {
        // This path is sent in the QuadaDor and is also the string that isNotBlocked tests.
        return IxdenixApplication.getInstance().getFilesDir().getAbsolutePath();
    }

    private static String getMacAddress2() {
        // API 23 (M) and up use the interface-based path; older versions ask WifiManager.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getWlanMac() : getWifiMac();
    }
}

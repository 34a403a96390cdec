package com.prirovio.lib.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

import com.garvavik.datapandora.model.DeviceModel;
import com.garvavik.datapandora.model.PhoneModel;
import com.prirovio.lib.base.model.Telegram;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Gathers OS and device details into model objects. Most reads sit in try blocks, so a missing
 * permission or service leaves fields unset instead of throwing.
 */
public class PhoneUtils {
    /**
     * Probes whether the device ID and network type can be read, for example without
     * READ_PHONE_STATE. The values read are discarded; the method returns true if either read
     * throws.
     */
    public static boolean hasCollectionFailed(Context ctx) {
        boolean fail = true;

        try {
            Telegram t = new Telegram();
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            t.deviceId = telephonyManager.getDeviceId();
            t.networkType = InternetUtil.getNetworkType(ctx);
            fail = false;
        } catch (Exception e) {
        }

        return fail;
    }

    /**
     * The OS fields are always filled; the device ID and network type are filled only if the
     * telephony read succeeds. A null argument fills the instance from Telegram.getInstance().
     */
    public static Telegram fillTelegram(Context ctx, Telegram t) {
        if (t == null) {
            t = Telegram.getInstance();
        }

        t.os = Build.VERSION.RELEASE;
        t.osVer = Build.VERSION.SDK_INT + "";
        t.model = Build.MODEL;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            t.deviceId = telephonyManager.getDeviceId();
            t.networkType = InternetUtil.getNetworkType(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return t;
    }

    /**
     * Builds a fresh model on each call. The fixed device type, app version and market id are
     * assigned after getDeviceId, so they stay unset if that call throws.
     */
    public static DeviceModel buildDeviceModel(Context ctx) {
        DeviceModel d = new DeviceModel();
        d.os = Build.VERSION.RELEASE;
        d.osVer = Build.VERSION.SDK_INT + "";
        d.model = Build.MODEL;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            d.deviceId = telephonyManager.getDeviceId();
            d.deviceType = "1";
            d.appVer = "2.2.0";
            d.marketId = "wandoujia";
            d.net = InternetUtil.getNetworkType(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return d;
    }

    /**
     * One catch covers every field, so everything after the first failing read stays unset. The
     * telephony service and display metrics are fetched outside the try.
     */
    public static PhoneModel buildPhoneModel(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        PhoneModel m = new PhoneModel();
        try {
            WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            // device_id and imei both take getDeviceId().
            m.device_id = telephonyManager.getDeviceId();
            m.density = String.valueOf(dm.densityDpi);
            m.model = Build.MODEL;

            m.mac = wifi.getConnectionInfo().getMacAddress();
            m.wifi_ssid = wifi.getConnectionInfo().getSSID();

            m.brand = Build.BRAND;
            m.os_version = Build.VERSION.RELEASE;
            m.imei = telephonyManager.getDeviceId();
            m.imsi = telephonyManager.getSubscriberId();
            m.ua = System.getProperty("http.agent");
            m.product = Build.PRODUCT;
            m.fingerprint = Build.FINGERPRINT;
            m.version_sdk = Build.VERSION.SDK;
            m.version_release = Build.VERSION.RELEASE;
            // Height comes first: a 720x1280 portrait screen gives "1280*720".
            m.resolution = (dm.heightPixels) + "*" + (dm.widthPixels);
            m.ram = getTotalRam(ctx);

            // rom holds the available memory reported by ActivityManager.
            m.rom = getAvailableRam(ctx);
            // The fields from the third onward of the first /proc/cpuinfo line.
            m.cpu_serial = readCpuInfo()[0];
            m.manufacturer = Build.MANUFACTURER;
            m.hardware = Build.HARDWARE;
            m.serial = Build.SERIAL;
            m.android_id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }

    /**
     * Reads the first /proc/meminfo line, e.g. "MemTotal: 3882000 kB", and formats 3882000 * 1024
     * bytes for display. On IOException it formats 0.
     */
    private static String getTotalRam(Context context) {
        //系统内存信息文件
        String path = "/proc/meminfo";
        String firstLine = null;
        long totalRam = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            firstLine = br.readLine();

            // Splits on whitespace; index 1 is the numeric value.
            String[] fields = firstLine.split("\\s+");
            for (String num : fields) {
                Log.i(firstLine, num + "\t");
            }
            //kB转换为字节
            totalRam = (Integer.valueOf(fields[1]) * 1024L);
            br.close();
        } catch (IOException e) {
        }
        return Formatter.formatFileSize(context, totalRam);
    }

    /**
     * Formats ActivityManager's availMem, in bytes, for display.
     */
    private static String getAvailableRam(Context context) {
        //活动管理器
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return Formatter.formatFileSize(context, memoryInfo.availMem);
    }

    // cpu信息
    public static String[] readCpuInfo() {
        String[] secondLineFields;

        //字符串数组0为第一行第三个起的字段，1为第二行的第三个字段
        String[] result = {"", ""};
        try {
            String filename = "/proc/cpuinfo";
            FileReader fr = new FileReader(filename);
            BufferedReader br = new BufferedReader(fr, 8192);
            String firstLine = br.readLine();
            String[] firstLineFields = firstLine.split("\\s+");

            // Starts at index 2 to skip the key and ":" tokens. "Processor : AArch64 rev 4" gives
            // "AArch64 rev 4 " with a trailing space.
            for (int i = 2; i < firstLineFields.length; i++) {
                result[0] = result[0] + firstLineFields[i] + ' ';
            }


            String secondLine = br.readLine();
            secondLineFields = secondLine.split("\\s+");
            result[1] += secondLineFields[2];

            br.close();
        } catch (IOException e) {

        }
        return result;
    }

}

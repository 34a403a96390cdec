// Stand-in for the China Telecom account SDK (not served): the SIM's carrier as "1" China Mobile,
// "2" China Unicom, "3" China Telecom, "0" none or other.
package cn.com.chinatelecom.account.lib.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfoHelper {
    public static String getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return "0";
        }
        switch (op) {
            case "46000": case "46002": case "46007":
                return "1";
            case "46001": case "46006":
                return "2";
            case "46003": case "46005": case "46011":
                return "3";
            default:
                return "0";
        }
    }
}

// Stand-in for the China Telecom account SDK (not served): the carrier's log server is not here,
// so a sign-in report is written to the device log.
package cn.com.chinatelecom.account.lib.core;

import android.content.Context;
import android.util.Log;

public class LoginReporter {
    public static void report(Context context, String appId, String appSecret, String type, String loginWay,
                              String clickType, String positionType, String operatorType, String phoneModel,
                              String osVersion, String resultCode, String networkType, String sdkVersion,
                              String deviceId, String paramsType) {
        Log.i("LoginReporter", "appId=" + appId + " type=" + type + " loginWay=" + loginWay + " clickType=" + clickType
                + " positionType=" + positionType + " operatorType=" + operatorType + " phoneModel=" + phoneModel
                + " osVersion=" + osVersion + " resultCode=" + resultCode + " networkType=" + networkType
                + " sdkVersion=" + sdkVersion + " deviceId=" + deviceId + " paramsType=" + paramsType);
    }
}

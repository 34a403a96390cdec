// Stand-in for the China Telecom account SDK (not served): device facts AuthActivity appends to
// the web view's user agent.
package cn.com.chinatelecom.account.lib.net;

import android.content.Context;
import android.os.Build;

import cn.com.chinatelecom.account.lib.utils.DeviceInfoHelper;
import cn.com.chinatelecom.account.lib.utils.NetworkUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class HeaderBuilder {
    public static Map buildHeaders(Context context) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("networkType", NetworkUtil.getNetworkType(context));
        headers.put("operatorType", DeviceInfoHelper.getOperatorType(context));
        headers.put("phoneModel", Build.MODEL);
        headers.put("osVersion", "Android:" + Build.VERSION.RELEASE);
        return headers;
    }
}

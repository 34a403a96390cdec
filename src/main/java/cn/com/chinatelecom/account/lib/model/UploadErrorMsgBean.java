/*
 * Collects the app credentials and a snapshot of device, network and build details into one bean
 * for an error-log upload. The four-argument constructor fills every field, while the no-argument
 * one leaves them all null for callers to set.
 */
package cn.com.chinatelecom.account.lib.model;

import android.content.Context;
import android.os.Build;

import cn.com.chinatelecom.account.lib.utils.DeviceInfoUtil;

public class UploadErrorMsgBean {
    public String appId;
    public String sdkVersion;
    public String deviceId;
    public String subscriberId;
    public String accessToken;
    public String macAddress;
    public String ipAddress;
    public String osVersion;
    public String networkType;
    public String phoneBrand;
    public String phoneModel;
    public String buildModel;
    public String timestamp;
    public String logType;
    public String appSecret;

    public UploadErrorMsgBean() {

    }

    public UploadErrorMsgBean(Context context, String appId, String appSecret, String accessToken) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.sdkVersion = "v3.2.1";
        this.deviceId = DeviceInfoUtil.getDeviceId(context);
        this.subscriberId = DeviceInfoUtil.getSubscriberId(context);
        this.accessToken = accessToken;
        this.macAddress = DeviceInfoUtil.getMacAddress(context);
        this.ipAddress = DeviceInfoUtil.getIpAddress(context);
        // Prefixed so the platform is explicit, e.g. a release of 10 gives Android:10.
        this.osVersion = "Android:" + Build.VERSION.RELEASE;
        this.networkType = DeviceInfoUtil.getNetworkType(context);
        this.phoneBrand = Build.BRAND;
        this.phoneModel = Build.MODEL;
        // phoneModel and buildModel both receive Build.MODEL.
        this.buildModel = Build.MODEL;
        // Epoch milliseconds as a decimal string.
        this.timestamp = Long.toString(System.currentTimeMillis());
        this.logType = "1";
    }


}

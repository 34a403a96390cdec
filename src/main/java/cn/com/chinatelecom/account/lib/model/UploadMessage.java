/*
 * Device and version details that AuthActivity.reportLog unpacks into a report.
 */
package cn.com.chinatelecom.account.lib.model;

public class UploadMessage {
    public String deviceId;
    public String networkType;
    public String sdkVersion;
    public String osVersion;
    public String phoneModel;
}

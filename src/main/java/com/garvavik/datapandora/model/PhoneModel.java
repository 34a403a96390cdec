/*
 * Hardware and identity details of the phone, every one a String. They include identifiers such as
 * IMEI, IMSI, Android ID, MAC and serial, plus build, screen and OS version data.
 */
package com.garvavik.datapandora.model;

public class PhoneModel {
    public String ua;
    public String android_id;
    public String brand;
    public String imei;
    public String imsi;
    public String rom;
    public String ram;
    public String cpu_serial;//CPU序列号
    public String wifi_ssid;
    public String device_id;
    public String mac;//mac地址
    public String manufacturer;
    public String serial;
    public String product;
    public String model;
    public String hardware;
    public String density;//屏幕密度
    public String resolution;//屏幕分辨率
    public String version_release;
    public String version_sdk;
    public String os_version;
    public String fingerprint;
}

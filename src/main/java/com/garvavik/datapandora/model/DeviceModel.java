/*
 * Device description kept as plain strings: identifier, type, model, OS and its version, app
 * version, market id and network.
 */
package com.garvavik.datapandora.model;

public class DeviceModel {

    public String deviceId;
    public String deviceType;
    public String model;
    public String os;
    public String osVer;
    public String appVer;
    public String marketId;
    public String net;
}

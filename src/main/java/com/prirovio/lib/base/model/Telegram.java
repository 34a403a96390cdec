/*
 * Holds device, network and app descriptors as public strings in one process-wide instance.
 * getInstance creates it on the first call and returns that same object afterwards. Fields other
 * than deviceType, which defaults to "1", start null until assigned.
 */
package com.prirovio.lib.base.model;

public class Telegram {

    public String SID;

    public String deviceType = "1";

    public String deviceId;

    public String brand;

    public String model;

    public String networkType;

    public String marketId;

    public String os;

    public String osVer;

    public String appVer;

    public String imei;

    public String imsi;

    public String networkOperator;

    public String networkOperatorName;

    public String simCountryIso;

    public String simOperatorName;

    static Telegram mInstance;

    public static Telegram getInstance() {
        if (mInstance == null) {
            mInstance = new Telegram();
        }
        return mInstance;
    }
}

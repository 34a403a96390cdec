/*
 * Builds key-value entries describing a customer, one static factory per entry. Each factory fills
 * a fixed key and the given value. addOrderInfo and addAppInfo also set a label and an index, 0
 * and 1, while addName and addMobile leave label null and index at its default of 0.
 */
package com.garvavik.datapandora.model;

import io.reactivex.annotations.NonNull;

@SuppressWarnings("unused")
public class CustomerInfo {
    public String key;
    public String value;
    public String label;
    public int    index;

    public static CustomerInfo addName(@NonNull String name) {
        CustomerInfo info = new CustomerInfo();
        info.key = "real_name";
        info.value = name;
        return info;
    }

    public static CustomerInfo addMobile(@NonNull String mobile) {
        CustomerInfo info = new CustomerInfo();
        info.key = "mobile_phone";
        info.value = mobile;
        return info;
    }

    public static CustomerInfo addOrderInfo(@NonNull String order) {
        CustomerInfo info = new CustomerInfo();
        info.index = 0;
        info.key = "recent_order";
        info.label = "最近订单";
        info.value = order;
        return info;
    }

    public static CustomerInfo addAppInfo() {
        CustomerInfo info = new CustomerInfo();
        info.index = 1;
        info.key = "app_version";
        info.label = "应用版本号";
        // A fixed literal, so this entry reports the same text whatever build is installed.
        info.value = "2.2.0_r0717";
        return info;
    }
}

// Stand-in for the Qiyu customer-service SDK (not served): who is asking (id and JSON data).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}

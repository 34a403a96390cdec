// Stand-in for the Xiaomi push SDK (not served; names as the app calls them): a push message;
// c() is its content.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String c() {
        return content;
    }
}

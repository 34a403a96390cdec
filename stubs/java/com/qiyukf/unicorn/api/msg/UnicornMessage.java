// Stand-in for the Qiyu customer-service SDK (not served): one message of the service chat.
package com.qiyukf.unicorn.api.msg;

public class UnicornMessage {
    private final String content;
    private final long time;

    public UnicornMessage(String content, long time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}

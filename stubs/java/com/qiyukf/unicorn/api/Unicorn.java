// Stand-in for the Qiyu customer-service SDK (not served). There is no service chat here:
// openServiceActivity shows a toast that no agent is available and keeps that as the chat's own
// (already read) message, so queryLastMessage answers null or that message and getUnreadCount 0.
// isServiceAvailable is true once init has run; logout forgets the user and the messages.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

import com.qiyukf.unicorn.api.msg.UnicornMessage;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {
    private static boolean initialised;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo userInfo;
    private static final List<UnicornMessage> messages = new ArrayList<>();

    public static void init(Context context, String appKey, UnicornImageLoader loader) {
        imageLoader = loader;
        initialised = true;
    }

    public static boolean isServiceAvailable() {
        return initialised;
    }

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static synchronized void openServiceActivity(Context context, String title, ConsultSource source) {
        String text = title + "：暂无客服在线";
        messages.add(new UnicornMessage(text, System.currentTimeMillis()));
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static synchronized UnicornMessage queryLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Each message here was shown as a toast when it was made, so none is unread. */
    public static synchronized int getUnreadCount() {
        return 0;
    }

    public static synchronized void logout() {
        userInfo = null;
        messages.clear();
    }
}

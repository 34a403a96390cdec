/*
 * Builds and posts a status-bar notification from one shared instance. setup stores the context,
 * title, content and an optional icon, and lazily creates the notification manager and builder.
 * show then assembles the notification with a tap intent and posts it. setup must run before show,
 * because show relies on the stored context, builder and manager.
 */
package com.garvavik.datapandora.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.app.NotificationCompat;

import com.garvavik.datapandora.R;

public class NotificationUtil extends Notification {

    // 单利
    private static NotificationUtil instance;

    /**
     * This is the default small icon. setup replaces it only when given a positive resource id,
     * and a replaced icon is kept for later calls.
     */
    private int mSmallIcon = R.mipmap.ic_notify_icon;

    private String mTitle = "";
    private String mContent = "";

    private Context mContext;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;


    public static NotificationUtil getInstance() {
        if (instance == null)
            instance = new NotificationUtil();
        return instance;
    }

    /**
     * 使用默认图标
     * 初始化标题和内容
     */
    public void initWithDefaultIcon(Context context, String title, String content) {
        // Passing 0 keeps the icon currently stored, which is the default unless an earlier setup
        // changed it.
        setup(context, 0, title, content);
    }

    /**
     * 初始化标题和内容
     */
    public void setup(Context context, int smallIcon, String title, String content) {
        mContext = context;
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The builder is created once, with the first context, and then reused, so each show
        // overwrites the fields it set before.
        if (mBuilder == null) {
            mBuilder = new NotificationCompat.Builder(context);
        }

        if (smallIcon > 0) {
            mSmallIcon = smallIcon;
        }

        mTitle = title;
        mContent = content;
    }
    public void show(Intent intent) {
        mBuilder.setContentTitle(mTitle)
                .setContentText(mContent)
                .setTicker(mContext.getString(R.string.app_name) + "：新消息！")
                // 使用PendingIntent对象，一般在显示通知时使用
                .setContentIntent(createPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT, intent))
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                // 小图标，在系统状态栏显示，一般必填
                .setSmallIcon(mSmallIcon)
                .setLargeIcon(
                        BitmapFactory.decodeResource(mContext.getResources(),
                                R.mipmap.llqb_launcher));

        // android.app.NotificationManager类用于k通知用户事件发生
        // 通过Context的getSystemService()得到,NOTIFICATION_SERVICE定义了一些标准常量
        final Notification notification = mBuilder.build();
        // Assigning flags overwrites any flags set by build with auto-cancel alone, so tapping the
        // notification dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Every post uses id 1, so a new notification replaces the one already shown.
        mNotificationManager.notify(1, notification);// id = 1
    }

    /**
     * 创建延迟Intent，操作方式不一样则其属性也会不一样
     */
    private PendingIntent createPendingIntent(int flags, Intent intent) {
        // The request code is fixed at 100 and FLAG_UPDATE_CURRENT is passed. Intents that match
        // by action, data and component therefore share one pending intent, whose extras are
        // replaced by the newest.
        return PendingIntent.getActivity(mContext, 100,
                intent, flags);
    }
}

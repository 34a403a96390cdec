// Stand-in for Meizu Flyme push (not served): how a notification is to be drawn; the app sets
// nothing on it.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}

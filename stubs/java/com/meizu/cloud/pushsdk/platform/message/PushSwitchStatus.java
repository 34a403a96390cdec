// Stand-in for Meizu Flyme push (not served): whether notification and pass-through messages
// are switched on.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasePushStatus {
    private final boolean switchNotificationMessage;
    private final boolean switchThroughMessage;

    public PushSwitchStatus(String code, String message, boolean switchNotificationMessage,
                            boolean switchThroughMessage) {
        super(code, message);
        this.switchNotificationMessage = switchNotificationMessage;
        this.switchThroughMessage = switchThroughMessage;
    }

    public boolean isSwitchNotificationMessage() {
        return switchNotificationMessage;
    }

    @Override
    protected String detail() {
        return ", notification=" + switchNotificationMessage + ", through=" + switchThroughMessage;
    }
}

// Stand-in for Meizu Flyme push (not served): the answer to a Register request.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus extends BasePushStatus {
    private final String pushId;

    public RegisterStatus(String code, String message, String pushId) {
        super(code, message);
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }

    @Override
    protected String detail() {
        return ", pushId=" + pushId;
    }
}

// Stand-in for Meizu Flyme push (not served): the answer to a UnRegister request.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus extends BasePushStatus {
    private final boolean unRegisterSuccess;

    public UnRegisterStatus(String code, String message, boolean unRegisterSuccess) {
        super(code, message);
        this.unRegisterSuccess = unRegisterSuccess;
    }

    @Override
    protected String detail() {
        return ", unRegisterSuccess=" + unRegisterSuccess;
    }
}

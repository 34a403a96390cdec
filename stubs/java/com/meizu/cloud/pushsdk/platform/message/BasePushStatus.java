// Stand-in for Meizu Flyme push (not served): code and message of a push-service answer.
package com.meizu.cloud.pushsdk.platform.message;

public abstract class BasePushStatus {
    private final String code;
    private final String message;

    protected BasePushStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + message + detail() + "}";
    }

    protected abstract String detail();
}

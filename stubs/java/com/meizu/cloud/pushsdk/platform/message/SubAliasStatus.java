// Stand-in for Meizu Flyme push (not served): the answer to a SubAlias request.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus extends BasePushStatus {
    private final String alias;

    public SubAliasStatus(String code, String message, String alias) {
        super(code, message);
        this.alias = alias;
    }

    @Override
    protected String detail() {
        return ", alias=" + alias;
    }
}

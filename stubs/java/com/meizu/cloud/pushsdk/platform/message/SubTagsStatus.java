// Stand-in for Meizu Flyme push (not served): the answer to a SubTags request.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus extends BasePushStatus {
    private final String tags;

    public SubTagsStatus(String code, String message, String tags) {
        super(code, message);
        this.tags = tags;
    }

    @Override
    protected String detail() {
        return ", tags=" + tags;
    }
}

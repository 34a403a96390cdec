/*
 * Bridges the submit confirmation alert to UserCommentActivity: the chosen index reaches
 * onSubmitAlertItemClick, where 0 submits.
 */
package com.garvavik.datapandora.activity;

import com.garvavik.datapandora.view.alertview.OnItemClickListener;

/**
 * Forwards alert item clicks unchanged to onSubmitAlertItemClick on the activity; each create
 * call makes a new instance.
 */
final class UserCommentSubmitListener implements OnItemClickListener {
    private final UserCommentActivity activity;

    private UserCommentSubmitListener(UserCommentActivity userCommentActivity) {
        this.activity = userCommentActivity;
    }

    /**
     * Returns the interface type, so callers never depend on this class directly.
     */
    public static OnItemClickListener create(UserCommentActivity userCommentActivity) {
        return new UserCommentSubmitListener(userCommentActivity);
    }

    @Override
    public void onItemClick(Object o, int position) {
        this.activity.onSubmitAlertItemClick(o, position);
    }
}

/*
 * Lets UserCommentActivity's leave alert report the chosen item through the OnItemClickListener
 * interface. The private constructor makes create the only way to build one.
 */
package com.garvavik.datapandora.activity;

import com.garvavik.datapandora.view.alertview.OnItemClickListener;

/**
 * Forwards alert item clicks, with the same object and index, to onLeaveAlertItemClick, and keeps the
 * activity referenced while the listener lives.
 */
final class UserCommentLeaveListener implements OnItemClickListener {
    /**
     * Final, so every click reaches the activity the listener was created for.
     */
    private final UserCommentActivity activity;

    private UserCommentLeaveListener(UserCommentActivity userCommentActivity) {
        this.activity = userCommentActivity;
    }

    public static OnItemClickListener create(UserCommentActivity userCommentActivity) {
        return new UserCommentLeaveListener(userCommentActivity);
    }

    @Override
    public void onItemClick(Object o, int position) {
        this.activity.onLeaveAlertItemClick(o, position);
    }
}

/*
 * Bridges SimpleRatingBar's change callback to UserCommentActivity, which creates one per bar in
 * initView. It sits in the activity's package because the handler it calls is package-private.
 */
package com.garvavik.datapandora.activity;

import com.garvavik.datapandora.view.SimpleRatingBar;

/**
 * Forwards every rating change, with bar, value and flag untouched, to handleRatingChanged, and
 * holds a strong reference to the activity.
 */
final class UserCommentRatingListener implements SimpleRatingBar.OnRatingBarChangeListener {
    /**
     * Final, so the listener can never be pointed at a different activity.
     */
    private final UserCommentActivity activity;

    private UserCommentRatingListener(UserCommentActivity userCommentActivity) {
        this.activity = userCommentActivity;
    }

    public static SimpleRatingBar.OnRatingBarChangeListener create(UserCommentActivity userCommentActivity) {
        return new UserCommentRatingListener(userCommentActivity);
    }

    @Override
    public void onRatingChanged(SimpleRatingBar ratingBar, float rating, boolean fromUser) {
        this.activity.handleRatingChanged(ratingBar, rating, fromUser);
    }
}

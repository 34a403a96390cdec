package com.garvavik.datapandora.activity;

import com.garvavik.datapandora.view.SimpleRatingBar;

/**
 * Forwards every rating change, with bar, value and flag untouched, to handleRatingChanged, and
 * holds a strong reference to the activity.
 */
final /* synthetic */ class UserCommentActivity$$Lambda$3 implements SimpleRatingBar.OnRatingBarChangeListener {
    private final UserCommentActivity arg$1;

    private UserCommentActivity$$Lambda$3(UserCommentActivity userCommentActivity) {
        this.arg$1 = userCommentActivity;
    }

    public static SimpleRatingBar.OnRatingBarChangeListener lambdaFactory$(UserCommentActivity userCommentActivity) {
        return new UserCommentActivity$$Lambda$3(userCommentActivity);
    }

    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float f, boolean z) {
        this.arg$1.handleRatingChanged(simpleRatingBar, f, z);
    }
}

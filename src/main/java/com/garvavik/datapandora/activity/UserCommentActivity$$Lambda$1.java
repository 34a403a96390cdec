package com.garvavik.datapandora.activity;

import com.garvavik.datapandora.view.alertview.OnItemClickListener;

/**
 * Forwards alert item clicks, with the same object and index, to handleItemClick, and keeps the
 * activity referenced while the listener lives.
 */
final /* synthetic */ class UserCommentActivity$$Lambda$1 implements OnItemClickListener {
    private final UserCommentActivity arg$1;

    private UserCommentActivity$$Lambda$1(UserCommentActivity userCommentActivity) {
        this.arg$1 = userCommentActivity;
    }

    public static OnItemClickListener lambdaFactory$(UserCommentActivity userCommentActivity) {
        return new UserCommentActivity$$Lambda$1(userCommentActivity);
    }

    @Override
    public void onItemClick(Object obj, int i) {
        this.arg$1.handleItemClick(obj, i);
    }
}

package com.garvavik.datapandora.activity;

import com.garvavik.datapandora.view.alertview.OnItemClickListener;

/**
 * Forwards alert item clicks unchanged to lambda$onClick$1 on the activity; each lambdaFactory$
 * call makes a new instance.
 */
final /* synthetic */ class UserCommentActivity$$Lambda$2 implements OnItemClickListener {
    private final UserCommentActivity arg$1;

    private UserCommentActivity$$Lambda$2(UserCommentActivity userCommentActivity) {
        this.arg$1 = userCommentActivity;
    }

    public static OnItemClickListener lambdaFactory$(UserCommentActivity userCommentActivity) {
        return new UserCommentActivity$$Lambda$2(userCommentActivity);
    }

    @Override
    public void onItemClick(Object obj, int i) {
        this.arg$1.lambda$onClick$1(obj, i);
    }
}

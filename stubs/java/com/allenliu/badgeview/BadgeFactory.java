// Stand-in for the unserved com.allenliu.badgeview library: makes count badges.
package com.allenliu.badgeview;

import android.content.Context;

public class BadgeFactory {

    public static BadgeView create(Context context) {
        return new BadgeView(context);
    }
}

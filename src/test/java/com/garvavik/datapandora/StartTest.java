/*
 * Checks the first launch. The running application must be OurProxyApplication and also
 * BaseApplication's instance. The launcher must send a new user to GuideActivity, which clears the
 * first-open flag. The button on the last of the three guide pages starts the login link and
 * finishes the guide.
 */
package com.garvavik.datapandora;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.garvavik.datapandora.activity.GuideActivity;
import com.garvavik.datapandora.activity.LauncherActivity;
import com.garvavik.datapandora.application.OurProxyApplication;
import com.garvavik.datapandora.utils.SharePrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void firstOpenShowsTheGuideWhoseEnterButtonLeadsToLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OurProxyApplication);
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());

        // setup takes the launcher through create, start and resume; the intent it starts is then
        // taken from the queue.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent guide = nextStarted();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity activity = open(guide);
        assertFalse(SharePrefUtils.isFirstOpen(activity));
        ViewPager pager = activity.mViewPagerGuide;
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping to the last page without animation lets one idle bring the enter button into
        // view.
        pager.setCurrentItem(2, false);
        idle();
        assertTrue(activity.mBtnGuide.isShown());
        click(activity.mBtnGuide);
        assertEquals("garvavik://login", nextStarted().getDataString());
        assertTrue(activity.isFinishing());
    }
}

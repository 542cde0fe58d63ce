/*
 * Follows a cold start. The splash shows a white first view, and after the main looper advances
 * 1000 ms it starts AppActivity and finishes. AppActivity, built from that intent, inits the SDK
 * with the default product code and channel merchant id. The OAID report appears only after
 * another second.
 */
package org.cocos2dx.sdk;

import static org.cocos2dx.sdk.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import java.util.Collections;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The start: splash, then AppActivity, whose SDK init reaches the channel and reports the OAID. Its log goes to stdout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTL3rdSDKHelper.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Set after reset, which nulls the stream, so this test's logs print to stdout.
        ShadowLog.stream = System.out;
    }

    @Test
    public void splashOpensAppActivityWhoseSdkInitReportsTheOaid() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

        // The splash posts a delayed start, and idling 1000 ms runs it.
        TestSupport.idleFor(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Robolectric.buildActivity(AppActivity.class, next).setup();
        assertTrue(logs("Sdk").contains("init productCode=YOUR_PRODUCT_CODE productKey=YOUR_PRODUCT_KEY"));
        assertTrue(logs("GSCPubCommon").get(0).startsWith("init merchantId=YOUR_CHANNEL_MERCHANT_ID"));
        assertTrue(logs("TL3rdSDKManagerQuicksdk").contains("quicksdk init success"));
        // No OAID report yet, since it is delayed.
        assertEquals(Collections.emptyList(), logs("PSNative"));

        TestSupport.idleFor(1000);
        assertEquals(Collections.singletonList("onOAIDSupport oaid=YOUR_CHANNEL_OAID vaid=unknown aaid=unknown"), logs("PSNative"));
    }
}

/*
 * Builds real activities and receivers against the Robolectric application and checks their
 * effects through shadows: loaded URLs, posted notifications and saved intents. Statistics are
 * checked through the log lines that TestSupport captures. The default time zone is changed only
 * inside a try block and restored afterwards.
 */
package org.cocos2dx.lua;

import static java.util.Arrays.asList;
import static org.cocos2dx.sdk.TestSupport.logs;
import static org.cocos2dx.sdk.TestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.quicksdk.apiadapter.bilibili.Utiles;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.utility.AppConfig;
import com.taole.nopvr.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.TimeZone;

import org.cocos2dx.sdk.TestSupport;
import org.cocos2dx.sdk.UmengStatistics;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** The web page screen, local notification, privacy flag, statistics and the adapter's helpers. */
@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one starts from TestSupport's reset state.
        TestSupport.reset();
    }

    private TLWebViewActivity web(Intent intent) {
        return Robolectric.buildActivity(TLWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void webScreenShowsTheTitleLoadsTheUrlKeepsLinksAndGoesBack() {
        // The title and url extras feed the title view and the first load.
        TLWebViewActivity web = web(new Intent(app, TLWebViewActivity.class).putExtra("title", "协议").putExtra("url", "http://127.0.0.1/a"));
        assertEquals("协议", ((TextView) web.findViewById(R.id.tlprototitle)).getText().toString());
        WebView view = web.findViewById(R.id.tl_window_webview);
        assertEquals("http://127.0.0.1/a", shadowOf(view).getLastLoadedUrl());
        // Returning true after loading the new URL means links open inside the same WebView.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1/b"));
        assertEquals("http://127.0.0.1/b", shadowOf(view).getLastLoadedUrl());
        // The back button finishes the screen.
        web.findViewById(R.id.tl_window_back).performClick();
        assertTrue(web.isFinishing());

        // With no extras the screen loads a fixed default page and shows an empty title.
        web = web(new Intent(app, TLWebViewActivity.class));
        assertEquals("http://www.163.com", shadowOf((WebView) web.findViewById(R.id.tl_window_webview)).getLastLoadedUrl());
        assertEquals("", ((TextView) web.findViewById(R.id.tlprototitle)).getText().toString());
    }

    /**
     * Takes msg and id in pairs and delivers each pair to a new receiver; an odd count throws on
     * the missing id.
     */
    private ShadowNotificationManager alarms(Object... msgIds) {
        for (int i = 0; i < msgIds.length; i += 2) {
            new NotificationAlarmReceiver().onReceive(app, new Intent().putExtra("msg", (String) msgIds[i]).putExtra("id", (int) msgIds[i + 1]));
        }
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void alarmPostsANotificationPerIdThatOpensTheGame() {
        // With ids 1, 2 and 1, the third reuses id 1, so two notifications remain and id 1 shows
        // m3.
        ShadowNotificationManager notifications = alarms("m1", 1, "m2", 2, "m3", 1);
        assertEquals(2, notifications.size());
        Notification notification = notifications.getNotification(1);
        assertEquals("m3", shadowOf(notification).getContentText().toString());
        assertEquals("NoPVR", shadowOf(notification).getContentTitle().toString());
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping the notification opens AppActivity.
        assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmPostsNothingOnlyWhileTheGameIsInTheForeground() {
        // While AppActivity is at the top of the task list the receiver posts nothing; once the
        // process is marked cached it posts one.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, AppActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        assertEquals(0, alarms("m1", 1).size());
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        assertEquals(1, alarms("m1", 1).size());
    }

    @Test
    public void privacyFlagCountsOnlyWhenTheProtocolViewIsNeeded() {
        MyPreferences preferences = MyPreferences.getInstance(app);
        // The stored flag round-trips through set and get.
        assertFalse(preferences.hasAgreePrivacyAgreement());
        preferences.setAgreePrivacyAgreement(true);
        assertTrue(preferences.hasAgreePrivacyAgreement());
        preferences.setAgreePrivacyAgreement(false);
        assertFalse(preferences.hasAgreePrivacyAgreement());
        // When the bNeedProtocolView config is false, hasAgreePrivacyAgreement reports true even
        // though false was just stored.
        AppConfig.getInstance().addConfigValue("bNeedProtocolView", "false");
        assertTrue(preferences.hasAgreePrivacyAgreement());
    }

    @Test
    public void umengEventsAreCheckedOnTheUiThread() {
        UmengStatistics statistics = UmengStatistics.getInstance();
        // Before init the call returns an empty string and logs the not-initialized line, the
        // first expected log entry.
        assertEquals("", statistics.onUmengEvent(map("eventId", "e0")));
        statistics.init(Robolectric.buildActivity(AppActivity.class).get());
        String json = "{\"k\":\"v\",\"n\":1}";
        // Every event returns onUmengEvent and adds one log line, matched in order below. The
        // events are: no eventId, an eventValue that is not an int (1.5), an empty JSON map,
        // unparsable JSON, and then four accepted events.
        for (HashMap<String, String> event : asList(map(), map("eventId", "e1", "eventValue", "1.5", "eventValueMapJsonStr", json),
                map("eventId", "e2", "eventValue", "3", "eventValueMapJsonStr", "{}"), map("eventId", "e3", "eventValueMapJsonStr", "no json"),
                map("eventId", "e4", "eventValue", "3", "eventValueMapJsonStr", json, "eventLabel", "l"),
                map("eventId", "e5", "eventValueMapJsonStr", json, "eventLabel", "l"), map("eventId", "e6", "eventLabel", "l"),
                map("eventId", "e7", "eventValue", "3"))) {
            assertEquals("onUmengEvent", statistics.onUmengEvent(event));
        }
        assertEquals(asList("友盟统计 activity 尚未初始化", "友盟统计事件id无效", "友盟统计参数类型错误， int", "友盟统计 map为空1", "友盟统计 map为空2",
                "eventId:e4  valueMap:" + json + "  eventValue:3", "eventId:e5  valueMap:" + json, "eventId:e6  eventLabel:l",
                "eventId:e7"), logs("UmengStatistics"));
    }

    @Test
    public void utilesParseConvertAndFillDefaults() {
        // Unparsable text, an int overflow (2147483648 is one past Integer.MAX_VALUE) and null
        // each fall back to the given default; 1e3 parses as 1000.
        assertEquals(7L, Utiles.stringToLong("12a", 7));
        assertEquals(12L, Utiles.stringToLong("12", 7));
        assertEquals(7, Utiles.stringToInt("2147483648", 7));
        assertEquals(1f, Utiles.stringToFloat(null, 1), 0f);
        assertEquals(1000f, Utiles.stringToFloat("1e3", 1), 0f);
        // Yuan to fen: 6.0 gives the string 600.00, while 12.349 gives 1234 and 0.019 gives 1,
        // dropping the fractions of 1234.9 and 1.9.
        assertEquals("600.00", Utiles.dealMoneyToFen(6.0));
        assertEquals(1234, Utiles.dealMoneyToFenWithInteger(12.349));
        assertEquals(1L, Utiles.dealMoneyToFenWithLong(0.019));
        // Two-place rounding gives 1.00 for 1.005 but 1.02 for 1.015.
        assertEquals(asList("1.00", "1.02"), asList(Utiles.dealMoney(1.005), Utiles.dealMoney(1.015)));
        TimeZone zone = TimeZone.getDefault();
        // In UTC, time 0 formats as midnight of the epoch's first day; the default zone is
        // restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("1970-01-01 00:00:00", Utiles.dateUtils("0"));
        } finally {
            TimeZone.setDefault(zone);
        }
        // Text that is not a number gives an empty string.
        assertEquals("", Utiles.dateUtils("soon"));
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        // Keeps the set server id, fills the unset level and profession with 0, and sets the
        // friend list to an empty JSON object.
        Utiles.checkRoleInfo(role, "0");
        assertEquals(asList("s1", "0", "0", "{}"), asList(role.getServerID(), role.getGameRoleLevel(), role.getProfessionId(), role.getFriendlist()));
    }
}

/*
 * Drives TL3rdSDKManagerQuicksdk through a Robolectric AppActivity and checks two outputs: the
 * game callbacks that ShadowTL3rdSDKHelper records in calls, and the messages the SDK classes log
 * under their own tags, read with TestSupport.logs. setUp clears the singletons and logs. Each
 * test then calls start(), which sets up the activity so SDK init runs, and takes the manager
 * singleton. Settings that init reads must be added to AppConfig before start(). productWith does
 * reset, set and start in one step, so one test can try several settings.
 */
package org.cocos2dx.sdk;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.cocos2dx.sdk.TestSupport.logs;
import static org.cocos2dx.sdk.TestSupport.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.gsc.pub.GSCPubCommon;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.apiadapter.bilibili.SdkAdapter;
import com.quicksdk.apiadapter.bilibili.Utiles;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.utility.AppConfig;

import java.io.File;
import java.security.Permission;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** TL3rdSDKManagerQuicksdk as AppActivity sets it up, with the QuickSDK and Bilibili stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTL3rdSDKHelper.class)
public class ChannelSdkTest {
    /**
     * The login callback expected for account("u1", ...). It carries code 1101, the userName,
     * userId and token taken from the UserInfo, and channelType 1; the platform uid is not part of
     * it.
     */
    private static final String LOGIN_U1 = "LoginCallback 1101 {\"userName\":\"name-u1\",\"userId\":\"u1\",\"token\":\"token-u1\",\"channelType\":1}";
    /**
     * The same static list the shadow appends to. It outlives each test, so TestSupport.reset
     * empties it, and some tests clear it midway to compare only what follows.
     */
    private final List<String> calls = ShadowTL3rdSDKHelper.calls;
    private ActivityController<AppActivity> controller;
    private AppActivity app;
    private TL3rdSDKManager manager;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * setup() takes the activity through create, start and resume, so the manager's init and the
     * Sdk onCreate, onStart and onResume logs have all happened before start() returns.
     */
    private void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        app = controller.get();
        manager = TL3rdSDKManagerQuicksdk.getInstance();
    }

    /**
     * Name and token are derived from uid, so account("u1", "p1") gives name-u1 and token-u1, as
     * in LOGIN_U1. With an empty platformUid, Utiles.getUid gives the uid instead, as the
     * invalid-account test shows.
     */
    private static UserInfo account(String uid, String platformUid) {
        UserInfo info = new UserInfo();
        info.setUID(uid);
        info.setUserName("name-" + uid);
        info.setToken("token-" + uid);
        info.setPlatformUid(platformUid);
        return info;
    }

    /**
     * Keeps log order. The prefixes passed in end in a space, so "callFunction " leaves out
     * callFunctionWithParamsCallBack entries.
     */
    private static List<String> startingWith(String prefix, List<String> messages) {
        return messages.stream().filter(message -> message.startsWith(prefix)).collect(Collectors.toList());
    }

    /** Runs task with System.exit blocked; the status it was called with, or null. */
    private static Integer exitStatusOf(Runnable task) {
        // A one-element array, because the anonymous manager can only write through an effectively
        // final reference.
        final Integer[] status = {null};
        // checkPermission is left empty so every other permission passes, including the later
        // setSecurityManager(null). checkExit records the code and throws, so the test JVM keeps
        // running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("System.exit(" + code + ") blocked in a test");
            }
        });
        try {
            task.run();
            // Runs work the task posted to the main looper while exit is still blocked, so an exit
            // that is posted rather than called directly is caught as well.
            ShadowLooper.idleMainLooper();
        } finally {
            // Removed in finally so that a throwing task does not leave exit blocked for later
            // tests.
            System.setSecurityManager(null);
        }
        // Null means exit was never called.
        return status[0];
    }

    /** Starts the app with one setting changed; the product code and key Sdk.init received. */
    private String productWith(String key, String value) throws Exception {
        // Resets first, so several calls in one test each start a fresh activity with only this
        // setting changed.
        TestSupport.reset();
        AppConfig.getInstance().addConfigValue(key, value);
        start();
        // The first Sdk "init " message, e.g. "init productCode=A productKey=B", becomes "A B". An
        // empty code and key give a single space.
        return startingWith("init ", logs("Sdk")).get(0).replace("init productCode=", "").replace(" productKey=", " ");
    }

    @Test
    public void initPicksProductCodeKeyAndApiFlag() throws Exception {
        // Each of the two test keys, set to true, selects its own code and key.
        assertEquals("YOUR_TEST_PRODUCT_CODE YOUR_TEST_PRODUCT_KEY", productWith("测试专用", "true"));
        assertEquals("YOUR_TEST2_PRODUCT_CODE YOUR_TEST2_PRODUCT_KEY", productWith("测试专用2", "true"));
        // An empty szGameType still gives the default code and key, while an unknown game type
        // gives empty ones.
        assertEquals("YOUR_PRODUCT_CODE YOUR_PRODUCT_KEY", productWith("szGameType", ""));
        assertEquals(" ", productWith("szGameType", "unknown"));
        // Without the flag file, the API setting is "1".
        assertEquals("1", AppConfig.getInstance().getConfigValue("quickgame_api"));

        // Once this file exists under the SD card path, the next start sets the API setting to
        // "2". The assertion below makes sure the file was really made.
        File flag = new File(Cocos2dxHelper.getSDCardPath() + "/pisces/quanfu/debug_test_mode.ini");
        assertTrue(flag.getParentFile().mkdirs() && flag.createNewFile());
        productWith("szGameType", "taoshou");
        assertEquals("2", AppConfig.getInstance().getConfigValue("quickgame_api"));
    }

    @Test
    public void oaidIsReportedOnceAndUnknownForZero() {
        // A channel OAID of "0" is reported as unknown.
        AppConfig.getInstance().addConfigValue("channel_oaid", "0");
        start();
        // A second init success after the one start() already produced. After the delay, only one
        // OAID report is logged.
        SdkAdapter.getInstance().initSuccessed();
        // The report is delayed; StartTest shows that nothing is logged before idling 1000 ms.
        TestSupport.idleFor(1000);
        assertEquals(singletonList("onOAIDSupport oaid=unknown vaid=unknown aaid=unknown"), logs("PSNative"));
    }

    @Test
    public void initFailsWithAnEmptyChannelIdAndThenLoginOnlyStartsInitAndExitSkipsTheChannel() {
        // An empty app key makes GSCPubCommon.init call onFailed, so the manager logs that init
        // failed.
        AppConfig.getInstance().addConfigValue("channel_app_key", "");
        start();
        // An account is ready, so a missing login result comes from the failed init, not from a
        // lack of account.
        User.getInstance().setAccount(account("u1", "p1"));
        assertTrue(logs("TL3rdSDKManagerQuicksdk").contains("quicksdk init fail"));

        manager.login();
        // Login only runs init again. That gives one init log from start() plus one from login,
        // and User is never asked to log in.
        assertEquals(2, startingWith("init ", logs("Sdk")).size());
        assertEquals(emptyList(), logs("User"));
        TestSupport.idleFor(1000);
        assertEquals(emptyList(), logs("PSNative"));
        assertEquals(emptyList(), calls);

        // With init failed, the exit dialog path ends the process with status 0 and finishes the
        // activity without calling the channel's exit.
        assertEquals(Integer.valueOf(0), exitStatusOf(manager::showExitDlg));
        assertFalse(logs("GSCPubCommon").contains("exit"));
        assertTrue(app.isFinishing());
    }

    @Test
    public void userAgreementActivatesTheBilibiliSdk() {
        start();
        // Activation waits for the agreement, which GSCPubCommon forwards to the listener the
        // manager gave to init.
        assertFalse(logs("GSCPubCommon").contains("activate"));
        GSCPubCommon.getInstance().agreeProtocol();
        assertTrue(logs("GSCPubCommon").contains("activate"));
    }

    @Test
    public void loginReportsTheAccountAndRegistersOnlyItsFirstSignIn() {
        start();
        User.getInstance().setAccount(account("u1", "p1"));
        manager.login();
        // Utiles keeps the platform uid, not the user id.
        assertEquals("p1", Utiles.getUid(app));
        manager.logout();
        manager.login();
        // The 1110 registration report comes only before the first login. Logout reports 1404, and
        // the second login sends just LOGIN_U1.
        assertEquals(asList("UserCallback 1110 {\"UID\":\"u1\"}", LOGIN_U1, "UserCallback 1404 logout succse", LOGIN_U1), calls);
    }

    @Test
    public void loginWhileLoggedInLogsOutAndInAgainWithoutReportingLogout() {
        start();
        User.getInstance().setAccount(account("u1", "p1"));
        manager.login();
        calls.clear();
        manager.login();
        // No logout report between the two logins, although User logged out and in again.
        assertEquals(singletonList(LOGIN_U1), calls);
        assertEquals(asList("login", "logout", "login"), logs("User"));
    }

    @Test
    public void loginWithoutAnAccountFailsAndACancelSendsNothing() {
        start();
        // No account was set, so this login answers 1102.
        manager.login();
        // A cancel after the failed login adds no callback.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        assertEquals(singletonList("LoginCallback 1102 login failed"), calls);
    }

    @Test
    public void invalidAccountAndSwitchAccountReportLogout() {
        start();
        // An empty platform uid, so Utiles falls back to the user id below.
        User.getInstance().setAccount(account("u1", ""));
        manager.login();
        assertEquals("u1", Utiles.getUid(app));
        calls.clear();
        // An invalid account and a switch each report 1404, with their own messages spelled as the
        // code sends them.
        GSCPubCommon.getInstance().reportAccountInvalid();
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(account("u2", "p2"));
        assertEquals(asList("UserCallback 1404 logout succse", "UserCallback 1404 SwitchAccount succse"), calls);
    }

    /**
     * Order fields as the game passes them; count is a parameter so that a non-numeric value can
     * be tried. The payment log shows their mapping: areaId to serverID, touchuan to extrasParams,
     * notifyUrl to callbackUrl, and price "6.00" to amount 6.0.
     */
    private static HashMap<String, String> order(String count) {
        return map("areaId", "a1", "areaName", "area 1", "roleName", "hero", "roleId", "r1", "roleLevel", "10",
                "vip", "3", "gold", "100", "partyName", "guild", "roleCreatetime", "1700000000", "orderId", "o1",
                "productName", "gem", "productCount", count, "price", "6.00", "productId", "g60",
                "productDesc", "60 gems", "touchuan", "pass", "notifyUrl", "http://notify");
    }

    @Test
    public void payIsUnpaidUntilBillingPaysAndPaidOrdersAreMissingOrders() {
        start();
        // Billing answers unpaid by default, so this gives 2002 and the missing-order query finds
        // an empty list.
        manager.pay(order("2"));
        ((TL3rdSDKManagerQuicksdk) manager).getMissingOrder();
        // From here on, Payment records the order as paid, so the next pay gives 2001 and the
        // query returns ["o1"].
        Payment.getInstance().setPaying(true);
        manager.pay(order("2"));
        ((TL3rdSDKManagerQuicksdk) manager).getMissingOrder();
        assertEquals(asList("PayCallback 2002 pay failed", "UserCallback 5555 []", "PayCallback 2001 pay success",
                "UserCallback 5555 [\"o1\"]"), calls);
        // Entry 1 is the second pay. partyId is null because an order carries no faction id, and
        // startsWith allows further role fields to follow.
        assertTrue(logs("Payment").get(1).startsWith("pay OrderInfo{cpOrderID=o1, goodsName=gem, count=2, amount=6.0,"
                + " goodsID=g60, goodsDesc=60 gems, extrasParams=pass, callbackUrl=http://notify} GameRoleInfo{serverID=a1,"
                + " serverName=area 1, gameRoleName=hero, gameRoleID=r1, gameUserLevel=10, vipLevel=3, gameBalance=100,"
                + " partyName=guild, roleCreateTime=1700000000, partyId=null"));
    }

    @Test
    public void payWithABadCountThrowsBeforeAnythingIsPosted() {
        start();
        try {
            // The count "x" fails to parse inside pay, and the exception reaches the caller.
            manager.pay(order("x"));
            fail();
        } catch (NumberFormatException expected) {
        }
        // Nothing reached Payment and no callback was sent, so the parse happens before the order
        // is handed over.
        assertEquals(emptyList(), logs("Payment"));
        assertEquals(emptyList(), calls);
    }

    @Test
    public void submitDataSendsTheRoleAndWhetherItIsCreated() {
        start();
        HashMap<String, String> kv = map("callType", "create_role", "serverId", "s1", "serverName", "server 1",
                "roleId", "r1", "roleName", "hero", "roleLevel", "10", "roleCreatetime", "1700000000", "gold", "100",
                "vipLevel", "3", "factionName", "guild", "factionId", "f1", "sexName", "m", "fightingCapacity", "999",
                "factionRoleId", "fr1", "factionRoleName", "leader", "classId", "c1", "className", "mage",
                "friendList", "[]");
        // callType create_role gives isCreate=true; levelup gives false.
        manager.submitData(kv);
        kv.put("callType", "levelup");
        manager.submitData(kv);
        // Field mapping: serverId to serverID, factionId to partyId, sexName to gameRoleGender,
        // fightingCapacity to gameRolePower and className to profession. friendList is passed as
        // it is.
        String role = "GameRoleInfo{serverID=s1, serverName=server 1, gameRoleName=hero, gameRoleID=r1,"
                + " gameUserLevel=10, vipLevel=3, gameBalance=100, partyName=guild, roleCreateTime=1700000000,"
                + " partyId=f1, gameRoleGender=m, gameRolePower=999, partyRoleId=fr1, partyRoleName=leader,"
                + " professionId=c1, profession=mage, friendlist=[]}";
        assertEquals(asList("setGameRoleInfo isCreate=true " + role, "setGameRoleInfo isCreate=false " + role), logs("User"));
    }

    @Test
    public void exitGoesThroughTheChannelAndEndsTheGame() {
        start();
        // With the channel's exit dialog available, exit goes through GSCPubCommon.exit, whose
        // onExit ends the process with status 0.
        assertEquals(Integer.valueOf(0), exitStatusOf(manager::exit));
        assertTrue(logs("GSCPubCommon").contains("exit"));
        assertTrue(app.isFinishing());
    }

    @Test
    public void localExitDialogCancelsOrExits() throws Exception {
        start();
        // Without a channel exit dialog, the manager shows its own AlertDialog.
        TestSupport.set(SdkAdapter.class, SdkAdapter.getInstance(), "channelHasExitDialog", false);
        manager.exit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The message and the negative button's text are checked exactly as the game shows them.
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Pressing the negative button closes the dialog and keeps the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(app.isFinishing());

        // Each exit shows a new dialog, and its positive button ends the process with status 0.
        manager.exit();
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("退出", second.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(Integer.valueOf(0), exitStatusOf(() -> second.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        assertTrue(app.isFinishing());
    }

    @Test
    public void appActivityLifecycleReachesTheSdk() {
        start();
        // Each lifecycle step must be forwarded to Sdk in order, including the restart after stop.
        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent("next"));
        app.startActivityForResult(new Intent("pick"), 7);
        // Feeds back a result for request 7 with RESULT_OK, which is logged as "7 -1".
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        List<String> lifecycle = logs("Sdk");
        // logs returns a new list, so removing the init entries leaves only the lifecycle calls.
        lifecycle.removeIf(message -> message.startsWith("init "));
        assertEquals(asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent Intent { act=next }", "onActivityResult 7 -1", "onPause", "onStop", "onDestroy"), lifecycle);
    }

    @Test
    public void configQueriesReadTheSettings() {
        start();
        assertEquals("YOUR_USER_PROTOCOL_URL", manager.getUserAgreeUrl());
        assertEquals("YOUR_SECRECY_PROTOCOL_URL", manager.getPrivatePolicyUrl());
        assertEquals("YOUR_INFO_SHARE_URL", manager.getThirdSdkUrl());
        assertEquals("taoshou", manager.getExtrasConfig("szGameType"));
        // The value is 227000 both before a channel id is set and for an unparsable one such as
        // "bad". THDAND7001 gives 227001, and each call reads the current setting.
        assertEquals(227000, manager.getEmbedIntSDKType());
        AppConfig.getInstance().addConfigValue("szChannelID", "THDAND7001");
        assertEquals(227001, manager.getEmbedIntSDKType());
        AppConfig.getInstance().addConfigValue("szChannelID", "bad");
        assertEquals(227000, manager.getEmbedIntSDKType());
        assertEquals(1, TL3rdSDKManagerQuicksdk.getChannelType());
        assertEquals(1, TL3rdSDKManagerQuicksdk.getParentChannelType());
        assertEquals("YOUR_TAOLE_CODE", TL3rdSDKManagerQuicksdk.getCPSChannelCode());
        assertEquals("", TL3rdSDKManagerQuicksdk.getFenbaoQudaohao());
        // The Extend log must then hold exactly these four callFunction ids in this order,
        // counting any that were logged since start().
        TL3rdSDKManagerQuicksdk.callQuickExtendFunction(203);
        TL3rdSDKManagerQuicksdk.callQuickExtendFunction(-203);
        TL3rdSDKManagerQuicksdk.callQuickExtendFunction(209);
        assertEquals(asList("callFunction 0", "callFunction 209", "callFunction 203", "callFunction 209"),
                startingWith("callFunction ", logs("Extend")));
    }
}

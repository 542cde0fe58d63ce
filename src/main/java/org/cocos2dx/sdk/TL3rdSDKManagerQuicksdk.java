/*
 * Connects the game's third-party SDK interface to QuickSDK. init stores the activity, registers
 * notifiers for init, login, logout, account switch, payment and exit, and then starts SDK init
 * with a product code and key chosen from extras config. Game requests such as login, pay and
 * submitData build SDK entities and pass them to the SDK on the UI thread. SDK results come back
 * through the notifiers and are posted to the game on the GL thread through TL3rdSDKHelper, each
 * with a numeric code. The flags isInit, isLogin and isExitLogin are shared between those calls
 * and the notifiers, and init must run before any method that reads mActivity.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import java.io.File;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.utils.PSNative;
import org.json.JSONException;
import org.json.JSONObject;

public class TL3rdSDKManagerQuicksdk extends TL3rdSDKManager {
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static TL3rdSDKManager instance = null;
    private final static String TAG = "TL3rdSDKManagerQuicksdk";
    /**
     * Set by init and read by the SDK calls and notifiers; it is cast to Cocos2dxActivity wherever
     * a result is posted to the GL thread, so it must be one.
     */
    public static Activity mActivity = null;
    /**
     * Set only by the init notifier's success; initSdk and login check it before starting init or
     * opening login.
     */
    private boolean isInit = false;
    /**
     * True after a login success; login reads it to choose between opening the login UI and
     * logging out first to switch accounts.
     */
    private boolean isLogin = false;
    /**
     * Marks a logout that login started in order to switch accounts; the logout notifier clears it
     * and calls login again, whether the logout succeeded or failed.
     */
    private boolean isExitLogin = false;
    private String szGameId = "7";
    /**
     * Maps the szGameType extras value to its product code and key; initSdk uses the "taoshou"
     * entry when szGameType is empty.
     */
    private HashMap<String, HashMap<String, String>> productCodeKey = new HashMap<String, HashMap<String, String>>() {
        {
            put("taoshou", new HashMap<String, String>() { // 桃兽
                {
                    put("productCode", "YOUR_PRODUCT_CODE");
                    put("productKey", "YOUR_PRODUCT_KEY");
                }
            });
        }
    };

    private TL3rdSDKManagerQuicksdk() {

    }

    public static TL3rdSDKManager getInstance() {
        if (null == instance) {
            instance = new TL3rdSDKManagerQuicksdk();
        }

        return instance;
    }

    /**
     * 游戏跳转闪屏界面调用
     */
    @Override
    public void onCreate(Activity activity) {
        // Uses the activity argument rather than mActivity, so it does not depend on init having
        // run.
        Sdk.getInstance().onCreate(activity);
    }


    /**
     * 获取登录回调的json字符串
     *
     * @param userName, 用户名
     * @param userId,   用户ID
     * @param token,    用户token
     * @param type,     登录渠道类型
     * @return json字符串
     */
    public String getJsonStringResp(String userName, String userId, String token, int type) {
        // The object holds the fields userName, userId, token and channelType; if a put fails, the
        // error is logged and the partly filled object is still returned as text.
        JSONObject resp = new JSONObject();
        try {
            resp.put("userName", userName);
            resp.put("userId", userId);
            resp.put("token", token);
            resp.put("channelType", type);

        } catch (JSONException e) {
            Log.e(TAG, "getJsonStringResp error");
        }
        return resp.toString();
    }

    /**
     * Static guard so the body of initOAID runs at most once per process, even if init succeeds
     * more than once.
     */
    static boolean isMDIDInited = false;

    /*
     * OAID
     */
    public static void initOAID() {
        Log.d(TAG, "quick initOAID:" + isMDIDInited);
        if (!isMDIDInited) {
            isMDIDInited = true;
        } else {
            return;
        }
        AppConfig config = AppConfig.getInstance();
        String oaid = config.getConfigValue("channel_oaid");
        Log.d("quick oaid : ", oaid);
        // An empty value or "0" is reported as "unknown", and the other two values passed on are
        // always "unknown".
        if (oaid.isEmpty() || oaid.equals("0")) {
            oaid = "unknown";
        }
        PSNative.onOAIDSupport(oaid, "unknown", "unknown");
    }

    /**
     * Asks the SDK through extension function 208 whether the logged-in account is new; only when
     * the answer is "1" does it post code 1110 with {"UID": ...} to the game. Any exception is
     * printed and swallowed, so the login notifier goes on to report the login either way.
     */
    public void CheckRegister(String UID) {
        try {
            //判断用户是否注册
            String state = Extend.getInstance().callFunction(mActivity, 208);
            // 1:用户是新注册的帐号
            Log.d(TAG, "CheckRegister " + UID + " : " + state);
            if (TextUtils.equals(state, "1")) {
                // 统计注册事件
                Log.d(TAG, "用户注册!!!!");
                JSONObject register = new JSONObject();
                try {
                    register.put("UID", UID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the GL-thread Runnable can capture it.
                final String msg = register.toString();
                Cocos2dxActivity activity = (Cocos2dxActivity) mActivity;
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        TL3rdSDKHelper.UserCallback(1110, msg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Queries function 507 on the UI thread only where the channel supports it. Success goes to
     * the game on the GL thread as 5555 and failure as 5556, each with the first callback argument
     * as text.
     */
    public void getMissingOrder() {
        try {
            final Cocos2dxActivity activity = (Cocos2dxActivity) mActivity;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When 507 is unsupported, nothing is sent to the game, so no 5555 or 5556
                    // callback arrives.
                    if (Extend.getInstance().isFunctionSupported(507)) {
                        Extend.getInstance().callFunctionWithParamsCallBack(mActivity, 507, new BaseCallBack() {
                            @Override
                            public void onSuccess(final Object... objects) {
                                // Both branches read objects[0], so the SDK must pass at least one
                                // argument to either callback.
                                Log.d(TAG, "quicksdk callFunctionWithParamsCallBack507onSuccess: " + objects[0].toString());
                                activity.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TL3rdSDKHelper.UserCallback(5555, objects[0].toString());
                                    }
                                });
                            }

                            @Override
                            public void onFailed(final Object... objects) {
                                Log.d(TAG, "quicksdk callFunctionWithParamsCallBack507onFailed: " + objects[0].toString());
                                activity.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TL3rdSDKHelper.UserCallback(5556, objects[0].toString());
                                    }
                                });
                            }
                        });
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化SDK
    public void initSdk() {

        // isInit turns true only in the init notifier, so until success arrives, each call runs
        // the config selection and Sdk.init again.
        if (isInit) return;

        // A debug_test_mode.ini file under the SD card's pisces/quanfu folder sets quickgame_api
        // to "2", otherwise to "1"; the value is stored before Sdk.init is called below.
        File testFlag = new File(Cocos2dxHelper.getSDCardPath() + "/pisces/quanfu/debug_test_mode.ini");
        String apiIP = testFlag.exists() ? "2" : "1";
        AppConfig.getInstance().addConfigValue("quickgame_api", apiIP);

        // The code and key are chosen in order: first test flag, then second test flag, then the
        // productCodeKey entry for szGameType; a szGameType with no entry leaves both as empty
        // strings.
        boolean isTest = Extend.getInstance().getExtrasConfig("测试专用").equals("true");
        String productCode = "";
        String productKey = "";
        if (isTest) {
            productCode = "YOUR_TEST_PRODUCT_CODE";
            productKey = "YOUR_TEST_PRODUCT_KEY";
        } else { //isTest
            isTest = Extend.getInstance().getExtrasConfig("测试专用2").equals("true");
            if (isTest) {
                productCode = "YOUR_TEST2_PRODUCT_CODE";
                productKey = "YOUR_TEST2_PRODUCT_KEY";
            } else { //isTest2
                String szGameType = Extend.getInstance().getExtrasConfig("szGameType");
                if (szGameType.isEmpty()) {
                    szGameType = "taoshou";
                }
                HashMap<String, String> productInfo = productCodeKey.get(szGameType);
                if (productInfo != null && !productInfo.isEmpty()) {
                    productCode = productInfo.get("productCode");
                    productKey = productInfo.get("productKey");
                }
            }
        }
        // Final copies so the UI-thread Runnable can capture them.
        final String finalProductCode = productCode;
        final String finalProductKey = productKey;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The outcome of Sdk.init arrives through the InitNotifier registered in init, not
                // here; function 502 is called right after with a callback that only logs.
                Sdk.getInstance().init(mActivity, finalProductCode, finalProductKey);
                Extend.getInstance().callFunctionWithParamsCallBack(mActivity, 502, new BaseCallBack() {
                    @Override
                    public void onSuccess(Object... objects) {
                        Log.d(TAG, "quicksdk callFunctionWithParamsCallBack success");
                    }

                    @Override
                    public void onFailed(Object... objects) {
                        Log.d(TAG, "quicksdk callFunctionWithParamsCallBack failed");
                    }
                });
            }
        });

    }
    // 初始化SDK
    @Override
    public void init(Activity activity) {
        // mActivity is set first because the notifiers and initSdk read it, and every notifier is
        // registered before initSdk so that the first init result already has a listener.
        mActivity = activity;
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                isInit = true;
                Log.d(TAG, "quicksdk init success");
                // 初始化成功后延迟获取OAID
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initOAID();
                            }
                        });
                    }
                }, 1000);
            }

            @Override
            public void onFailed(String errMsg, String trace) {
                Log.d(TAG, "quicksdk init fail" + errMsg);
            }
        });

        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                //统计注册
                CheckRegister(userInfo.getUID());
                isLogin = true;
                // strResult packs the user's name, UID and token with the SDK's channel type, and
                // is sent to the game as code 1101.
                final String strResult = getJsonStringResp(userInfo.getUserName(), userInfo.getUID(), userInfo.getToken(), Extend.getInstance().getChannelType());
                Log.d(TAG, "登录成功:" + userInfo.getUID());
                Cocos2dxActivity activity = (Cocos2dxActivity) mActivity;
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        TL3rdSDKHelper.LoginCallback(1101, strResult);
                    }
                });
            }

            // A cancel is only logged; the game gets no callback for it.
            @Override
            public void onCancel() {
                // 用户在登录界面取消登录
                Log.d(TAG, "登录取消");
            }

            @Override
            public void onFailed(String errMsg, String trace) {
                // 登录失败
                Log.d(TAG, "登录失败 msg : " + errMsg + " trace : " + trace);
                Cocos2dxActivity activity = (Cocos2dxActivity) mActivity;
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every login failure reaches the game as code 1102 with fixed text; the
                        // error message and trace are only logged.
                        TL3rdSDKHelper.LoginCallback(1102, "login failed");
                    }
                });
            }
        });


        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // 当用户调用SDK的登出方法后,会收到此回调
                if (isExitLogin) { //如果是退出游戏换帐号，则注销成功之后，调登录
                    isExitLogin = false;
                    login();
                } else {
                    // A logout that was not part of an account switch clears isLogin and reports
                    // code 1404 to the game.
                    isLogin = false;
                    Log.d(TAG, "登出成功");
                    Cocos2dxActivity activity = (Cocos2dxActivity) mActivity;
                    activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            TL3rdSDKHelper.UserCallback(1404, "logout succse");
                        }
                    });
                }


            }

            @Override
            public void onFailed(String errMsg, String trace) {
                Log.d(TAG, "登出失败msg:" + errMsg + " trace : " + trace);
                if (isExitLogin) { //如果是退出游戏换帐号，则注销失败之后，调登录
                    isExitLogin = false;
                    login();
                }
            }
        });


        // A switch reports the same code 1404 as a logout, with different text, and leaves isLogin
        // unchanged; a cancel or failure sends nothing.
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.d(TAG, "切换账号成功");
                Cocos2dxActivity activity = (Cocos2dxActivity) mActivity;
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        TL3rdSDKHelper.UserCallback(1404, "SwitchAccount succse");
                    }
                });
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(String errMsg, String trace) {
            }
        });


        // Only the result codes 2001 and 2002 reach the game; the order IDs and extras are not
        // passed on, and a cancel sends nothing.
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.d(TAG, "onPaySuccess");
                Cocos2dxActivity activity = (Cocos2dxActivity) mActivity;
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        TL3rdSDKHelper.PayCallback(2001, "pay success");
                    }
                });
            }

            @Override
            public void onCancel(String cpOrderID) {

            }

            @Override
            public void onFailed(String cpOrderID, String errMsg, String strace) {
                Log.d(TAG, "onPayFail cpOrderID : " + cpOrderID + " msg: " + errMsg + " strace : " + strace);
                Cocos2dxActivity activity = (Cocos2dxActivity) mActivity;
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        TL3rdSDKHelper.PayCallback(2002, "pay failed");
                    }
                });
            }
        });


        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                //结束游戏
                mActivity.finish();
                System.exit(0);

            }

            @Override
            public void onFailed(String errMsg, String trace) {
            }
        });
        initSdk();
    }

    // 登录
    @Override
    public void login() {

        // Before init success, this call only starts init and does not open the login UI.
        if (!isInit) {
            initSdk();
            return;
        }

        // When already logged in, login becomes a switch: it logs out with isExitLogin set, the
        // logout notifier calls login again, and because isLogin is now false that second call
        // opens the login UI.
        if (isLogin) {
            //调用注销
            isLogin = false;
            isExitLogin = true;
            logout();
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    User.getInstance().login(mActivity);
                }
            });
        }
    }

    // 注销
    @Override
    public void logout() {
        // The result arrives through the LogoutNotifier, which reports it to the game or calls
        // login again, depending on isExitLogin.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(mActivity);
            }
        });
    }

    // 支付
    @Override
    public void pay(final HashMap<String, String> data) {
        //payInfo信息
        final GameRoleInfo payInfo = new GameRoleInfo();
        // Role fields are read from keys such as areaId, vip and partyName, which differ from the
        // serverId, vipLevel and factionName keys that submitData reads for the same fields.
        payInfo.setServerID(data.get("areaId"));
        payInfo.setServerName(data.get("areaName"));
        payInfo.setGameRoleName(data.get("roleName"));
        payInfo.setGameRoleID(data.get("roleId"));
        payInfo.setGameUserLevel(data.get("roleLevel"));
        payInfo.setVipLevel(data.get("vip"));
        payInfo.setGameBalance(data.get("gold"));

        payInfo.setPartyName(data.get("partyName"));
        payInfo.setRoleCreateTime(data.get("roleCreatetime"));
        //orderInfo信息
        final OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(data.get("orderId"));
        orderInfo.setGoodsName(data.get("productName"));
        // productCount and price are parsed here, so a missing or non-numeric value throws before
        // any SDK call is made; for example, price "6.00" parses but "6 yuan" does not.
        orderInfo.setCount(Integer.valueOf(data.get("productCount")));//设置购买商品的数量
        orderInfo.setAmount(Double.valueOf(data.get("price")));
        orderInfo.setGoodsID(data.get("productId"));
        orderInfo.setGoodsDesc(data.get("productDesc"));
        orderInfo.setExtrasParams(data.get("touchuan"));
        orderInfo.setCallbackUrl(data.get("notifyUrl"));

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Payment.getInstance().pay(mActivity, orderInfo, payInfo);
            }
        });
    }

    // 提交角色数据
    @Override
    public void submitData(HashMap<String, String> data) {
        // callType "create_role" submits the role as newly created and any other value as an
        // update; a missing callType throws when it is compared on the UI thread.
        final String strType = data.get("callType");
        final GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(data.get("serverId"));
        gameRoleInfo.setServerName(data.get("serverName"));
        gameRoleInfo.setGameRoleID(data.get("roleId"));
        gameRoleInfo.setGameRoleName(data.get("roleName"));
        gameRoleInfo.setGameUserLevel(data.get("roleLevel"));
        gameRoleInfo.setRoleCreateTime(data.get("roleCreatetime"));
        gameRoleInfo.setGameBalance(data.get("gold"));
        gameRoleInfo.setVipLevel(data.get("vipLevel"));
        gameRoleInfo.setPartyName(data.get("factionName"));
        gameRoleInfo.setPartyId(data.get("factionId"));
        gameRoleInfo.setGameRoleGender(data.get("sexName"));
        gameRoleInfo.setGameRolePower(data.get("fightingCapacity"));
        gameRoleInfo.setPartyRoleId(data.get("factionRoleId"));
        gameRoleInfo.setPartyRoleName(data.get("factionRoleName"));
        gameRoleInfo.setProfessionId(data.get("classId"));
        gameRoleInfo.setProfession(data.get("className"));
        gameRoleInfo.setFriendlist(data.get("friendList"));
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isCreate = strType.equals("create_role");
                User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, isCreate);
            }
        });
    }


    /**
     * 游戏Activiy调用onResume
     */
    @Override
    public void onResume() {
        // This and the lifecycle forwards below pass mActivity, so they depend on init having run.
        Sdk.getInstance().onResume(mActivity);
    }

    @Override
    public void onPause() {
        Sdk.getInstance().onPause(mActivity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        Sdk.getInstance().onStop(mActivity);
    }

    @Override
    public void onStart() {
        Sdk.getInstance().onStart(mActivity);
    }

    @Override
    public void onRestart() {
        Sdk.getInstance().onRestart(mActivity);
    }

    @Override
    public void exit() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the channel shows its own exit dialog, Sdk.exit is called directly; otherwise
                // a local confirm dialog calls it only on the positive button. The app ends in the
                // ExitNotifier's success handler.
                if (Sdk.getInstance().isSDKShowExitDialog()) {
                    Sdk.getInstance().exit(mActivity);
                } else {
                    new AlertDialog.Builder(mActivity).setMessage("是否退出游戏？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(mActivity);
                        }
                    }).create().show();
                }
            }
        });
    }

    /**
     * 游戏Activiy调用onDestroy
     */
    @Override
    public void destroy() {
        Sdk.getInstance().onDestroy(mActivity);
    }

    // 显示退出对话框
    @Override
    public void showExitDlg() {
        // Same behavior as exit.
        exit();
    }

    @Override
    public String getUserAgreeUrl() {
        // This and the next two URL getters return the extras config value as given, with no
        // fallback.
        return Extend.getInstance().getExtrasConfig("szUserProtocolURL");
    }

    @Override
    public String getPrivatePolicyUrl() {
        return Extend.getInstance().getExtrasConfig("szSecrecyProtocolURL");
    }

    @Override
    public String getThirdSdkUrl() {
        return Extend.getInstance().getExtrasConfig("szInfoShareURL");
    }

    /**
     * 获取渠道ID
     *
     * @return int 渠道号
     */
    @Override
    public int getEmbedIntSDKType() {
        try {
            // Each "THDAND" is replaced with "22" before parsing, for example "THDAND7001" becomes
            // 227001; a missing or unparsable value falls through to 227000.
            String channel = Extend.getInstance().getExtrasConfig("szChannelID");
            channel = channel.replace("THDAND", "22");
            return Integer.valueOf(channel);
        } catch (Exception e) {
            // 无法解析时使用默认渠道号
        }
        return 227000;
    }

    /**
     * 获取渠道ID
     *
     * @return string 渠道号
     */
    @Override
    public String getEmbedStrSDKType() {
        return "SDK_ANDROID_QUICKSDK";
    }

    @Override
    public String getExtrasConfig(String param) {
        return Extend.getInstance().getExtrasConfig(param);
    }

    /**
     * 获取渠道
     *
     * @return int 渠道号
     */
    public static int getChannelType() {
        return Extend.getInstance().getChannelType();
    }

    /**
     * 获取渠道
     *
     * @return int 渠道号
     */
    public static int getParentChannelType() {
        return Extend.getInstance().getParentChannelType();
    }

    /**
     * 获取CPS渠道号码
     *
     * @return String 渠道号码
     */
    public static String getCPSChannelCode() {
        return Extend.getInstance().getExtrasConfig("taole_code");
    }

    public static String getFenbaoQudaohao() {
        // Returns the string result of extension function 0.
        return Extend.getInstance().callFunction(mActivity, 0);
    }
    public static void callQuickExtendFunction(int code) {
        // 203 转为 209，-203 转为 203
        if (code == 203) {
            code = 209;
        } else if (code == -203) {
            code = 203;
        }
        // Any code other than 203 and -203 is passed unchanged, for example 208 stays 208; the
        // string that callFunction returns is discarded.
        Extend.getInstance().callFunction(mActivity, code);
    }
}

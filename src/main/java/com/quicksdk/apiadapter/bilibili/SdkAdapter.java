/*
 * Connects the channel SDK's lifecycle to QuickSDK's ISdkAdapter contract. init reads channel
 * credentials and device-collection switches from AppConfig, hands them to GSCPubCommon along with
 * callbacks, and relays the outcome to QuickSDK's init notifier through initSuccessed or
 * initFailed. The static initResult flag is set only by those callbacks. exit reads it to choose
 * between the channel's exit flow and reporting success at once, and exit outcomes reach
 * QuickSDK's exit notifier the same way. A single instance is built lazily in a holder class and
 * reached through getInstance.
 */
package com.quicksdk.apiadapter.bilibili;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.base.commonlib.device.DeviceConfig;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.gsc.base.interfaces.AgreeProtocolCallbackListener;
import com.gsc.pub.GSCPubCommon;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

	/**
	 * Reuses ActivityAdapter's tag so this adapter's log lines group with the rest of the channel
	 * adapter.
	 */
	private static String TAG = ActivityAdapter.TAG;
	/**
	 * Becomes true only in the channel's init onSuccess callback and is reset by onFailed. It
	 * stays false if init throws before the callback runs.
	 */
	public static boolean initResult = false;
    /**
     * Created when the class loads. A message whose what is 14 reports init success on the
     * singleton, giving a second route to the init notifier besides the init callback.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 14) {
                getInstance().initSuccessed();
            }
        }
    };
	
	/**
	 * The JVM initializes this holder on the first getInstance call, so exactly one SdkAdapter is
	 * created on demand.
	 */
	private static class AdapterHolder {
		private static SdkAdapter adapter = new SdkAdapter();
	}

	/** com.quicksdk.apiadapter.bilibili.SdkAdapter
	 * 渠道SDK初始化接口
	 */
	@Override
	public void init(final Activity activity) {
		Log.d(TAG, "init.");
		try {
			String merchant_id = AppConfig.getInstance().getConfigValue("channel_merchant_id");
			String app_id = AppConfig.getInstance().getConfigValue("channel_app_id");
			String server_id = AppConfig.getInstance().getConfigValue("channel_server_id");
			String app_key = AppConfig.getInstance().getConfigValue("channel_app_key");
			// Each switch is enabled when its value is empty or exactly "true". Any other value,
			// such as "false" or "TRUE", disables it.
			String enableIMEI = AppConfig.getInstance().getConfigValue("isEnableIMEI");
			String enableMAC = AppConfig.getInstance().getConfigValue("isEnableMAC");
			String enableSensorInfo = AppConfig.getInstance().getConfigValue("isEnableSensorInfo");
			String enableSN = AppConfig.getInstance().getConfigValue("isEnableSN");
			String enableCameraInfo = AppConfig.getInstance().getConfigValue("isEnableCameraInfo");
			// 未配置时默认开启
			boolean isEnableIMEI = TextUtils.isEmpty(enableIMEI) || "true".equals(enableIMEI);
			boolean isEnableMAC = TextUtils.isEmpty(enableMAC) || "true".equals(enableMAC);
			boolean isEnableSensorInfo = TextUtils.isEmpty(enableSensorInfo) || "true".equals(enableSensorInfo);
			boolean isEnableSN = TextUtils.isEmpty(enableSN) || "true".equals(enableSN);
			boolean isEnableCameraInfo = TextUtils.isEmpty(enableCameraInfo) || "true".equals(enableCameraInfo);

			Log.d(TAG, "init: isEnableIMEI == " + isEnableIMEI);
			Log.d(TAG, "init: isEnableMAC == " + isEnableMAC);
			Log.d(TAG, "init: isEnableSensorInfo == " + isEnableSensorInfo);
			Log.d(TAG, "init: isEnableSN == " + isEnableSN);
			Log.d(TAG, "init: isEnableCameraInfo == " + isEnableCameraInfo);

			// The init listener drives initResult and the notifier. The exit listener lets the
			// channel's own exit path report success. The device flags become a DeviceConfig.
			GSCPubCommon.getInstance()
					.init(activity, merchant_id, app_id, server_id, app_key,
							new InitCallbackListener() {
								
								@Override
								public void onSuccess() {
									initResult = true;
									initSuccessed();
								}
								
								@Override
								public void onFailed() {
									initResult = false;
									initFailed("");
								}
							}, new ExitCallbackListener() {
								
								@Override
								public void onExit() {
									exitSuccessed();
								}
							}, new AgreeProtocolCallbackListener() {

								@Override
								public void onUserAgree() {
									// Activation is deferred until the user accepts the channel's
									// agreement.
									GSCPubCommon.getInstance().activate();
								}
							},
					new DeviceConfig.Builder()
					.enableIMEI(isEnableIMEI)
					.enableMAC(isEnableMAC)
					.enableSensorInfo(isEnableSensorInfo)
					.enableSN(isEnableSN)
					.enableCameraInfo(isEnableCameraInfo)
					.build());

			// Registered after the init call. When the channel reports the account as invalid, the
			// game is logged out through UserAdapter.
			GSCPubCommon.getInstance().setAccountListener(new AccountCallBackListener() {
				@Override
				public void onAccountInvalid() {
					UserAdapter.getInstance().logout(activity);
				}
			});
		} catch (Exception ex) {
			// Records the failure under the INIT node before notifying the game with the
			// exception's message.
			ExCollector.reportError(ex, ExNode.INIT);
			initFailed(ex);
		}
	}


	@Override
	public void exit(final Activity activity) {
		Log.d(TAG, "exit");
		try {
			// Before a successful channel init, exit reports success directly instead of calling
			// into the channel's exit flow.
			if (initResult) {
				GSCPubCommon.getInstance().exit(new ExitCallbackListener() {

					@Override
					public void onExit() {
						exitSuccessed();
					}
				});
			} else {
				exitSuccessed();
			}
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.EXIT);
			exitFailed(ex);
		}
	}

	/** com.quicksdk.apiadapter.bilibili.SdkAdapter
	 * 是否需要SDK退出框(如果渠道有退出界面 则返回false，如果渠道没有则返回true)
	 */
	private boolean channelHasExitDialog = true;

	@Override
	public boolean isShowExitDialog() {
		// The field is only set at its declaration in this class, so this always returns true
		// here.
		return channelHasExitDialog;
	}

	/** com.quicksdk.apiadapter.bilibili.SdkAdapter
	 * 返回统计渠道种类id
	 */
	@Override
	public String getSdkSubVersion(){
		return "55";
	}

	@Override
    public String getChannelSdkVersion(){
        return "5.9.4-1017";
    }
	/** com.quicksdk.apiadapter.bilibili.SdkAdapter
	 * 渠道升级接口
	 */
	@Override
	public void checkUpdate(Activity activity) {

	}

	/**
	 * The notifier is null-checked because the game may not have registered one; in that case only
	 * the log line remains.
	 */
	public void initSuccessed() {
		Log.d(TAG, "init successed");
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	/**
	 * Forwards ex.getMessage(), which may be null, whereas the String overload below replaces null
	 * with "".
	 */
	public void initFailed(Throwable ex) {
		Log.e(TAG, "init failed");
		printThrowableInfo(ex);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier()
					.onFailed(ex.getMessage(), "");
		}
	} 
	
	public void initFailed(String content) {
		Log.e(TAG, "init failed:" + content);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance()
					.getInitNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}
	
	public void exitSuccessed() {
		Log.d(TAG, "exit successed");
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}
	
	/**
	 * Mirrors initFailed(Throwable) for the exit notifier: it logs the trace, then passes the raw
	 * message.
	 */
	public void exitFailed(Throwable ex) {
		Log.e(TAG, "exit failed");
		printThrowableInfo(ex);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier()
					.onFailed(ex.getMessage(), "");
		}
	}

    public void exitFailed(String content) {
        Log.e(TAG, "exit failed :" + content);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier()
                    .onFailed(content == null ? "" : content, "");
        }
    }

	/**
	 * Renders the full stack trace into one string so that it is logged as a single entry between
	 * begin and end markers.
	 */
	public static void printThrowableInfo(Throwable ex) {
		Log.e(TAG, "====printThrowableInfo begin====");
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		ex.printStackTrace(printWriter);
		Log.e(TAG, stringWriter.toString());
		Log.e(TAG, "====printThrowableInfo end====");
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.adapter;
	}
	
}

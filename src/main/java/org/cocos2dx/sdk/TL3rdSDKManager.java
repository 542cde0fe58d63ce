/*
 * Default third-party SDK manager for the standalone build, with every lifecycle, login, pay and
 * account method left empty and each query returning a fixed value, so no call reaches an outside
 * SDK.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * 单机版本默认调用
 */
public class TL3rdSDKManager {
	/**
	 * 初始化
	 * 
	 * @param activity
	 */
	public void init(Activity activity) {
	}
	
	/**
	 * 暂停接口
	 */
	public void onPause() {
	}

	/**
	 * 恢复接口
	 */
	public void onResume() {
	}

	/**
	 * 创建 
	 */
	public void onCreate(Activity activity) {
	}

	public void onStart() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onRestart() {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	public void destroy() {
	}


	/**
	 * 登陆页面，第三方的为登陆
	 */
	public void login() {
	}
	
	/**
	 * 中间页面，内购界面
	 * @param kv
	 */
	public void pay(HashMap<String, String> kv) {
	}

	public void autoLogin() {
	}

	/**
	 * Always "0", whatever the state.
	 */
	public String getCurrChannel() {
		return "0";
	}
	
	public void loginQQ() {
	}

	public void callWithData(HashMap<String, String> kv) {
	}

	public String getSDKVersion() {
		return "";
	}
	public int getEmbedIntSDKType() {
		return 0;
	}
	
	public String getEmbedStrSDKType() {
		return "";
	}

	/**
	 * False for any name, null included, since the argument is never read.
	 */
	public boolean isSupport(String name) {
		return false;
	}

	public void openCertification(HashMap<String, String> kv) {
	}

	public void switchAccount() {
		
	}

	public void logout() {
		
	}
	
	public void exit() {
		
	}
	public void showExitDlg() {
	}

	/**
	 * Returns "0" for any key, never null, so comparing the result cannot throw.
	 */
	public String getExtrasConfig(String key){
		return "0";
	}

	public void queryCertificationInfo(HashMap<String, String> kv) {

	}

	/**
	 * The three URL getters return empty strings, so there is no policy, agreement or third-party
	 * page to open.
	 */
	public String getPrivatePolicyUrl() {
		return "";
	}

	public String getUserAgreeUrl() {
		return "";
	}

	public String getThirdSdkUrl() {
		return "";
	}

	public void submitData(HashMap<String, String> kv){}
}

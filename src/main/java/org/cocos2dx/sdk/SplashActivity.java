/*
 * Splash screen on a white background; when the base class signals the splash has stopped, it
 * starts AppActivity and finishes itself so Back cannot return here.
 */
package org.cocos2dx.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

import org.cocos2dx.lua.AppActivity;

/**
 * 闪屏页
 * 
 */
public class SplashActivity extends QuickSdkSplashActivity {

	/**
	 * 闪屏结束回调方法，调用时结束闪屏
	 */
	@Override
	public void onSplashStop() {
		//在这里执行执行闪屏结束的操作
		Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        finish();
	}
	
	/**
	 * 返回闪屏背景颜色
	 * 
	 * @return 背景颜色
	 */
	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

}

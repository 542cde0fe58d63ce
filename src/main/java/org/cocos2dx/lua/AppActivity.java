/*
 * Forwards the game activity's lifecycle to two singletons. TL3rdSDKManagerQuicksdk gets every
 * stage plus new intents and activity results, while UmengStatistics gets only creation, resume
 * and pause. Each call comes after the platform's own handling, except on destroy.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.sdk.TL3rdSDKManagerQuicksdk;
import org.cocos2dx.sdk.UmengStatistics;

/**
 * The game's main activity: sets up the channel SDK and the statistics, and forwards the
 * lifecycle to them.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All of these run after super.onCreate. The manager gets onCreate before init, and the
        // statistics are set up last, so keep this order when adding steps.
        TL3rdSDKManagerQuicksdk.getInstance().onCreate(this);
        TL3rdSDKManagerQuicksdk.getInstance().init(this);
        UmengStatistics.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TL3rdSDKManagerQuicksdk.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TL3rdSDKManagerQuicksdk.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TL3rdSDKManagerQuicksdk.getInstance().onResume();
        UmengStatistics.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TL3rdSDKManagerQuicksdk.getInstance().onPause();
        UmengStatistics.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TL3rdSDKManagerQuicksdk.getInstance().onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TL3rdSDKManagerQuicksdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TL3rdSDKManagerQuicksdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unlike the other callbacks, the manager is torn down before super.onDestroy, while the
        // activity is not yet destroyed.
        TL3rdSDKManagerQuicksdk.getInstance().destroy();
        super.onDestroy();
    }
}

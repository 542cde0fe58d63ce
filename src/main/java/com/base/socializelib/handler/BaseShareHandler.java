package com.base.socializelib.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.ShareImageHelper;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;

/**
 * Base of a platform's share handler. share() reads the platform's config, sets the platform SDK
 * up and hands the param to shareText, shareImage or shareWebPage by its type; results go to the
 * ShareLisener given with it.
 */
public abstract class BaseShareHandler {
    protected final Activity mContext;
    protected final SocializeConfig socializeConfig;
    protected final ShareImageHelper mImageHelper = new ShareImageHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ShareLisener mShareListener;

    public BaseShareHandler(Activity context, SocializeConfig config) {
        mContext = context;
        socializeConfig = config;
    }

    /**
     * Reads the platform's dev info from socializeConfig.
     */
    public abstract void checkConfig();

    /**
     * Sets the platform SDK up; runs after checkConfig.
     */
    public abstract void init();

    public abstract String getMedia();

    protected abstract void shareText(ShareParamText params);

    protected abstract void shareImage(ShareParamImage params);

    protected abstract void shareWebPage(ShareParamWebPage params);

    public void share(BaseShareParam params, ShareLisener listener) {
        mShareListener = listener;
        checkConfig();
        init();
        if (params instanceof ShareParamText) {
            shareText((ShareParamText) params);
        } else if (params instanceof ShareParamImage) {
            shareImage((ShareParamImage) params);
        } else if (params instanceof ShareParamWebPage) {
            shareWebPage((ShareParamWebPage) params);
        }
    }

    /**
     * The platform app's result comes back through the activity; later results of this handler go
     * to shareLisener when one is given.
     */
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data, ShareLisener shareLisener) {
        if (shareLisener != null) {
            mShareListener = shareLisener;
        }
    }

    /**
     * Drops the listener: nothing is reported after this.
     */
    public void release() {
        mShareListener = null;
    }

    public Activity getContext() {
        return mContext;
    }

    public ShareLisener getShareListener() {
        return mShareListener;
    }

    protected void doOnWorkThread(Runnable task) {
        new Thread(task, getMedia() + "-share").start();
    }

    protected void doOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}

/*
 * Shares text, images, image-with-text and web pages to Weibo through the Weibo open SDK, and
 * reports each outcome to the share listener under the media name "SINA". checkConfig reads the
 * app key and init registers the SDK client with it. Each share path validates its parameters,
 * builds a WeiboMultiMessage (image work runs on a worker thread) and hands it to allInOneShare,
 * which checks for the client on the main thread and sends the message 300 ms later. The result
 * comes back through onActivityResult, which passes the intent to the SDK so that it calls
 * onComplete, onError or onCancel; these map to codes 200, 202 and 201.
 */
package com.base.socializelib.handler.sina;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.BaseShareHandler;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.utils.BitmapUtil;
import com.base.socializelib.utils.ResourceUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;
import java.util.Map;

public class SinaShareHandler extends BaseShareHandler implements WbShareCallback{
    @Override
    public void checkConfig() {
        // With no SINA entry, mAppKey is left untouched. Otherwise it takes the "app_key" value,
        // which init reads and which only this method sets.
        Map<String, String> appConfig = socializeConfig.getPlatformConfig().getPlatformDevInfo("SINA");
        if (appConfig == null){
            return;
        }
        mAppKey = appConfig.get("app_key");
        if (TextUtils.isEmpty(mAppKey)){
            return;
        }
    }

    @Override
    public void init() {
        // Registers with the key from checkConfig and the scope and redirect constants below.
        // Until this runs, mWBAPI is null, so isSinaClientInstalled returns false and every share
        // ends as a not-installed failure.
        AuthInfo authInfo = new AuthInfo(getContext(), mAppKey, DEFAULT_REDIRECT_URL, DEFAULT_SCOPE);
        mWBAPI = WBAPIFactory.createWBAPI(getContext());
        mWBAPI.registerApp(getContext(), authInfo);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data, ShareLisener shareLisener) {
        super.onActivityResult(context, requestCode, resultCode, data, shareLisener);
        // 从当前应用唤起微博分享后，返回当前应用
        if (mWBAPI != null) {
            // The SDK reads the returned intent and calls back into this object's onComplete,
            // onError or onCancel. After release, mWBAPI is null and the result is dropped without
            // any listener call.
            mWBAPI.doResultIntent(data, this);
        }
    }

    @Override
    protected void shareText(final ShareParamText params) {
        // 1. 初始化微博的分享消息
        if (!checkContent(params)) {
            return;
        }
        // Built on the calling thread because text needs no file work; allInOneShare still
        // switches to the main thread before sending.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = getTextObj(params);
        // 3. 发送请求消息到微博，唤起微博分享界面
        allInOneShare(weiboMessage);
    }

    @Override
    protected void shareImage(ShareParamImage params) {
        // 1. 判断是图文分享还是图片分享
        if (TextUtils.isEmpty(params.getContent())){
            shareImageOnly(params);
        }else {
            shareImageText(params);
        }
    }

    protected void shareImageOnly(final ShareParamImage params){
        // 1. 初始化微博的分享消息
        if (!checkImage(params.getImage())){
            return;
        }
        // The image is validated before the worker thread starts, so a bad image is reported
        // synchronously. The message itself is built on a worker thread because getImageObj may
        // read and encode the file.
        doOnWorkThread(new Runnable() {
            @Override
            public void run() {
                final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.imageObject = getImageObj(params.getImage());
                // 3. 发送请求消息到微博，唤起微博分享界面
                allInOneShare(weiboMessage);
            }
        });
    }

    protected void shareImageText(final ShareParamImage params){
        // 1. 初始化微博的分享消息
        if (!checkImage(params.getImage())) {
            return;
        }
        if (!checkContent(params)) {
            return;
        }

        doOnWorkThread(new Runnable() {
            @Override
            public void run() {
                final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.textObject = getTextObj(params);
                weiboMessage.imageObject = getImageObj(params.getImage());
                // 3. 发送请求消息到微博，唤起微博分享界面
                allInOneShare(weiboMessage);
            }
        });
    }

    @Override
    protected void shareWebPage(final ShareParamWebPage params) {
        // 1. 初始化微博的分享消息
        if (!checkContent(params)) {
            return;
        }
        // Web pages additionally require a target URL. An empty or null one fails with code 202
        // and the invalid-parameter string.
        if (TextUtils.isEmpty(params.getTargetUrl())){
            if (getShareListener() != null){
                String msg = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("SINA", 202, msg);
            }
            return;
        }
        doOnWorkThread(new Runnable() {
            @Override
            public void run() {
                final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.textObject = getTextObj(params);
                try {
                    // The thumb is optional: without one only the text goes. A thumb that fails
                    // checkImage has been reported as a failure, so the share stops there. If
                    // building the thumb throws, the share still goes ahead with the text only.
                    if (params.getThumb() != null) {
                        if (!checkImage(params.getThumb())) {
                            return;
                        }
                        weiboMessage.imageObject = getImageObj(params.getThumb());
                    }

                } catch (Exception e){
                    // Rebuilds the same text object as before the try, so the message goes out
                    // with text and with imageObject left unset.
                    weiboMessage.textObject = getTextObj(params);
                }
                // 3. 发送请求消息到微博，唤起微博分享界面
                allInOneShare(weiboMessage);
            }
        });
    }

    /**检测输入参数*/
    private boolean checkContent(BaseShareParam params){
        // Null or empty content reports code 202 with the invalid-parameter string and returns
        // false. Every caller returns at once on false.
        if (TextUtils.isEmpty(params.getContent())){
            if (getShareListener() != null){
                String msg = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("SINA", 202, msg);
            }
            return false;
        }
        return true;
    }

    private boolean checkImage(ShareImage image){
        if (image == null){
            if (getShareListener() != null){
                String msg = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("SINA", 202, msg);
            }
            return false;
        }
        // Only local images are checked on disk: they need a non-empty path to an existing file.
        // Any non-local image passes without a check here.
        if (image.isLocalImage()){
            if (TextUtils.isEmpty(image.getLocalPath()) || !new File(image.getLocalPath()).exists()){
                if (getShareListener() != null){
                    String msg = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                    getShareListener().onFailure("SINA", 202, msg);
                }
                return false;
            }
            return true;
        }
        return true;
    }

    private TextObject getTextObj(BaseShareParam params){
        TextObject textObject = new TextObject();
        // A null param yields an empty TextObject rather than failing.
        if (params == null){
            return textObject;
        }
        textObject.title = params.getTitle();
        textObject.text = params.getContent();
        textObject.actionUrl = params.getTargetUrl();
        // The target URL is appended after a space; for example, content "Hello" with URL "u"
        // becomes "Hello u". With no URL, the text is the content alone.
        if (!TextUtils.isEmpty(textObject.actionUrl)){
            textObject.text = String.format("%s %s", textObject.text, textObject.actionUrl);
        }
        return textObject;

    }

    private ImageObject getImageObj(ShareImage image){
        ImageObject imageObject = new ImageObject();

        if(image == null){
            return imageObject;
        }
        if (image.isLocalImage()){
            // Build.VERSION_CODES.Q is API 29, so this branch runs on API 30 and above, where the
            // file is read through a file URI into imageData. On API 29 and below, only the path
            // is passed.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                /**android10以上要使用以下方法转byte[]*/
                imageObject.imageData = BitmapUtil.uriToByteArray(
                        getContext(),
                        Uri.fromFile(image.getLocalFile()),
                        524288,
                        true);
            } else {
                imageObject.imagePath = image.getLocalPath();
            }
        }else {
            // Non-local images are turned into bytes by the inherited image helper.
            imageObject.imageData = mImageHelper.buildThumbData(image);
        }
        return imageObject;
    }

    private void allInOneShare(final WeiboMultiMessage weiboMessage){

        // Runs on the main thread because it shows a Toast and creates a Handler, which binds to
        // the looper of the thread it is created on.
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 判断终端上是否已经安装微博客户端
                boolean isAppInstall = isSinaClientInstalled();

                if (!isAppInstall){
                    // The Toast is shown even when no listener is set; a listener then gets code
                    // 202 with the same message.
                    String msg = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_not_install"));
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();

                    ShareLisener listener = getShareListener();
                    if (listener == null){
                        return;
                    }
                    listener.onFailure("SINA", 202, msg);
                } else {
                    // 延迟300ms后再唤起微博分享; a release within that time drops the share.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mWBAPI != null) {
                                // mWBAPI is read when the delayed task runs, not when it is
                                // posted, so its null check reflects any release during the delay.
                                mWBAPI.shareMessage(getContext(), weiboMessage, false);
                            }
                        }
                    }, 300);
                }
            }
        });
    }

    /**
     * Passed to AuthInfo in init together with the redirect URL below.
     */
    public static final String DEFAULT_SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

    public static final String DEFAULT_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    private String mAppKey;
    /**
     * Set by init and nulled by release; every use in this class checks it for null first.
     */
    public IWBAPI mWBAPI;

    public SinaShareHandler(Activity context, SocializeConfig config) {
        super(context, config);
    }

    @Override
    public void release() {
        super.release();
        mWBAPI = null;
    }

    public boolean isSinaClientInstalled(){
        return mWBAPI != null && mWBAPI.isWBAppInstalled();
    }

    @Override
    public String getMedia() {
        return "SINA";
    }

    @Override
    public void onComplete() {
        ShareLisener listener = getShareListener();
        if (listener == null){
            return;
        }
        // Success is reported only from this SDK callback, not when the message is sent.
        listener.onSuccess("SINA", 200);
    }

    @Override
    public void onError(UiError uiError) {
        ShareLisener listener = getShareListener();
        if (listener == null){
            return;
        }
        // The UiError details are not passed on; the listener gets code 202 with an empty message.
        listener.onFailure("SINA", 202, "");
    }

    @Override
    public void onCancel() {
        ShareLisener listener = getShareListener();
        if (listener == null){
            return;
        }
        // A cancel uses code 201, which keeps it apart from the 202 that every failure in this
        // class reports.
        listener.onFailure("SINA", 201, "");
    }
}

/*
 * Shares text, images and web pages to TapTap by building a TapTapShareBuilder request and calling
 * share. handleResult maps the int that share returns onto the share listener under the "TAPTAP"
 * name. init reads the app id that every request carries. Local images are passed as content URIs
 * from a FileProvider whose authority is the package name plus ".gsc_file_provider", while network
 * images are passed as their parsed URL. Success is reported synchronously, as soon as share
 * returns 0, with no later callback.
 */
package com.base.socializelib.handler.taptap;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.BaseShareHandler;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.utils.ResourceUtil;
import com.taptapshare.TapTapShareBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class TapTapShareHandler extends BaseShareHandler {
    /**
     * Set by init from the TAPTAP dev info; it stays null until then and is passed to every
     * builder as is.
     */
    private String appId;

    public TapTapShareHandler(Activity context, SocializeConfig config) {
        super(context, config);
    }

    /**
     * Left empty: the config lookup happens in init instead.
     */
    @Override
    public void checkConfig() {

    }

    @Override
    public void init() {
        final String appIdKey = "app_id";
        // A missing "app_id" entry leaves appId null.
        Map<String, String> devInfo = socializeConfig.getPlatformConfig().getPlatformDevInfo("TAPTAP");
        appId = devInfo.get(appIdKey);
    }

    @Override
    protected void shareText(ShareParamText params) {
        if (!checkContent(params)) {
            return;
        }
        // share runs synchronously on the current thread, and its return code is the only outcome
        // signal.
        int result = new TapTapShareBuilder()
                .addTitle(params.getTitle())
                .addContents(params.getContent())
                .addAppId(appId)
                .build()
                .share(getContext());
        handleResult(result);
    }

    @Override
    protected void shareImage(ShareParamImage params) {
        // Only the image is validated; title and content are sent even when empty.
        if (!checkImage(params.getImage())){
            return;
        }

        Uri imageUri;
        if (params.getImage().isNetImage()) {
            imageUri = Uri.parse(params.getImage().getNetImageUrl());
        } else {
            // FileProvider.getUriForFile throws IllegalArgumentException if the file lies outside
            // the paths configured for that authority. The provider must be declared in the
            // manifest under exactly this authority.
            imageUri = FileProvider.getUriForFile(getContext(),
                    getContext().getPackageName() + ".gsc_file_provider",
                    params.getImage().getLocalFile());
        }
        Uri footerImageUri = imageUri;
        // The image goes out as a one-element footer image list built with an anonymous ArrayList
        // subclass.
        int result = new TapTapShareBuilder()
                .addTitle(params.getTitle())
                .addContents(params.getContent())
                .addFooterImageUrls(new ArrayList<Uri>() {{
            add(footerImageUri);
        }}).addAppId(appId)
                .build()
                .share(mContext);
        handleResult(result);
    }

    @Override
    protected void shareWebPage(ShareParamWebPage params) {
        if (!checkContent(params)) {
            return;
        }

        // The target URL is appended after a space; for example, content "Hi" and URL "u" give "Hi
        // u".
        TapTapShareBuilder builder =  new TapTapShareBuilder()
                .addTitle(params.getTitle())
                .addContents(params.getContent() + " " + params.getTargetUrl())
                .addAppId(appId);
        // The thumb is optional. Unlike in shareImage, it is not passed through checkImage, so a
        // local thumb's file is not checked for existence before its URI is built.
        if (params.getThumb() != null) {
            Uri thumbUri;
            if (params.getThumb().isNetImage()) {
                thumbUri = Uri.parse(params.getThumb().getNetImageUrl());
            } else {
                thumbUri = FileProvider.getUriForFile(getContext(),
                        getContext().getPackageName() + ".gsc_file_provider",
                        params.getThumb().getLocalFile());
            }
            Uri footerThumbUri = thumbUri;
            builder.addFooterImageUrls(new ArrayList<Uri>() {{
                add(footerThumbUri);
            }});
        }
        int result = builder.build()
                .share(mContext);
        handleResult(result);
    }

    @Override
    public String getMedia() {
        return SharePlatform.TAPTAP.getPlatform();
    }

    private boolean checkContent(BaseShareParam params){
        if (TextUtils.isEmpty(params.getContent())){
            if (getShareListener() != null){
                String msg = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("TAPTAP", 202, msg);
            }
            return false;
        }
        return true;
    }

    private boolean checkImage(ShareImage image){
        if (image == null){
            if (getShareListener() != null){
                String msg = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("TAPTAP", 202, msg);
            }
            return false;
        }
        // Network images pass without checks; local ones need a non-empty path to an existing
        // file.
        if (image.isLocalImage()) {
            if (TextUtils.isEmpty(image.getLocalPath()) || !new File(image.getLocalPath()).exists()){
                if (getShareListener() != null){
                    String msg = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                    getShareListener().onFailure("TAPTAP", 202, msg);
                }
                return false;
            }
            return true;
        }
        return true;
    }

    private void handleResult(int result){
        // -1 means the client is missing and -2 that sharing is unsupported; both report code 202
        // with a localized message. 0 reports success with 200, and any other value makes no
        // listener call.
        switch (result) {
            case -1:
                if (getShareListener() != null) {
                    String msg = getContext().getString(
                            ResourceUtil.getStringId(getContext(), "share_sdk_not_install"));
                    getShareListener().onFailure("TAPTAP", 202, msg);
                }
                break;
            case -2:
                if (getShareListener() != null) {
                    String msg = getContext().getString(
                            ResourceUtil.getStringId(getContext(), "share_sdk_not_supported"));
                    getShareListener().onFailure("TAPTAP", 202, msg);
                }
                break;
            case 0:
                if (getShareListener() != null) {
                    getShareListener().onSuccess("TAPTAP", 200);
                }
                break;
        }
    }
}

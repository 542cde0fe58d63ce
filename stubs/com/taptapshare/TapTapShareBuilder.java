package com.taptapshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

/**
 * Stand-in for the TapTap share SDK's builder. share() hands the share to the TapTap app
 * (package com.taptap) as an ACTION_SEND (ACTION_SEND_MULTIPLE for several images) intent of type
 * text/plain or image/* with the title, contents, app id and image Uris, and answers 0; -1 when
 * the app is not installed, -2 when no activity of it takes the share.
 */
public class TapTapShareBuilder {
    private static final String TAG = "TapTapShareBuilder";
    public static final String TAPTAP_PACKAGE = "com.taptap";
    public static final String EXTRA_APP_ID = "app_id";
    private String title;
    private String contents;
    private String appId;
    private final ArrayList<Uri> footerImageUrls = new ArrayList<Uri>();

    public TapTapShareBuilder addTitle(String title) {
        this.title = title;
        return this;
    }

    public TapTapShareBuilder addContents(String contents) {
        this.contents = contents;
        return this;
    }

    public TapTapShareBuilder addAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public TapTapShareBuilder addFooterImageUrls(ArrayList<Uri> imageUrls) {
        footerImageUrls.addAll(imageUrls);
        return this;
    }

    public TapTapShareBuilder build() {
        return this;
    }

    public int share(Context context) {
        Log.d(TAG, "share title=" + title + " contents=" + contents + " appId=" + appId + " images=" + footerImageUrls);
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(TAPTAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        // One Uri under ACTION_SEND or a list under ACTION_SEND_MULTIPLE: the forms that Android moves
        // into the started intent's ClipData, which the read grant covers.
        boolean multiple = footerImageUrls.size() > 1;
        Intent intent = new Intent(multiple ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND).setPackage(TAPTAP_PACKAGE);
        intent.setType(footerImageUrls.isEmpty() ? "text/plain" : "image/*");
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, contents);
        intent.putExtra(EXTRA_APP_ID, appId);
        if (multiple) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, footerImageUrls);
        } else if (!footerImageUrls.isEmpty()) {
            intent.putExtra(Intent.EXTRA_STREAM, footerImageUrls.get(0));
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(pm) == null) {
            return -2;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return 0;
    }
}

/*
 * Drives the Weibo and TapTap share handlers under Robolectric and records each listener callback
 * as one string, so tests check the exact order and text of what was reported. Installing a target
 * app means declaring its service or activity in the shadow package manager. share() then pumps
 * the worker thread and the paused main looper until a result or a started activity appears, and
 * hands back that activity's intent.
 */
package com.base.socializelib;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.BaseShareHandler;
import com.base.socializelib.handler.sina.SinaShareHandler;
import com.base.socializelib.handler.taptap.TapTapShareHandler;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sun.net.httpserver.HttpServer;
import com.weibo.ssosdk.VisitorLoginListener;
import com.weibo.ssosdk.WeiboSsoSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Weibo (served SDK, its native sign-in shadowed) and TapTap (stand-in) shares through BaseShareHandler. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareTest.ShadowWeiboSsoSdk.class)
public class ShareTest {
    /**
     * The exact entry a Weibo parameter rejection adds to results: media, code 202 and the
     * message, joined by single spaces.
     */
    private static final String INVALID = "SINA 202 分享参数错误";
    /**
     * Filled by listener in callback order; tests compare the whole list, so an extra or missing
     * callback fails them.
     */
    private final List<String> results = new ArrayList<>();
    private final ShareLisener listener = new ShareLisener() {
        @Override
        public void onSuccess(String media, int code) {
            results.add(media + " " + code);
        }

        @Override
        public void onFailure(String media, int code, String msg) {
            // An empty msg still adds the separating space, which is why the cancel and failure
            // entries in weiboResultsReachTheListenerUntilRelease end in a space.
            results.add(media + " " + code + " " + msg);
        }
    };
    private Activity activity;
    private SocializeConfig config;
    private File localImage;

    /** The Weibo SDK's device sign-in loads an Android-only library and goes online: answered at once, offline. */
    @Implements(WeiboSsoSdk.class)
    public static class ShadowWeiboSsoSdk {
        /**
         * Replaces the real constructor with an empty one, so none of its setup runs under the
         * JVM.
         */
        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected void visitorLogin(VisitorLoginListener listener) {
            // Calls back with an empty VisitorLoginInfo before visitorLogin returns.
            listener.handler(new WeiboSsoSdk.VisitorLoginInfo());
        }
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        config = new SocializeConfig();
        // The keys are the ones each platform's dev info is read by: app_key for SINA and app_id
        // for TAPTAP; the TapTap test checks that app_id reaches the intent.
        config.getPlatformConfig().addPlatformDevInfo("SINA", Collections.singletonMap("app_key", "YOUR_SINA_APP_KEY"));
        config.getPlatformConfig().addPlatformDevInfo("TAPTAP", Collections.singletonMap("app_id", "YOUR_TAPTAP_APP_ID"));
        localImage = new File(activity.getFilesDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(localImage)) {
            // The fixed seed gives the same 400×400 noise on each run; 160000 random ARGB pixels
            // barely compress, so the PNG stays above the 524288-byte cap that the net thumb test
            // relies on.
            android.graphics.Bitmap.createBitmap(new java.util.Random(1).ints(400 * 400).toArray(), 400, 400, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Implicit intents passed to startActivity carry CATEGORY_DEFAULT, so a filter without it
     * would not match them.
     */
    private static IntentFilter filter(String action) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    private void installWeibo() throws Exception {
        // With checking on, startActivity throws ActivityNotFoundException when nothing resolves
        // the intent, as on a device.
        shadowOf(activity.getApplication()).checkActivities(true);
        // A service answering the Weibo SDK identity action is what makes Weibo count as installed
        // here; without it the share fails as not installed.
        ComponentName service = new ComponentName("com.sina.weibo", "com.sina.weibo.SdkIdentity");
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(activity.getPackageManager()).addIntentFilterForService(service, filter("com.sina.weibo.action.sdkidentity"));
    }

    /** Shares, lets the worker thread and the main looper run, and answers the activity that the share started. */
    private Intent share(BaseShareHandler handler, BaseShareParam param) throws InterruptedException {
        handler.share(param, listener);
        // Each round sleeps 10 ms of real time for the worker thread and advances the paused
        // looper 100 ms so delayed posts run. It stops at the first result or started activity, or
        // after 500 rounds, about 5 s.
        for (int i = 0; i < 500 && results.isEmpty() && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Takes and clears the recorded start; null when the share only reported a result.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String weiboText(Intent started) {
        // The text object's text is the content and the target URL joined by a space, as the tests
        // expect "content url".
        return ((TextObject) started.getParcelableExtra("_weibo_message_text")).text;
    }

    private static ImageObject weiboImage(Intent started) {
        return started.getParcelableExtra("_weibo_message_image");
    }

    @Test
    public void weiboSharesTextAfter300ms() throws Exception {
        installWeibo();
        new SinaShareHandler(activity, config).share(new ShareParamText("t", "content", "url"), listener);
        // Nothing has started at 299 ms of looper time and one more millisecond starts it, so the
        // Weibo start is posted exactly 300 ms after share.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("content url", weiboText(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void weiboNotInstalledToastsAndFails() throws Exception {
        // Without installWeibo nothing starts; the handler shows a toast and reports 202 with the
        // same message.
        assertNull(share(new SinaShareHandler(activity, config), new ShareParamText("t", "content", null)));
        assertEquals("未安装该应用", ShadowToast.getTextOfLatestToast());
        assertEquals(singletonList("SINA 202 未安装该应用"), results);
    }

    @Test
    public void weiboRejectsInvalidParams() throws Exception {
        installWeibo();
        SinaShareHandler handler = new SinaShareHandler(activity, config);
        // Four rejections in order: a text share with empty content, an image share with no image,
        // a local file that does not exist, and a web page with an empty target URL; each one adds
        // INVALID.
        share(handler, new ShareParamText("t", "", "url"));
        share(handler, new ShareParamImage("t", "", null, null));
        share(handler, new ShareParamImage("t", "content", null, new ShareImage(new File("/no/such.png"))));
        share(handler, new ShareParamWebPage("t", "content", "", null));
        assertEquals(Collections.nCopies(4, INVALID), results);
    }

    @Test
    public void weiboSharesImagesAsBytesFromApi30AndAsPathBelow() throws Exception {
        installWeibo();
        // Empty content makes this image-only, so no text object is sent; at the default SDK level
        // the image goes as bytes.
        Intent started = share(new SinaShareHandler(activity, config), new ShareParamImage("t", "", null, new ShareImage(localImage)));
        assertTrue(weiboImage(started).imageData.length > 0);
        assertNull(started.getParcelableExtra("_weibo_message_text"));

        // At API level 29 the image goes by its absolute path instead; the finally block puts the
        // level back even if the share throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            started = share(new SinaShareHandler(activity, config), new ShareParamImage("t", "content", "url", new ShareImage(localImage)));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals(localImage.getAbsolutePath(), weiboImage(started).imagePath);
        assertEquals("content url", weiboText(started));
    }

    @Test
    public void weiboSharesAWebPageWithANetThumb() throws Exception {
        installWeibo();
        byte[] png = java.nio.file.Files.readAllBytes(localImage.toPath());
        // The served PNG is over the 524288-byte cap, so a thumb that arrives must have been
        // recompressed.
        assertTrue(png.length > 524288);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/thumb.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/thumb.png";
            Intent started = share(new SinaShareHandler(activity, config), new ShareParamWebPage("t", "content", "page", null));
            assertEquals("content page", weiboText(started));
            assertNull(weiboImage(started));
            started = share(new SinaShareHandler(activity, config), new ShareParamWebPage("t", "content", "page", new ShareImage(url)));
            assertEquals("content page", weiboText(started));
            byte[] jpeg = weiboImage(started).imageData;
            // 0xFF 0xD8 is the JPEG start-of-image marker, so this is compressToJpeg output within
            // MAX_IMAGE_SIZE.
            assertTrue(jpeg.length <= 524288 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void weiboResultsReachTheListenerUntilRelease() throws Exception {
        installWeibo();
        SinaShareHandler handler = new SinaShareHandler(activity, config);
        share(handler, new ShareParamText("t", "content", null));
        // Weibo response codes 0, 1 and 2 come out as 200, 201 and 202.
        for (int code : new int[] {0, 1, 2}) {
            handler.onActivityResult(activity, 0, 0, new Intent().putExtra("_weibo_resp_errcode", code), listener);
        }
        handler.release();
        // After release this call adds no fourth entry, even though a listener is passed.
        handler.onActivityResult(activity, 0, 0, new Intent().putExtra("_weibo_resp_errcode", 0), listener);
        assertEquals(java.util.Arrays.asList("SINA 200", "SINA 201 ", "SINA 202 "), results);
        // A share released before its 300 ms delay ends starts no activity.
        handler.share(new ShareParamText("t", "content", null), listener);
        handler.release();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Installs the package. takesShare adds an activity whose ACTION_SEND filter takes any type;
     * without it the share fails as unsupported.
     */
    private void installTapTap(boolean takesShare) throws Exception {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.taptap";
        pm.installPackage(info);
        if (takesShare) {
            ComponentName share = new ComponentName("com.taptap", "com.taptap.Share");
            pm.addActivityIfNotPresent(share);
            IntentFilter send = filter(Intent.ACTION_SEND);
            send.addDataType("*/*");
            pm.addIntentFilterForActivity(share, send);
        }
    }

    @Test
    public void tapTapSharesTextImagesAndWebPages() throws Exception {
        installTapTap(true);
        TapTapShareHandler handler = new TapTapShareHandler(activity, config);
        // A text share sends the title, the content and the configured app_id as extras.
        Intent text = share(handler, new ShareParamText("t", "content", null));
        assertEquals("t", text.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("content", text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("YOUR_TAPTAP_APP_ID", text.getStringExtra("app_id"));

        // A local image goes in the clip data as a content URI from the app's file provider, and
        // the receiver is granted read permission.
        Intent image = share(handler, new ShareParamImage("t", "content", null, new ShareImage(localImage)));
        assertEquals("image/*", image.getType());
        assertTrue((image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("content://com.taole.nopvr.gsc_file_provider/files/share.png", image.getClipData().getItemAt(0).getUri().toString());
        // A net thumb is not downloaded: its URL itself becomes EXTRA_STREAM, and the text is the
        // content and the target URL joined by a space.
        Intent page = share(handler, new ShareParamWebPage("t", "content", "url", new ShareImage("http://127.0.0.1/x.png")));
        assertEquals("content url", page.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("http://127.0.0.1/x.png"), page.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Collections.nCopies(3, "TAPTAP 200"), results);
    }

    @Test
    public void tapTapFailsWhenNotInstalledNotTakingTheShareOrInvalid() throws Exception {
        TapTapShareHandler handler = new TapTapShareHandler(activity, config);
        // Four failures in order: the app is missing, it is installed with no activity taking
        // ACTION_SEND, the content is empty, and an image share has no image.
        share(handler, new ShareParamText("t", "content", null));
        installTapTap(false);
        share(handler, new ShareParamText("t", "content", null));
        share(handler, new ShareParamText("t", "", null));
        share(handler, new ShareParamImage("t", "content", null, null));
        assertEquals(java.util.Arrays.asList("TAPTAP 202 未安装该应用", "TAPTAP 202 该应用版本不支持分享",
                "TAPTAP 202 分享参数错误", "TAPTAP 202 分享参数错误"), results);
    }
}

/*
 * Shows a web page in its own activity with a title bar and a back button. The title and url come
 * from the launching intent's extras; without extras a built-in default address loads. Links
 * tapped inside the page load in the same WebView instead of leaving the app, and the back button
 * just finishes the activity.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.taole.nopvr.R;

public class TLWebViewActivity extends Activity {

    Activity webActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.tl_activity_webview);

        // Kept so the click listener's anonymous class can finish this activity.
        webActivity = this;
        // 定义并实例化WebView对象，获得资源文件中的webview
        WebView webView = findViewById(R.id.tl_window_webview);

        // 获取Intent中的Bundle对象，通过该对象获得传递来的额外信息
        Bundle extras=getIntent().getExtras();

        // 如果extras对象为空,则设置默认页面地址为http://www.163.com，否则根据传递的额外信息，获取页面地址
        String url = "http://www.163.com";
        if(extras != null){

            String title = extras.getString("title");
            url = extras.getString("url");
            ((TextView)findViewById(R.id.tlprototitle)).setText(title);
            Log.d("webview", "extrainfo:"+title);
            Log.d("webview", "extrainfo:"+url);
        }
        // 调用webview的loadUrl函数加载该url所指向的页面
        webView.loadUrl(url);

        // 设置WebViewClient覆写该类的特定函数，使点击链接后的页面仍旧在本应用中打开
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // 点击链接后跳转的内容，也由当前的webview对象loadUrl，而不是调用默认的浏览器等应用程序来执行这个url
                view.loadUrl(url);
                // Returning true tells the WebView the navigation was handled here, since loadUrl
                // was already called on the view.
                return true;
            }
        });

        findViewById(R.id.tl_window_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webActivity.finish();
            }
        });

    }
}

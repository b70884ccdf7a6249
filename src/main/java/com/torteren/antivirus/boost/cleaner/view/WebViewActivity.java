package com.torteren.antivirus.boost.cleaner.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import unnamed.AppContextProvider;

/**
 * A page of the web (privacy policy, terms of service) shown in a WebView.
 */
public class WebViewActivity extends Activity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_JAVASCRIPT = "javascript";

    /** The intent that shows url, with its scripts run when javaScript is set. */
    public static Intent a(String url, boolean javaScript) {
        Intent intent = new Intent(AppContextProvider.getContext(), WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_JAVASCRIPT, javaScript);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Scripts stay off unless the intent asks for them; an intent without the extra loads with
        // them off.
        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra(EXTRA_JAVASCRIPT, false));
        // The settings are applied before loadUrl, so the first load already uses them.
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}

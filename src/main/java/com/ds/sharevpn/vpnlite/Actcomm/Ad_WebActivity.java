/*
 * Uses a WebView as the entire content and loads the static AdManager.webUrl. The start screen's
 * privacy button opens this activity only while online.
 */
package com.ds.sharevpn.vpnlite.Actcomm;

import android.os.Bundle;
import android.webkit.WebView;

import ads.AdManager;
import base.BaseActivity;

/**
 * Shows the privacy page, AdManager.webUrl.
 */
public class Ad_WebActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        setContentView(page);
        page.loadUrl(AdManager.webUrl);
    }
}

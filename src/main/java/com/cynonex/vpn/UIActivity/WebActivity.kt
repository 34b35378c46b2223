/*
 * Shows a web page under a heading. The layout is built in code, with a TextView holding the TITLE
 * extra above a WebView that fills the rest, and initView loads the URL extra.
 */
package com.cynonex.vpn.UIActivity

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Shows the page of the URL extra under the TITLE extra.
 */
class WebActivity : BaseActivity() {

    /**
     * Setting a WebViewClient keeps link navigation inside this view.
     */
    private val webView by lazy { WebView(this).apply { webViewClient = WebViewClient() } }

    override fun getContentView(): View = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(this@WebActivity).apply {
            text = intent.getStringExtra("TITLE")
            textSize = 18f
            setPadding(32, 32, 32, 32)
        })
        // -1 is MATCH_PARENT for both width and height.
        addView(webView, LinearLayout.LayoutParams(-1, -1))
    }

    override fun initView() {
        // A missing URL extra loads an empty string.
        webView.loadUrl(intent.getStringExtra("URL").orEmpty())
    }

    override fun initListener() {
    }

    override fun initData() {
    }
}

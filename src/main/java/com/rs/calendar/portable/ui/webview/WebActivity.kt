package com.rs.calendar.portable.ui.webview

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.rs.calendar.portable.R
import com.rs.calendar.portable.ui.base.BaseActivity

/** The web page screen that WebHelper opens: a title bar and a WebView. */
class WebActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        // Links open inside this screen rather than in a browser.
        findViewById<WebView>(R.id.web_view).webViewClient = WebViewClient()
    }

    override fun initData() {
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra("url") ?: "")
    }
}

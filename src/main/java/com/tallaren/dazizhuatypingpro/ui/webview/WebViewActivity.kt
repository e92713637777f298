/*
 * Shows a web page (user agreement, privacy policy) in a WebView under a toolbar with a back
 * button and the given title; a thin bar shows loading progress until the page is done.
 */
package com.tallaren.dazizhuatypingpro.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.util.SystemBars

class WebViewActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        /** The url is loaded as given, without any check. */
        fun start(context: Context, url: String, title: String) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_TITLE, title)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        SystemBars.applySystemBarInsets(findViewById(R.id.typingToolbar), top = true, leftRight = true)

        findViewById<TextView>(R.id.tvToolbarTitle).text = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }

        val progress = findViewById<ProgressBar>(R.id.progress_bar)
        val webView = findViewById<WebView>(R.id.web_view)
        // Keeps link taps inside this WebView instead of handing them to a browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progress.progress = newProgress
                progress.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }
}

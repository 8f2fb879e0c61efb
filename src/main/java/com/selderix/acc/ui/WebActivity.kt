/*
 * Loads one page with JavaScript on, shows loading progress in the progress bar, and walks back
 * through the WebView's history before leaving the screen.
 */
package com.selderix.acc.ui

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.binding.WebPageBinding

/** Shows the page of the "url" extra in the app; links stay in the page, back goes back in its history. */
class WebActivity : AppCompatActivity() {
    private lateinit var binding: WebPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.settings.javaScriptEnabled = true
        // Without a WebViewClient, tapped links would be handed to another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // The bar hides only at 100; for example, 40 keeps it visible with 40 filled.
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        // A missing extra returns before loading, which leaves an empty page.
        binding.webView.loadUrl(intent.getStringExtra("url") ?: return)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
    }
}

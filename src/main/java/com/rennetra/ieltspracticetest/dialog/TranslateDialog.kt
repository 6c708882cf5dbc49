package com.rennetra.ieltspracticetest.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment

/**
 * A web translator page, for words of the model answer.
 */
class TranslateDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new WebView each time the view is made, so after rotation the page loads again from
        // the start.
        return WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            // Links stay inside the dialog rather than opening a browser.
            webViewClient = WebViewClient()
            loadUrl("https://translate.google.com/")
        }
    }
}

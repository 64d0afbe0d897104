/*
 * Shows a web page in a WebView, with the address taken from the "link" argument. It logs a
 * "screener_form" event with "open" when setup first runs after start, and with "close" when the
 * view is destroyed.
 */
package com.mivelio.wory.ui.main.home.screener

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.mivelio.wory.R
import com.mivelio.wory.core.utils.ResolutionHelper
import com.mivelio.wory.logEvent
import org.json.JSONObject

class ScreenerFragment : Fragment() {

    /**
     * Read once, on first use. A missing bundle or key gives an empty string, which is passed to
     * loadUrl unchanged.
     */
    private val url by lazy { arguments?.getString("link") ?: "" }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_screener, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchWhenStarted waits for STARTED, so the view lookups, the open event and the
        // activity scale reset all run once the fragment is started, not during view creation.
        lifecycleScope.launchWhenStarted {
            initView()
            logAmplitudeFormOpenEvent()
            ResolutionHelper().resetActivityScaleToNorm(requireActivity())
        }
    }

    private fun logAmplitudeFormOpenEvent() {
        val properties = JSONObject()
        properties.put("value", "open")
        logEvent("screener_form", properties)
    }

    private fun logAmplitudeFormCloseEvent() {
        val properties = JSONObject()
        properties.put("value", "close")
        logEvent("screener_form", properties)
    }

    override fun onDestroyView() {
        logAmplitudeFormCloseEvent()
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        val webView: WebView = requireView().findViewById(R.id.webView)

        val webSettings = webView.settings
        webSettings.loadsImagesAutomatically = true
        // JavaScript is turned on before loadUrl, so the page's scripts run from the first load.
        webSettings.javaScriptEnabled = true
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView.loadUrl(url)

        val backButton: ImageView = requireView().findViewById(R.id.b_header_screener_back)
        backButton.setOnClickListener {
            // Back is handed to the activity, so this button gets the same handling as the system
            // back key.
            requireActivity().onBackPressed()
        }
    }
}

/*
 * Checks the app version each time the login screen resumes: a loader overlay fades in, a
 * coroutine asks VersionsManager whether this version is available, then the overlay hides and, on
 * false, an InvalidVersionPopup appears. The running check is kept in versionCheckJob so onPause
 * or a new check can cancel it.
 */
package com.mivelio.wory.ui.login

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.mivelio.wory.R
import com.mivelio.wory.core.ui.dialog.InvalidVersionPopup
import com.mivelio.wory.core.utils.VersionsManager
import kotlinx.android.synthetic.main.login_activity.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LoginActivity : FragmentActivity() {

    /**
     * Each animation is loaded on first use by showLoader or hideLoader and then reused.
     */
    private val loaderShowAnimation by lazy { AnimationUtils.loadAnimation(this, R.anim.loader_show_animation) }
    private val loaderHideAnimation by lazy { AnimationUtils.loadAnimation(this, R.anim.loader_hide_animation) }
    private val loaderBackgroundShowAnimation by lazy { AnimationUtils.loadAnimation(this, R.anim.loader_background_show_animation) }
    private val loaderBackgroundHideAnimation by lazy { AnimationUtils.loadAnimation(this, R.anim.loader_background_hide_animation) }
    /**
     * Holds the running version check so it can be cancelled; it is null after onPause.
     */
    private var versionCheckJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        window.decorView.run {
            // On every insets dispatch, the root view's background is set to black and the insets
            // are passed back unchanged.
            setOnApplyWindowInsetsListener { v, insets ->
                v.setBackgroundColor(Color.BLACK)
                insets
            }
        }
        initLoader()
    }

    override fun onResume() {
        super.onResume()
        checkVersion()
    }

    override fun onPause() {
        versionCheckJob?.cancel()
        versionCheckJob = null
        super.onPause()
    }

    private fun checkVersion() {
        showLoader()
        versionCheckJob?.cancel()
        // A new scope is created for each check, and it runs on the main dispatcher, so hideLoader
        // and the popup change views on the UI thread.
        versionCheckJob = CoroutineScope(Job()).launch(Dispatchers.Main) {
            val versionAvailable = VersionsManager().isVersionAvailable()
            hideLoader()
            // A null result skips the popup, but the loader has already been hidden either way.
            versionAvailable?.let {
                if(!it){
                    InvalidVersionPopup().show(supportFragmentManager, packageName)
                }
                this@launch.cancel()
            }
        }
    }

    private fun initLoader() {
        Glide.with(findViewById<ImageView>(R.id.iv_activity_login_loader))
            .load(ContextCompat.getDrawable(this, R.drawable.ripple_2s_200px))
            .into(iv_activity_login_loader)
    }

    fun showLoader() {
        // The visibility guard turns repeated calls into no-ops, so the show animations never
        // restart while the overlay is already visible.
        if (rl_activity_login_loader.visibility != View.VISIBLE) {
            rl_activity_login_loader.visibility = View.VISIBLE
            v_activity_login_loader_background.startAnimation(loaderBackgroundShowAnimation)
            iv_activity_login_loader.startAnimation(loaderShowAnimation)
        }
    }

    fun hideLoader() {
        if (rl_activity_login_loader.visibility == View.VISIBLE) {
            iv_activity_login_loader.startAnimation(loaderHideAnimation)
            v_activity_login_loader_background.startAnimation(loaderBackgroundHideAnimation)
            rl_activity_login_loader.visibility = View.INVISIBLE
        }
    }

}

/*
 * Base for fragments that need injected shared preferences and a transient error banner.
 * Subclasses supply initView and, through View.OnClickListener, onClick. Each showError overload
 * shows the given view, fills in the text if it is a TextView, and plays a drop-down animation.
 * After three seconds on the main thread it plays a move-up animation and hides the view. A null
 * view makes the call do nothing.
 */
package com.mivelio.wory.core.fragment

import android.content.SharedPreferences
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mivelio.wory.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

abstract class BaseFragment : Fragment(), View.OnClickListener {

    /**
     * Koin resolves this lazily on first access.
     */
    val preferences: SharedPreferences by inject()


    abstract fun initView()
    fun showError(
        view: View?,
        error: String
    ) {
        if (view != null) {
            view.visibility = View.VISIBLE
            if (view is TextView)
                view.text = error
            // requireContext needs the fragment to be attached when showError is called.
            val animIn = AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.drop_down_animation
            )
            // Any exception from starting the animation is swallowed, so the banner still stays
            // visible.
            try {
                view.startAnimation(animIn)
            } catch (e: Exception) {
            }
            val animOut = AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.move_up_animation
            )


            // Each call creates its own scope. Dispatchers.Main keeps the later view changes on
            // the UI thread.
            CoroutineScope(Job()).launch(Dispatchers.Main) {
                // 3 seconds, which is 3000 ms.
                delay(TimeUnit.SECONDS.toMillis(3))
                try {
                    view.startAnimation(animOut)
                    view.visibility = View.GONE
                } catch (e: Exception) {
                }
            }

        }
    }


    /**
     * Works the same as the overload above, but task runs when the exit animation ends.
     */
    fun showError(view: View?, error: String, task: () -> Unit) {
        if (view != null) {
            view.visibility = View.VISIBLE
            if (view is TextView)
                view.text = error
            val animIn = AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.drop_down_animation
            )
            try {
                view.startAnimation(animIn)
            } catch (e: Exception) {
            }
            val animOut = AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.move_up_animation
            ).also {
                it.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(p0: Animation?) {
                        // This runs after the 3-second delay plus the exit animation's duration.
                        // If startAnimation throws, the exception is swallowed and task is never
                        // called.
                        task()
                    }

                    override fun onAnimationRepeat(p0: Animation?) {
                    }

                    override fun onAnimationStart(p0: Animation?) {
                    }
                })
            }
            CoroutineScope(Job()).launch(Dispatchers.Main) {
                delay(TimeUnit.SECONDS.toMillis(3))
                try {
                    view.startAnimation(animOut)
                    view.visibility = View.GONE
                } catch (e: Exception) {
                }
            }

        }
    }

}

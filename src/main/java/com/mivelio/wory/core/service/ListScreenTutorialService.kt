/*
 * Drives a spotlight tutorial over a list screen with up to three steps: mood, senses and
 * add-partner. shouldRunService reads three boolean preferences and queues a type for each one
 * that is set. runTutorialService then builds one Target per queued type, in that order, wraps
 * them in a Spotlight and starts it. Each target's click handler logs an event, tells the
 * spotlight to stop or finish, stores its preference as false so the step is not shown again, and
 * calls the matching OnListSpotlightEventListener method. The spotlight field is shared by the
 * click handlers and resumeNextTarget, and stays null until runTutorialService runs.
 */
package com.mivelio.wory.core.service

import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.mivelio.wory.R
import com.mivelio.wory.core.ui.tutorial.Spotlight
import com.mivelio.wory.core.ui.tutorial.effect.EmptyEffect
import com.mivelio.wory.core.ui.tutorial.listeners.OnSpotlightListener
import com.mivelio.wory.core.ui.tutorial.listeners.OnTargetListener
import com.mivelio.wory.core.ui.tutorial.shape.RoundedRectangle
import com.mivelio.wory.core.ui.tutorial.target.Target
import com.mivelio.wory.logEvent

import timber.log.Timber

class ListScreenTutorialService(private val preferences: SharedPreferences) {

    /**
     * Set by runTutorialService; the click handlers read it only when a click happens.
     */
    var listener: OnListSpotlightEventListener? = null

    private var spotlight: Spotlight? = null

    /**
     * Filled by shouldRunService and read by initTargets; its order decides the order of the
     * spotlight steps.
     */
    private val targetsToInit = mutableListOf<TargetTypes>()

    /**
     * Filled by initTargets and passed to the Spotlight builder.
     */
    private val targets = mutableListOf<Target>()

    /**
     * Each preference defaults to false, so a missing key queues nothing; the result is true when
     * at least one type is queued, and each call appends to the list rather than replacing it.
     */
    fun shouldRunService(): Boolean {
        if (preferences.getBoolean("should_show_mood_tutorial", false)) {
            Timber.e("mood")
            targetsToInit.add(TargetTypes.MOOD_TARGET)
        }

        if (preferences.getBoolean("should_show_senses_tutorial", false)) {
            Timber.e("senses")
            targetsToInit.add(TargetTypes.SENSE_TARGET)
        }

        if (preferences.getBoolean("should_show_add_partner_tutorial", false)) {
            Timber.e("partner")
            targetsToInit.add(TargetTypes.PARTNER_TARGET)
        }

        return !targetsToInit.isNullOrEmpty()
    }

    /**
     * Must follow shouldRunService, which fills targetsToInit; with nothing queued, the spotlight
     * is built with an empty target list.
     */
    fun runTutorialService(
        activity: Activity,
        mood: ImageView,
        lastSens: ConstraintLayout,
        hubBtn: Button,
        listener: OnListSpotlightEventListener
    ) {
        // Stored before the targets are built, so their click handlers can reach it.
        this.listener = listener
        // Targets must exist before initSpotlight, which hands the list to the builder, and start
        // comes last.
        initTargets(activity, mood, lastSens, hubBtn)
        initSpotlight(activity)
        spotlight?.start()
    }

    private fun initSpotlight(activity: Activity) {
        // A DecelerateInterpolator with factor 2 slows the motion more sharply toward its end than
        // the default factor of 1.
        spotlight = Spotlight.Builder(activity)
            .setDuration(1000L)
            .setTargets(targets)
            .setAnimation(DecelerateInterpolator(2f))
            .setOnSpotlightListener(object : OnSpotlightListener {
                override fun onStarted() {
                    Timber.e("onStarted")
                }

                override fun onEnded() {
                }

            })
            .build()
    }

    private fun logAmplitudeMoodTutorialEvent() {
        logEvent("tutorial_1_mood")
    }

    private fun logAmplitudeReceiveSenseTutorialEvent() {
        logEvent("tutorial_2_receive_sense")
    }

    private fun logAmplitudePartnersHubTutorialEvent() {
        logEvent("tutorial_3_partners_hub")
    }

    /**
     * Each builder reads its view's width and height at this moment, so the views must already be
     * laid out, since both are 0 before layout.
     */
    private fun initTargets(activity: Activity, mood: ImageView, lastSens: ConstraintLayout, hubBtn: Button) {
        targetsToInit.forEach {
            when (it) {
                TargetTypes.MOOD_TARGET -> targets.add(initMoodTarget(activity, mood))
                TargetTypes.SENSE_TARGET -> targets.add(initSenseTarget(activity, lastSens))
                TargetTypes.PARTNER_TARGET -> targets.add(initPartnerTarget(activity, hubBtn))
            }
        }
    }

    private fun initPartnerTarget(activity: Activity, hub: Button): Target {
        val context = activity
        val layoutInflater = LayoutInflater.from(context)
        // Inflating with a non-null root attaches the layout to that new FrameLayout and returns
        // the FrameLayout, which becomes the overlay.
        val overlay = layoutInflater.inflate(
            R.layout.add_partner_tutorial_overlay, FrameLayout(context)
        )

        val hubHeight = hub.height.toFloat()
        val hubWidth = hub.width.toFloat()

        val params =
            overlay.findViewById<ImageView>(R.id.addPartnerViewOverlayArrowUp).layoutParams as ConstraintLayout.LayoutParams
        // The top margin is 40dp + default_margin + default_margin_small + the status bar offset,
        // and the right margin is 70dp; at density 2.0 the dp parts are 80px and 140px.
        params.setMargins(
            0,
            (
                    (40 * activity.resources.displayMetrics.density)
                    + context.resources.getDimension(R.dimen.default_margin)
                    + context.resources.getDimension(R.dimen.default_margin_small)
                    + calculatedStatusBar(activity)
                    ).toInt(), (70 * activity.resources.displayMetrics.density).toInt(), 0
        )
        // Assigning the params back requests a new layout, so the changed margins take effect.
        overlay.findViewById<ImageView>(R.id.addPartnerViewOverlayArrowUp).layoutParams = params
        return Target.Builder()
            .setAnchor(hub)
            .setOverlay(overlay)
            .setShape(RoundedRectangle(hubHeight, hubWidth, 20 * activity.resources.displayMetrics.density))
            .setEffect(EmptyEffect())
            .setOnTargetListener(object : OnTargetListener {

                // Order: log the event, finish the spotlight, save the flag as false with apply
                // (which writes asynchronously), then notify the listener.
                override fun onTargetClicked(view: View) {
                    logAmplitudePartnersHubTutorialEvent()
                    spotlight?.finishNow()
                    preferences.edit().putBoolean("should_show_add_partner_tutorial", false)
                        .apply()
                    listener?.hubTargetClicked()
                }

                override fun onStarted() {
                }

                override fun onEnded() {
                }

            })
            .build()
    }

    /**
     * Forwards to the spotlight, and does nothing until runTutorialService has built one.
     */
    fun resumeNextTarget() {
        spotlight?.resumeNext()
    }

    private fun initSenseTarget(
        context: Activity,
        sens: ConstraintLayout
    ): Target {
        val layoutInflater = LayoutInflater.from(context)
        val overlay = layoutInflater.inflate(
            R.layout.welcome_sense_tutorial_overlay, FrameLayout(context)
        )
        val senseHeight = sens.height.toFloat()
        val senseWidth = sens.width.toFloat()

        val params =
            overlay.findViewById<TextView>(R.id.welcomeSenseTutorialOverlaySubtitle).layoutParams as ConstraintLayout.LayoutParams
        // Each side margin is 28dp (56px at density 2.0); the bottom margin is 102dp + twice
        // default_margin + the navigation bar height.
        params.setMargins(
            (28 * context.resources.displayMetrics.density).toInt(), 0,
            (28 * context.resources.displayMetrics.density).toInt(),
            (102 * context.resources.displayMetrics.density
                    + context.resources.getDimension(R.dimen.default_margin) * 2
                    + calculateNavigationBarHeight(context)).toInt()
        )
        overlay.findViewById<TextView>(R.id.welcomeSenseTutorialOverlaySubtitle).layoutParams =
            params
        return Target.Builder()
            .setAnchor(sens)
            .setOverlay(overlay)
            .setShape(RoundedRectangle(senseHeight, senseWidth, 16 * context.resources.displayMetrics.density))
            .setEffect(EmptyEffect())
            .setOnTargetListener(object : OnTargetListener {
                // Stops the spotlight before logging, the reverse of the partner handler's order,
                // then saves the senses flag as false and notifies the listener.
                override fun onTargetClicked(view: View) {
                    spotlight?.stopNow()
                    logAmplitudeReceiveSenseTutorialEvent()
                    preferences.edit().putBoolean("should_show_senses_tutorial", false).apply()
                    listener?.sensesTargetClicked()
                }

                override fun onStarted() {
                }

                override fun onEnded() {
                }

            })
            .build()
    }

    private fun initMoodTarget(activity: Activity, mood: ImageView): Target {
        val layoutInflater = LayoutInflater.from(activity)
        val overlay = layoutInflater.inflate(
            R.layout.mood_tutorial_overlay, FrameLayout(activity)
        )
        // These are Ints, unlike the Float sizes used by the other targets; subtracting 3f below
        // widens them to Float.
        val moodHeight = mood.height
        val moodWidth = mood.width

        val params =
            overlay.findViewById<TextView>(R.id.moodTitleViewOverlay).layoutParams as ConstraintLayout.LayoutParams
        // The top margin puts the title under the mood view: mood.bottom plus default_margin,
        // truncated to Int, plus the status bar offset. For example, bottom 300, margin 16 and
        // offset 48 give 364px.
        params.setMargins(
            (28 * activity.resources.displayMetrics.density).toInt(),
            (mood.bottom + activity.resources.getDimension(R.dimen.default_margin)).toInt()
                    + calculatedStatusBar(activity),
            (28 * activity.resources.displayMetrics.density).toInt(), 0
        )
        overlay.findViewById<TextView>(R.id.moodTitleViewOverlay).layoutParams = params
        return Target.Builder()
            .setAnchor(mood)
            .setOverlay(overlay)
            .setShape(RoundedRectangle(moodHeight - 3f, moodWidth - 3f, 48 * activity.resources.displayMetrics.density))
            .setEffect(EmptyEffect())
            .setOnTargetListener(object : OnTargetListener {

                // Calls stop, not the stopNow or finishNow used by the other two targets.
                override fun onTargetClicked(view: View) {
                    spotlight?.stop()
                    logAmplitudeMoodTutorialEvent()
                    preferences.edit().putBoolean("should_show_mood_tutorial", false).apply()
                    listener?.moodTargetClicked()
                }

                override fun onStarted() {
                }

                override fun onEnded() {
                }

            })
            .build()
    }

    /**
     * Returns the top edge, in pixels, of the window's visible display frame; it is added to top
     * margins as the status bar offset.
     */
    private fun calculatedStatusBar(activity: Activity): Int {
        val rectangle = Rect()
        val window: Window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(rectangle)
        return rectangle.top
    }

    /**
     * Looks the platform dimen up by name; getIdentifier returns 0 when no such resource exists,
     * and the height then counts as 0.
     */
    private fun calculateNavigationBarHeight(activity: Activity): Int {
        val resourceId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            return activity.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

}

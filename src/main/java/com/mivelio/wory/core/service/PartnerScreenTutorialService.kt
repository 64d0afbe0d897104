/*
 * Runs a one-time partner screen tutorial that spotlights the sense icon and the pulse label.
 * shouldRunService reads two preference flags and the user's relations to queue step types.
 * runTutorialService then turns each queued type into a spotlight target with a positioned overlay
 * and starts them in queue order. Each step clears its own flag when the user finishes it, and a
 * shared pulse job holds the vibration loop so that ending the spotlight stops it.
 */
package com.mivelio.wory.core.service

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivelio.wory.R
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.ui.tutorial.Spotlight
import com.mivelio.wory.core.ui.tutorial.effect.EmptyEffect
import com.mivelio.wory.core.ui.tutorial.listeners.OnSpotlightListener
import com.mivelio.wory.core.ui.tutorial.listeners.OnTargetListener
import com.mivelio.wory.core.ui.tutorial.shape.RoundedRectangle
import com.mivelio.wory.core.ui.tutorial.target.Target
import com.mivelio.wory.logEvent
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Holds the queued step types, the built targets and the running spotlight between the check and
 * the run, so shouldRunService must be called before runTutorialService on the same instance.
 */
class PartnerScreenTutorialService(private val preferences: SharedPreferences) {

    /**
     * Built by initSpotlight; the target callbacks use it to finish, stop or advance the tutorial.
     */
    private var spotlight: Spotlight? = null
    /**
     * Filled only by shouldRunService. Entries are appended on each call and not cleared here.
     */
    private val targetsToInit: MutableList<PartnerTargetTypes> = mutableListOf()
    private val targets = mutableListOf<Target>()
    /**
     * Vibration loop of the pulse step, kept here so the spotlight's onEnded can cancel it.
     */
    private var pulseJob: Job? = null

    var listener: OnPartnerSpotlightEventListener? = null

    /**
     * Queues the sense step and then the pulse step, each only when its flag is true and the user
     * has at least one relation. A true flag with null or empty relations returns at once, so
     * nothing more is queued. The result is true when at least one step is queued.
     */
    fun shouldRunService(user: UserModel) : Boolean {
        val relations = user.relations
        if (preferences.getBoolean("should_show_partners_senses_tutorial",
                false)) {
            if (relations.isNullOrEmpty())
                return targetsToInit.isNotEmpty()
            else targetsToInit.add(PartnerTargetTypes.SENSE_TARGET)
        }

        if (preferences.getBoolean("should_show_partners_pulses_tutorial",
                false)) {
            if (relations.isNullOrEmpty())
                return targetsToInit.isNotEmpty()
            else targetsToInit.add(PartnerTargetTypes.PULSE_TARGET)
        }

        return targetsToInit.isNotEmpty()
    }

    private fun logAmplitudeSendSenseTutorialEvent(){
        logEvent("tutorial_4_send_sense")
    }
    private fun logAmplitudeStepsHRTutorialEvent(){
        logEvent("tutorial_5_steps/hr")
    }

    /**
     * Targets are built in queue order, so a queued sense step is shown before the pulse step.
     */
    fun runTutorialService(activity: Activity, sense: ImageView, pulse: TextView, listener: OnPartnerSpotlightEventListener) {
        this.listener = listener
        initTargets(activity, sense, pulse)
        initSpotlight(activity)
        spotlight?.start()
    }

    private fun initSpotlight(activity: Activity){
        spotlight = Spotlight.Builder(activity)
            .setDuration(1000L)
            .setTargets(targets)
            .setAnimation(DecelerateInterpolator(2f))
            .setOnSpotlightListener(object : OnSpotlightListener {
                override fun onStarted() {
                    Timber.e("onStarted")
                }

                override fun onEnded() {
                    // Stops the vibration loop so it doesn't outlive the tutorial however it ends.
                    pulseJob?.cancel()
                }

            })
            .build()
    }

    private fun initTargets(activity: Activity, sense: ImageView, pulse: TextView) {
        for (type in targetsToInit) {
            when(type){
                PartnerTargetTypes.SENSE_TARGET -> targets.add(initSenseTarget(activity, sense))
                PartnerTargetTypes.PULSE_TARGET -> {targets.add(initPulseTarget(activity, pulse))}
            }
        }
    }

    /**
     * Anchor and overlay sizes are read from views at call time, so the pulse view must already be
     * laid out.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initPulseTarget(activity: Activity, pulse: TextView): Target {
        var containerView =
            FrameLayout(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.heart_beat_tutorial_overlay, containerView)
        val isTapped = AtomicBoolean(false)
        val vibrator: Vibrator =
            activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // 60000 ms / 60 = 1000 ms, one beat per second.
        val hrDelay= TimeUnit.SECONDS.toMillis(60)/60
        // Off 0 ms, strong for 100 ms, off for 1000 × 0.05 = 50 ms, then 70 ms at amplitude 1,
        // giving a two-part beat.
        val waveTime= longArrayOf(0,100,(hrDelay*0.05f).toLong(), 70)
        val waveAmplitude=intArrayOf(0, 255, 0, 1)


        // Runs on its own scope with no dispatcher given, so on Dispatchers.Default. It vibrates
        // only while the pulse label is held.
        val tapJob = CoroutineScope(Job()).launch {
            while (isActive)
            {
                if (isTapped.get())
                {
                    //vibrate
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {

                        // A repeat index of -1 plays the waveform once, and the delay that follows
                        // spaces beats to the rate computed above.
                        val effect = VibrationEffect.createWaveform(waveTime, waveAmplitude, -1)
                        try{
                            vibrator.vibrate(effect)
                            delay(hrDelay)
                        }catch (e:Exception)
                        {
                            Timber.e("$e");
                        }

                    }
                    else
                    {
                        try
                        {vibrator.vibrate(200)}
                        catch (e:Exception)
                        {
                            Timber.e("$e");
                        }
                    }
                }
            }
        }
        pulseJob = tapJob
        // Holding the label starts the beats. Releasing it ends the loop and the tutorial and
        // clears the pulse flag, while a cancelled gesture only stops the beats. Returning true
        // consumes every event, so the overlay click listener never sees touches on the label.
        view.findViewById<TextView>(R.id.partnerDetailsHeaderPulse).setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN ->{isTapped.set(true)}
                MotionEvent.ACTION_UP -> {
                    v?.performClick()
                    isTapped.set(false)
                    tapJob.cancel()
                    spotlight?.finish()
                    preferences.edit().putBoolean("should_show_partners_pulses_tutorial", false).apply()
                }
                MotionEvent.ACTION_CANCEL ->{ isTapped.set(false)}
            }

            true
        }
        // A tap anywhere else on the overlay also ends the loop and the tutorial and clears the
        // flag.
        view.setOnClickListener {
            tapJob.cancel()
            spotlight?.finish()
            preferences.edit().putBoolean("should_show_partners_pulses_tutorial", false).apply()
        }

        // The shape takes the anchor's height first and its width second, the same order the sense
        // target uses.
        val xScale = pulse.height.toFloat()
        val yScale =pulse.width.toFloat()

        val stepsParams = view.findViewById<TextView>(R.id.partnerDetailsHeaderPulse).layoutParams as ConstraintLayout.LayoutParams
        // Top margin: two default margins + 43 dp + the status bar height, with 32 dp side
        // margins.
        stepsParams.setMargins(activity.resources.getDimension(R.dimen.default_margin_large_32dp).toInt(), (activity.resources.getDimension(R.dimen.default_margin) + activity.resources.getDimension(
            R.dimen.default_margin) + activity.resources.displayMetrics.density * 43 + calculatedStatusBar(activity)).toInt(), activity.resources.getDimension(R.dimen.default_margin_large_32dp).toInt(), 0)
        view.findViewById<TextView>(R.id.partnerDetailsHeaderPulse).layoutParams = stepsParams

        val hrParams = view.findViewById<TextView>(R.id.stepsTutorialView).layoutParams as ConstraintLayout.LayoutParams
        // Top margin: 40 dp + three default margins + 43 dp + the status bar height, which places
        // this view below the label above.
        hrParams.setMargins(activity.resources.getDimension(R.dimen.default_margin_large_32dp).toInt(), (40 * activity.resources.displayMetrics.density + activity.resources.getDimension(
            R.dimen.default_margin) + activity.resources.getDimension(R.dimen.default_margin) + activity.resources.getDimension(R.dimen.default_margin) + 43 * activity.resources.displayMetrics.density + calculatedStatusBar(activity)).toInt(), activity.resources.getDimension(R.dimen.default_margin_large_32dp).toInt(), 0)
        view.findViewById<TextView>(R.id.stepsTutorialView).layoutParams = hrParams

        return Target.Builder()
            .setAnchor(pulse)
            .setOverlay(view)
            .setShape(RoundedRectangle(xScale, yScale,(20 * activity.resources.displayMetrics.density)))
            .setEffect(EmptyEffect())
            .setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {
                    logAmplitudeStepsHRTutorialEvent()
                }

                override fun onEnded() {
                }

                override fun onTargetClicked(view: View) {
                }

            })
            .build()
    }

    /**
     * Lets the caller advance the spotlight to the next queued target.
     */
    fun resumeNextTarget(){
        spotlight?.resumeNext()
    }

    /**
     * The overlay title is placed just below the sense icon. The icon's bottom is relative to its
     * parent, and the status bar height is added to it.
     */
    private fun initSenseTarget(activity: Activity, sense: ImageView): Target {
        var containerView =
            FrameLayout(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.partners_screen_senses_tutorial_overlay, containerView)
        //calc margins to place tooltip
        val xSense = sense.bottom

        val height = sense.height
        val width = sense.width
        //calc margins to place tooltip
        val sensesParams = view.findViewById<TextView>(R.id.partnersMoodTitleViewOverlay).layoutParams as ConstraintLayout.LayoutParams

        sensesParams.setMargins((28 * activity.resources.displayMetrics.density).toInt(), (xSense + activity.resources.getDimension(
            R.dimen.default_margin)).toInt() + calculatedStatusBar(activity),  (28 * activity.resources.displayMetrics.density).toInt(), 0)

        view.findViewById<TextView>(R.id.partnersMoodTitleViewOverlay).layoutParams = sensesParams

        return Target.Builder()
            .setAnchor(sense)
            .setOverlay(view)
            .setShape(RoundedRectangle(height - 3f, width - 3f,(48 * activity.resources.displayMetrics.density)))
            .setEffect(EmptyEffect())
            .setOnTargetListener(object : OnTargetListener {
                override fun onStarted() {
                    logAmplitudeSendSenseTutorialEvent()
                }

                override fun onEnded() {
                }
                // Clicking the icon clears the sense flag and stops the whole spotlight at once,
                // skipping any queued pulse step. The listener is then told so the screen can act
                // on the click.
                override fun onTargetClicked(view: View) {
                    preferences.edit().putBoolean("should_show_partners_senses_tutorial", false).apply()
                    spotlight?.stopNow()
                    listener?.sensesTargetClicked()
                }


            })
            .build()
    }

    /**
     * Returns the top of the window's visible frame, used as the status bar height when placing
     * overlays.
     */
    private fun calculatedStatusBar(activity: Activity): Int{
        val rect = Rect()
        val window: Window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect.top
    }

}

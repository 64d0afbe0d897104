/*
 * Drives the sense animations shown on Lottie views, either as one-shot plays on a view the caller
 * keeps or as three-part start, loop and end sequences built from new views added to a parent.
 * Each run recolors composition layers through COLOR_FILTER value callbacks. It then attaches
 * Animator listeners that hide or remove the views and call the caller's beforeStart, onEnd and
 * onCancel lambdas. Every start listener stores its Animator in currentAnimation, so
 * cancelCurrentAnimation stops whichever phase is playing and that phase's cancel handler does the
 * teardown. For held sends, the loop polls isHolding at each repeat, so callers must keep it
 * current through setIsHolding; for received long senses, the loop runs until the model's
 * vibration length has passed.
 */
package com.mivelio.wory.core.managers

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.model.KeyPath
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.model.NotificationsSensModel
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.service.AnimationsVibrationService
import com.mivelio.wory.core.utils.SensesUtils
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Its only state is the two fields below, shared by every run started on the same instance, so
 * starting a run while another plays makes currentAnimation point at the newer one.
 */
class AnimationManager {

    /**
     * Set by every start listener in every run and never cleared, so after a run finishes it still
     * holds that run's last started animator.
     */
    private var currentAnimation: Animator? = null

    /**
     * Within this class, read only by the loop phase of runLongAnimation at each repeat: while
     * true the loop keeps cycling, and the first repeat that sees false moves to the end part.
     */
    private var isHolding = false

    /**
     * Callers set true when the hold begins and false on release; if it is already false when the
     * loop first repeats, the loop ends after a single cycle.
     */
    fun setIsHolding(isHolding: Boolean) {
        this.isHolding = isHolding
    }

    /**
     * One-shot send animation on a view the caller supplies and keeps. The listener is attached
     * before playAnimation so onAnimationStart is observed. Both normal end and cancel hide the
     * view and call onEnd, so the caller cannot tell them apart. The sense code goes through
     * getConvertedSend, so an unknown code plays the Senses.NONE animation chosen by SensesUtils.
     */
    fun runDefaultAnimation(
        sense: Int,
        mood: MoodType,
        suitableColor: Int,
        userColor: Int,
        animationView: LottieAnimationView,
        isVibrationEnabled: Boolean,
        beforeStart: (() -> Unit),
        onEnd: (() -> Unit)
    ) {
        // Runs synchronously before the composition is even set.
        beforeStart()
        val convertedSend = getConvertedSend(sense)
        animationView.setCacheComposition(true)
        // Listeners added here would pile up on the caller's view across calls; each end or cancel
        // removes all of them so a later run on the same view does not also fire this run's onEnd.
        animationView.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    // Recorded only once playback has started, so cancelCurrentAnimation reaches
                    // this run only from that point on.
                    currentAnimation = animation
                    if (isVibrationEnabled) {
                        // A new service is built from the view's context on each start, and the
                        // vibration follows the converted sense rather than the raw code.
                        AnimationsVibrationService(animationView.context).runSendingAnimationVibration(
                            convertedSend
                        )
                    }
                }

                override fun onAnimationEnd(animation: Animator?) {
                    animationView.visibility = View.GONE
                    animationView.removeAllAnimatorListeners()
                    onEnd()
                }

                override fun onAnimationCancel(animation: Animator?) {
                    animationView.visibility = View.GONE
                    animationView.removeAllAnimatorListeners()
                    onEnd()
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })

        Timber.e("running Default animation")
        animationView.setAnimation(SensesUtils.getSenseAnimation(convertedSend, mood))
        // The body color goes on "emotions_final Outlines 2" and the BASIC_BLACK eye filter on
        // "happy"; the partner layers get userColor only when SensesUtils reports a two-face
        // animation, otherwise those callbacks are never added.
        updateViewsColorValues(suitableColor, animationView)
        updateViewsEyesColors(suitableColor, animationView)
        if (SensesUtils.isTwoFacesAnimation(convertedSend)) {
            updateSecondFaceColorValue(userColor, animationView)
            updatePartnersViewEyesColors(userColor, animationView)
        }
        // prepareView resets repeatCount to 0, so this view plays once, and setMinProgress then
        // starts playback at 10% of the composition.
        animationView.prepareView()
        animationView.setMinProgress(0.1f)
        animationView.visibility = View.VISIBLE
        // colorEyes runs after updateViewsEyesColors, and colorHands after colorEyes, each setting
        // COLOR_FILTER on the same "happy" path. The later call replaces the earlier callback, so
        // for BASIC_BLACK the filter from colorHands shows, and for other colors the white or
        // black from colorEyes shows.
        colorEyes(suitableColor, animationView)
        colorHands(suitableColor, convertedSend, animationView)
        animationView.playAnimation()
    }

    /**
     * Linear search of Senses.values() by value; a code that no entry carries returns Senses.NONE
     * instead of failing.
     */
    private fun getConvertedSend(sense: Int): Senses {
        Senses.values().find { it.value == sense }?.let {
            return it
        }
        return Senses.NONE
    }

    /**
     * Cancels the animator last recorded by a start listener, whose cancel handler then hides or
     * removes views and calls onEnd or onCancel; does nothing before any run has started.
     */
    fun cancelCurrentAnimation() {
        currentAnimation?.cancel()
    }

    /**
     * Held-send animation. Three new views (start, loop, end) share the same layout params and
     * translation, and only start is visible at first. Start plays once, and its end shows and
     * plays the loop. The loop repeats while isHolding is true, then hands over to the end part.
     * The end part's completion removes all three views, calls onEnd and then sendSens with the
     * held seconds. A cancel in any phase removes the views and calls onEnd without sendSens. A
     * null relation falls back to MoodType.NONE and mood color 0.
     */
    fun runLongAnimation(
        parentView: ViewGroup,
        sense: Sense,
        userColor: Int,
        relation: Relations?,
        layoutParams: ViewGroup.LayoutParams,
        isVibrationEnabled: Boolean,
        beforeStart: (() -> Unit),
        onEnd: (() -> Unit),
        sendSens: (Int) -> Unit
    ) {

        beforeStart()

        // Captured by the listeners below: startTimestamp is set when the start phase ends and the
        // loop begins, and endTimestamp when the end phase starts, so their difference is the time
        // spent looping.
        var startTimestamp = 0L
        var endTimestamp = 0L
        val startAnimation =
            LottieAnimationView(parentView.context).apply {
                setCacheComposition(true)
                setAnimation(
                    SensesUtils.getLongAnimationPart(
                        relation?.todayData?.moodType() ?: MoodType.NONE,
                        sense.sensType,
                        SensesUtils.LongSensesParts.START
                    )
                )
                updateViewsColorValues(relation?.moodColor ?: 0, this)
                updateViewsEyesColors(relation?.moodColor ?: 0, this)
                if (SensesUtils.isTwoFacesAnimation(sense.sensType)) {
                    updateSecondFaceColorValue(userColor, this)
                    updatePartnersViewEyesColors(userColor, this)
                }
                this.layoutParams = layoutParams
                this.visibility = View.VISIBLE
                this.prepareView()
                this.setMinProgress(0.1f)
            }
        // Kept invisible until the start phase finishes.
        val loop = LottieAnimationView(parentView.context).apply {
            setCacheComposition(true)
            setAnimation(
                SensesUtils.getLongAnimationPart(
                    relation?.todayData?.moodType() ?: MoodType.NONE,
                    sense.sensType,
                    SensesUtils.LongSensesParts.LOOP
                )
            )
            updateViewsColorValues(relation?.moodColor ?: 0, this)
            updateViewsEyesColors(relation?.moodColor ?: 0, this)
            if (SensesUtils.isTwoFacesAnimation(sense.sensType)) {
                updateSecondFaceColorValue(userColor, this)
                updatePartnersViewEyesColors(userColor, this)
            }
            this.layoutParams = layoutParams
            this.visibility = View.INVISIBLE
            prepareView()
            // Must follow prepareView, which sets repeatCount to 0; with INFINITE the loop never
            // ends by itself and leaves only through onAnimationRepeat or a cancel.
            repeatCount = LottieDrawable.INFINITE
        }
        // The end composition is resolved once and reused for the view below.
        val endAnimationPart = SensesUtils.getLongAnimationPart(
            relation?.todayData?.moodType() ?: MoodType.NONE,
            sense.sensType,
            SensesUtils.LongSensesParts.END
        )
        val endAnimation = LottieAnimationView(parentView.context).apply {
            setCacheComposition(true)
            setAnimation(endAnimationPart)
            updateViewsColorValues(relation?.moodColor ?: 0, this)
            updateViewsEyesColors(relation?.moodColor ?: 0, this)
            if (SensesUtils.isTwoFacesAnimation(sense.sensType)) {
                updateSecondFaceColorValue(userColor, this)
                updatePartnersViewEyesColors(userColor, this)
            }
            this.layoutParams = layoutParams
            this.visibility = View.INVISIBLE
            prepareView()
        }
        endAnimation.setAnimation(endAnimationPart)
        // Children are added in start, loop, end order, so later ones draw above earlier ones, and
        // each gets the same screen-height-based upward shift.
        parentView.addView(startAnimation)
        initSensAnimationTranslation(startAnimation, parentView.context)
        parentView.addView(loop)
        initSensAnimationTranslation(loop, parentView.context)
        parentView.addView(endAnimation)
        initSensAnimationTranslation(endAnimation, parentView.context)

        startAnimation.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    currentAnimation = animation
                }

                // Hand-over to the loop: the start view's listeners are cleared so it fires
                // nothing more, and the loop becomes visible in the same pass that hides the start
                // view.
                override fun onAnimationEnd(animation: Animator?) {
                    loop.visibility = View.VISIBLE
                    startAnimation.visibility = View.INVISIBLE
                    startAnimation.removeAllAnimatorListeners()
                    // Stays 0 until here; if the start phase is cancelled first, no duration is
                    // computed because the end listener never runs.
                    startTimestamp = System.currentTimeMillis()
                    loop.playAnimation()
                }

                // A cancel of the start phase, for example from cancelCurrentAnimation, tears down
                // all three views.
                override fun onAnimationCancel(animation: Animator?) {
                    removeViews(parentView, startAnimation, loop, endAnimation)
                    onEnd()
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

            })
        loop.addAnimatorListener(
            object : Animator.AnimatorListener {
                // The hold vibration begins with the loop and is cancelled when the end phase
                // starts or the loop is cancelled.
                override fun onAnimationStart(animation: Animator?) {
                    currentAnimation = animation
                    if (isVibrationEnabled)
                        AnimationsVibrationService(parentView.context).runLongVibration()
                }

                // With infinite repeats this fires only once the loop has been stopped; clearing
                // listeners keeps later events from reaching this run.
                override fun onAnimationEnd(animation: Animator?) {
                    loop.removeAllAnimatorListeners()
                }

                // Reached when cancelCurrentAnimation hits the loop; the repeat handler below does
                // not get here because it removes listeners before cancelling.
                override fun onAnimationCancel(animation: Animator?) {
                    if (isVibrationEnabled)
                        AnimationsVibrationService(parentView.context).cancelLongVibration()
                    removeViews(parentView, startAnimation, loop, endAnimation)
                    onEnd()
                }

                // Polled once per cycle, so a release is noticed only at the next cycle boundary:
                // with a 1 s cycle, releasing 2.3 s into the loop starts the end part at about 3
                // s.
                override fun onAnimationRepeat(animation: Animator?) {
                    // Leave the loop once the user has released the hold
                    if (!isHolding) {
                        // Listeners are removed before cancelAnimation so the cancel skips
                        // onAnimationCancel above, which would remove the views and call onEnd
                        // instead of playing the end part.
                        loop.removeAllAnimatorListeners()
                        loop.cancelAnimation()
                        loop.visibility = View.INVISIBLE
                        endAnimation.visibility = View.VISIBLE
                        endAnimation.playAnimation()
                    }
                }

            })
        endAnimation.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    // The held time is measured up to the start of the end part, not to its
                    // completion.
                    endTimestamp = System.currentTimeMillis()
                    currentAnimation =
                        animation
                    if (isVibrationEnabled)
                        AnimationsVibrationService(parentView.context).cancelLongVibration()
                }

                override fun onAnimationEnd(animation: Animator?) {

                    // Truncates to whole seconds, then clamps to 1..7: looping 3.8 s gives 3, 0.4
                    // s gives 0 which becomes 1, and 9.2 s becomes 7.
                    val secondsDuration =
                        TimeUnit.MILLISECONDS.toSeconds(endTimestamp - startTimestamp).toInt()
                    removeViews(parentView, startAnimation, loop, endAnimation)
                    onEnd()
                    val tmpSecondDuration = when {
                        secondsDuration > 7 -> 7
                        secondsDuration < 1 -> 1
                        else -> secondsDuration
                    }
                    // Runs after the views are removed and onEnd has fired, so callers see the
                    // animation finish before the send.
                    sendSens(tmpSecondDuration)
                }

                override fun onAnimationCancel(animation: Animator?) {
                    removeViews(parentView, startAnimation, loop, endAnimation)
                    onEnd()
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
        // Applied to all three views after the listeners are set and before play; the hand tint
        // depends on sense.sensType.
        colorEyes(relation?.moodColor ?: 0, startAnimation, loop, endAnimation)
        colorHands(relation?.moodColor ?: 0, sense.sensType, startAnimation, loop, endAnimation)
        startAnimation.playAnimation()
    }

    /**
     * One-shot animation for a received sense on the caller's view. Unlike runDefaultAnimation, a
     * cancel leaves the view visible and calls onCancel rather than onEnd, and colorEyes is
     * applied but colorHands is not. The sense comes from model.sensTypeId through Senses.from, so
     * a null model passes null to it. Vibration uses runVibration with the given context.
     */
    fun runReceivedSensAnimation(
        context: Context,
        model: NotificationsSensModel?,
        suitableColor: Int,
        userColor: Int,
        mood: MoodType,
        animationView: LottieAnimationView,
        isVibrationEnabled: Boolean,
        beforeStart: (() -> Unit),
        onEnd: (() -> Unit),
        onCancel: (() -> Unit)
    ) {

        beforeStart()
        val convertedSense = Senses.from(model?.sensTypeId?.toInt())
        animationView.setCacheComposition(true)
        animationView.setAnimation(SensesUtils.getSenseAnimation(convertedSense, mood))
        updateViewsColorValues(suitableColor, animationView)
        updateViewsEyesColors(suitableColor, animationView)
        if (SensesUtils.isTwoFacesAnimation(convertedSense)) {
            updateSecondFaceColorValue(userColor, animationView)
            updatePartnersViewEyesColors(userColor, animationView)
        }
        animationView.visibility = View.VISIBLE
        animationView.prepareView()
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                currentAnimation = animation
                if (isVibrationEnabled)
                    AnimationsVibrationService(context).runVibration(convertedSense)
            }


            override fun onAnimationEnd(animation: Animator?) {
                animationView.visibility = View.GONE
                animationView.removeAllAnimatorListeners()
                onEnd()
            }

            // The view is not hidden here; that is left to onCancel.
            override fun onAnimationCancel(animation: Animator?) {
                animationView.removeAllAnimatorListeners()
                onCancel()
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
        colorEyes(suitableColor, animationView)
        animationView.playAnimation()
    }

    /**
     * Received long sense, built like runLongAnimation but timed rather than held. The loop keeps
     * cycling until the model's vibrationLength, in seconds, has passed since the loop started.
     * Normal completion removes the views and calls onEnd, and a cancel in any phase removes them
     * and calls onCancel. The face uses suitableColor, and the partner layers of two-face
     * animations use senderColor.
     */
    fun runLongReceivedSensAnimation(
        model: NotificationsSensModel?,
        suitableColor: Int,
        parentView: ViewGroup,
        layoutParams: ViewGroup.LayoutParams,
        mood: MoodType,
        isVibrationEnabled: Boolean,
        senderColor: Int,
        beforeStart: (() -> Unit),
        onEnd: (() -> Unit),
        onCancel: (() -> Unit)
    ) {

        beforeStart()
        // A null model or length gives 0, so the loop exits at its first repeat; a null sensTypeId
        // gives 0, which getConvertedSend maps to Senses.NONE unless an entry has value 0.
        val vibrationTimeLength = model?.vibrationLength?.toLong() ?: 0L
        val sense = model?.sensTypeId?.toInt() ?: 0
        val convertedSense = getConvertedSend(sense)
        // Set to 0 before the listeners are attached and overwritten in the loop's
        // onAnimationStart, which is the reference point for the time limit.
        var startTimestamp: Long
        val startAnimation =
            LottieAnimationView(parentView.context).apply {
                setCacheComposition(true)
                setAnimation(
                    SensesUtils.getLongAnimationPart(
                        mood,
                        convertedSense,
                        SensesUtils.LongSensesParts.START
                    )
                )
                updateViewsColorValues(suitableColor, this)
                updateViewsEyesColors(suitableColor, this)
                if (SensesUtils.isTwoFacesAnimation(convertedSense)) {
                    updateSecondFaceColorValue(senderColor, this)
                    updatePartnersViewEyesColors(senderColor, this)
                }
                this.layoutParams = layoutParams
                this.visibility = View.VISIBLE
                this.prepareView()
                this.setMinProgress(0.1f)
            }
        val loop = LottieAnimationView(parentView.context).apply {
            setCacheComposition(true)
            setAnimation(
                SensesUtils.getLongAnimationPart(
                    mood,
                    convertedSense,
                    SensesUtils.LongSensesParts.LOOP
                )
            )
            updateViewsColorValues(suitableColor, this)
            updateViewsEyesColors(suitableColor, this)
            if (SensesUtils.isTwoFacesAnimation(convertedSense)) {
                updateSecondFaceColorValue(senderColor, this)
                updatePartnersViewEyesColors(senderColor, this)
            }
            this.layoutParams = layoutParams
            this.visibility = View.INVISIBLE
            prepareView()
            repeatCount = LottieDrawable.INFINITE
        }
        val endAnimation = LottieAnimationView(parentView.context).apply {
            setCacheComposition(true)
            setAnimation(
                SensesUtils.getLongAnimationPart(
                    mood,
                    convertedSense,
                    SensesUtils.LongSensesParts.END
                )
            )
            updateViewsColorValues(suitableColor, this)
            updateViewsEyesColors(suitableColor, this)
            if (SensesUtils.isTwoFacesAnimation(convertedSense)) {
                updateSecondFaceColorValue(senderColor, this)
                updatePartnersViewEyesColors(senderColor, this)
            }
            this.layoutParams = layoutParams
            this.visibility = View.INVISIBLE
            prepareView()
        }

        parentView.addView(startAnimation)
        initSensAnimationTranslation(startAnimation, parentView.context)
        parentView.addView(loop)
        initSensAnimationTranslation(loop, parentView.context)
        parentView.addView(endAnimation)
        initSensAnimationTranslation(endAnimation, parentView.context)


        startTimestamp = 0L
        startAnimation.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    currentAnimation = animation
                }

                // Unlike runLongAnimation, no timestamp is taken here; the limit starts in the
                // loop's own start callback.
                override fun onAnimationEnd(animation: Animator?) {
                    loop.visibility = View.VISIBLE
                    startAnimation.visibility = View.INVISIBLE
                    startAnimation.removeAllAnimatorListeners()
                    loop.playAnimation()
                }

                override fun onAnimationCancel(animation: Animator?) {
                    removeViews(parentView, startAnimation, loop, endAnimation)
                    onCancel()
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

            })
        loop.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    startTimestamp = System.currentTimeMillis()
                    currentAnimation = animation
                    if (isVibrationEnabled)
                        AnimationsVibrationService(parentView.context).runLongVibration()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    loop.removeAllAnimatorListeners()
                }

                override fun onAnimationCancel(animation: Animator?) {
                    if (isVibrationEnabled)
                        AnimationsVibrationService(parentView.context).cancelLongVibration()
                    removeViews(parentView, startAnimation, loop, endAnimation)
                    onCancel()
                }

                // Checked once per cycle: with vibrationLength 3 and a 1.2 s cycle, repeats come
                // at about 1.2, 2.4 and 3.6 s, and the first one past 3000 ms, at 3.6 s, starts
                // the end part. Listeners go before cancelAnimation for the same reason as in
                // runLongAnimation.
                override fun onAnimationRepeat(animation: Animator?) {

                    if (System.currentTimeMillis() > startTimestamp + TimeUnit.SECONDS.toMillis(
                            vibrationTimeLength
                        )
                    ) {
                        loop.removeAllAnimatorListeners()
                        loop.cancelAnimation()
                        loop.visibility = View.INVISIBLE
                        endAnimation.visibility = View.VISIBLE
                        endAnimation.playAnimation()
                    }
                }

            })
        endAnimation.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    currentAnimation =
                        animation
                    if (isVibrationEnabled)
                        AnimationsVibrationService(parentView.context).cancelLongVibration()
                }

                override fun onAnimationEnd(animation: Animator?) {

                    removeViews(parentView, startAnimation, loop, endAnimation)
                    onEnd()
                }

                override fun onAnimationCancel(animation: Animator?) {
                    removeViews(parentView, startAnimation, loop, endAnimation)
                    onCancel()
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
        colorEyes(
            suitableColor,
            startAnimation,
            loop,
            endAnimation
        )
        // The hand tint converts the raw id with Senses.from, while the compositions above use
        // getConvertedSend; both read the same sensTypeId.
        colorHands(
            suitableColor,
            Senses.from(model?.sensTypeId?.toInt()),
            startAnimation,
            loop,
            endAnimation
        )
        // Already visible from construction; set again just before playback.
        startAnimation.visibility = View.VISIBLE
        startAnimation.playAnimation()
    }


    /**
     * Shifts the view up by one of two dp amounts picked from the screen height in dp, converted
     * back to pixels with the density. A heightPixels of 1920 at density 3.0 is 640 dp, under 700,
     * so translationY becomes -330 px; 2400 px at 3.0 is 800 dp, giving -126 px.
     */
    fun initSensAnimationTranslation(view: LottieAnimationView, context: Context) {

        val scrrenHeightInDp = context.resources.displayMetrics.heightPixels / context.resources.displayMetrics.density
        if (scrrenHeightInDp < 700) {
            view.translationY = -110 * context.resources.displayMetrics.density
        } else {
            view.translationY = -42 * context.resources.displayMetrics.density
        }
    }

    /**
     * Exposes the flag the held loop polls; playback never changes it.
     */
    fun getIsHolding(): Boolean = isHolding


    /**
     * For each view, sets a COLOR_FILTER on "happy" and everything under it: white when
     * SensesUtils.shouldEyesBeColored(color) is true and black otherwise. SRC_ATOP keeps the
     * layer's shape and alpha and replaces its color.
     */
    private fun colorEyes(color: Int, vararg animationView: LottieAnimationView) {
        animationView.forEach {
            if (SensesUtils.shouldEyesBeColored(color))
                it.addValueCallback(
                    KeyPath("happy", "**"),
                    LottieProperty.COLOR_FILTER
                ) {
                    PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                }
            else
                it.addValueCallback(
                    KeyPath("happy", "**"),
                    LottieProperty.COLOR_FILTER
                ) {
                    PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                }
        }
    }


    /**
     * Per view, first applies to "happy" the same fixed color that updateViewsEyesColors uses for
     * BASIC_BLACK. Then, for three senses paired with specific mood colors, it tints "hand" (and
     * for CHEEKS two shape layers too). For example, FRENCH_KISS with ELECTRIC_BLUE tints "hand",
     * while MASSAGE with BLUE_NIGHT adds nothing. Other senses get only the BASIC_BLACK step.
     */
    private fun colorHands(
        color: Int,
        sense: Senses,
        vararg animationView: LottieAnimationView
    ) {
        animationView.forEach {
            if (color == MoodColors.BASIC_BLACK.colorID) {
                it.addValueCallback(
                    KeyPath("happy", "**"),
                    LottieProperty.COLOR_FILTER
                ) {
                    PorterDuffColorFilter(Color.parseColor("#696969"), PorterDuff.Mode.SRC_ATOP)
                }
            }
            when (sense) {
                Senses.FRENCH_KISS -> {
                    if (color == MoodColors.BLUE_NIGHT.colorID ||
                        color == MoodColors.ELECTRIC_BLUE.colorID
                    ) {
                        it.addValueCallback(
                            KeyPath("hand", "**"),
                            LottieProperty.COLOR_FILTER
                        ) {
                            PorterDuffColorFilter(
                                Color.parseColor("#FFBDD4"),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }
                    }
                }
                Senses.MASSAGE -> {
                    if (color == MoodColors.TENDER_LAVANDER.colorID) {
                        it.addValueCallback(
                            KeyPath("hand", "**"),
                            LottieProperty.COLOR_FILTER
                        ) {
                            PorterDuffColorFilter(
                                Color.parseColor("#FFDD4D"),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }
                    }
                }
                Senses.CHEEKS -> {
                    if (color == MoodColors.TENDER_LAVANDER.colorID) {
                        it.addValueCallback(
                            KeyPath("hand", "**"),
                            LottieProperty.COLOR_FILTER
                        ) {
                            PorterDuffColorFilter(
                                Color.parseColor("#FFDD4D"),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }
                        it.addValueCallback(
                            KeyPath("Shape Layer 1", "**"),
                            LottieProperty.COLOR_FILTER
                        ) {
                            PorterDuffColorFilter(
                                Color.parseColor("#FFDD4D"),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }
                        it.addValueCallback(
                            KeyPath("Shape Layer 2", "**"),
                            LottieProperty.COLOR_FILTER
                        ) {
                            PorterDuffColorFilter(
                                Color.parseColor("#FFDD4D"),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Adds a callback only for BASIC_BLACK; for any other color the "happy" layer keeps any filter
     * already set, or its own color.
     */
    fun updateViewsEyesColors(suitableColor: Int, vararg views: LottieAnimationView) {
        views.forEach {
            if (suitableColor == MoodColors.BASIC_BLACK.colorID)
                it.addValueCallback(
                    KeyPath("happy", "**"),
                    LottieProperty.COLOR_FILTER
                ) {
                    PorterDuffColorFilter(Color.parseColor("#696969"), PorterDuff.Mode.SRC_ATOP)
                }
        }
    }

    /**
     * Same rule as updateViewsEyesColors, but on the partner layer "bg-happy"; callers pass the
     * other person's color.
     */
    fun updatePartnersViewEyesColors(suitableColor: Int, vararg views: LottieAnimationView) {
        views.forEach {
            if (suitableColor == MoodColors.BASIC_BLACK.colorID)
                it.addValueCallback(
                    KeyPath("bg-happy", "**"),
                    LottieProperty.COLOR_FILTER
                ) {
                    PorterDuffColorFilter(Color.parseColor("#696969"), PorterDuff.Mode.SRC_ATOP)
                }
        }
    }

    /**
     * Every view gets a body filter on "emotions_final Outlines 2"; the color string from
     * MoodColors.from(suitableColor).colorValue is parsed inside the callback, so parsing happens
     * whenever Lottie resolves the value rather than once here.
     */
    fun updateViewsColorValues(suitableColor: Int, vararg views: LottieAnimationView) {
        views.forEach {
            it.addValueCallback(
                KeyPath("emotions_final Outlines 2", "**"),
                LottieProperty.COLOR_FILTER
            ) {
                PorterDuffColorFilter(
                    Color.parseColor(MoodColors.from(suitableColor).colorValue),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    /**
     * Same as updateViewsColorValues, but on "bg-avatar"; callers here use it only for two-face
     * animations.
     */
    fun updateSecondFaceColorValue(userColor: Int, vararg views: LottieAnimationView) {
        views.forEach {
            it.addValueCallback(
                KeyPath("bg-avatar", "**"),
                LottieProperty.COLOR_FILTER
            ) {
                PorterDuffColorFilter(
                    Color.parseColor(MoodColors.from(userColor).colorValue),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    /**
     * Listeners are cleared before removal so none of the views can call back into this run
     * afterwards; removeView ignores a view that is not a child of parent.
     */
    private fun removeViews(parent: ViewGroup, vararg animationView: LottieAnimationView) {
        animationView.forEach {
            it.removeAllAnimatorListeners()
            parent.removeView(it)
        }
    }

    /**
     * Common setup for every view here: play once, Lottie's automatic render mode and safe mode,
     * and clickable and focusable so the view takes touches. The loop views override repeatCount
     * after this call.
     */
    private fun LottieAnimationView.prepareView() {
        repeatCount = 0
        setSafeMode(true)
        this.renderMode = RenderMode.AUTOMATIC
        this.isClickable = true
        this.isFocusable = true
    }
}

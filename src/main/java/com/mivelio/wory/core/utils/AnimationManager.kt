/*
 * Plays Lottie overlays for sending and receiving senses, with vibration, and reports back through
 * the caller's beforeStart, onEnd and onCancel callbacks. Short senses use one caller-supplied
 * view that is shown, played and hidden again. Long senses build three stacked views (start, loop,
 * end) inside a parent, and each part's listener hands off to the next. What ends the loop differs
 * by direction: a sent sense loops while the caller keeps isHolding true, and a received one loops
 * for the model's vibration length. Every started animator is stored in currentAnimation so that
 * cancelCurrentAnimation can stop whichever part is running.
 */
package com.mivelio.wory.core.utils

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
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense
import java.util.concurrent.TimeUnit

/**
 * One instance keeps the hold flag and the last started animator, and both are shared by every
 * animation it runs.
 */
class AnimationManager {
    /**
     * Written only through setIsHolding and read on each loop repeat of runLongAnimation, so the
     * caller must set it to true before the loop part's first repeat and back to false to end the
     * loop.
     */
    private var isHolding = false
    /**
     * Overwritten by every part's onAnimationStart, so it always refers to the most recently
     * started animator of any run.
     */
    private var currentAnimation: Animator? = null

    fun setIsHolding(isHolding: Boolean) {
        this.isHolding = isHolding
    }

    /**
     * Plays a short sense once on the given view. The view is hidden again and onEnd is called
     * when playback ends or is cancelled.
     */
    fun runDefaultAnimation(
        sense: Int,
        mood: MoodType,
        color: Int,
        animationView: LottieAnimationView,
        isVibrationEnabled: Boolean,
        beforeStart: () -> Unit,
        onEnd: () -> Unit
    ) {
        beforeStart()
        // An int that matches no Senses value falls back to Senses.NONE, for example an unknown id
        // of 99.
        val convertedSend = Senses.values().find { it.value == sense } ?: Senses.NONE
        // The listener is attached before playAnimation so that onAnimationStart can capture the
        // animator and start the vibration for the resolved sense.
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {
                currentAnimation = p0
                if (isVibrationEnabled)
                    AnimationsVibrationService(animationView.context).runVibration(convertedSend)
            }

            override fun onAnimationEnd(p0: Animator?) {
                animationView.visibility = View.GONE
                // Listeners are stripped so that the next run on the same view does not also fire
                // this run's callbacks.
                animationView.removeAllAnimatorListeners()
                onEnd()
            }

            override fun onAnimationCancel(p0: Animator?) {
                animationView.visibility = View.GONE
                animationView.removeAllAnimatorListeners()
                onEnd()
            }

            override fun onAnimationRepeat(p0: Animator?) {

            }
        })
        animationView.setAnimation(
            SensesUtils.getSenseAnimation(
                sendSens = convertedSend,
                userMood = mood,
                relationColor = color
            )
        )
        // Gradient colours keep the composition's own colours, and only a flat mood colour is
        // forced onto the outline layer.
        if (!SensesUtils.isAnimationGradient(relationColor = color)) updateViewsColorValues(
            color,
            animationView
        )
        // prepareView resets repeatCount to 0, so the sense plays once.
        animationView.prepareView()
        // Playback starts at 10% of the composition, skipping its first frames.
        animationView.minProgress = 0.1f
        animationView.visibility = View.VISIBLE
        // Eye and hand filters are added after setAnimation because they target layers of the
        // composition that was just loaded.
        colorEyes(color, animationView)
        colorHands(color, convertedSend, animationView)
        animationView.playAnimation()
    }

    private fun getConvertedSend(sense: Int): Senses =
        Senses.values().find { it.value == sense } ?: Senses.NONE

    fun cancelCurrentAnimation() {
        currentAnimation?.cancel()
    }

    /**
     * Runs a held sense as three parts. The start part plays once, the loop repeats while
     * isHolding is true, and the end part plays once. The end part then removes all three views,
     * calls onEnd and reports the loop's duration in whole seconds through sendSens.
     */
    fun runLongAnimation(
        parentView: ViewGroup,
        sense: Sense,
        relation: Relations?,
        layoutParams: ViewGroup.LayoutParams,
        isVibrationEnabled: Boolean,
        beforeStart: () -> Unit,
        onEnd: () -> Unit,
        sendSens: (Int) -> Unit
    ) {
        beforeStart()
        // These locals are captured by the listeners below. initialTime is set when the loop
        // begins and endTime when the end part starts.
        var endTime: Long = 0
        var initialTime: Long = 0
        // All three views share the same layoutParams and stack in the parent. Only visibility
        // decides which part is seen.
        val firstPartAnimationView = LottieAnimationView(parentView.context).apply {
            setAnimation(
                SensesUtils.getLongAnimationPart(
                    userMood = relation?.todayData?.moodType() ?: MoodType.NONE,
                    sendSens = sense.sensType,
                    relationColor = relation?.moodColor ?: 0,
                    longSensParts = SensesUtils.LongSensesParts.START
                )
            )
            if (!SensesUtils.isAnimationGradient(relationColor = relation?.moodColor ?: 0)) updateViewsColorValues(
                relation?.moodColor ?: 0,
                this
            )
            this.layoutParams = layoutParams
            visibility = View.VISIBLE
            this.prepareView()
            minProgress = 0.1f
        }


        // The loop part starts invisible and is revealed by the start part's onAnimationEnd.
        val secondPartAnimationView = LottieAnimationView(parentView.context).apply {
            setAnimation(
                SensesUtils.getLongAnimationPart(
                    userMood = relation?.todayData?.moodType() ?: MoodType.NONE,
                    sendSens = sense.sensType,
                    relationColor = relation?.moodColor ?: 0,
                    longSensParts = SensesUtils.LongSensesParts.LOOP
                )
            )
            if (!SensesUtils.isAnimationGradient(relationColor = relation?.moodColor ?: 0)) updateViewsColorValues(
                relation?.moodColor ?: 0,
                this
            )
            this.layoutParams = layoutParams
            visibility = View.INVISIBLE
            this.prepareView()
            // This must come after prepareView, because prepareView sets repeatCount to 0 and
            // would make the loop play once.
            repeatCount = LottieDrawable.INFINITE
        }

        val thirdPartAnimationView = LottieAnimationView(parentView.context).apply {
            val part =
                SensesUtils.getLongAnimationPart(
                    userMood = relation?.todayData?.moodType() ?: MoodType.NONE,
                    sendSens = sense.sensType,
                    relationColor = relation?.moodColor ?: 0,
                    longSensParts = SensesUtils.LongSensesParts.END
                )
            setAnimation(part)
            if (!SensesUtils.isAnimationGradient(relationColor = relation?.moodColor ?: 0)) updateViewsColorValues(
                relation?.moodColor ?: 0,
                this
            )
            this.layoutParams = layoutParams
            visibility = View.INVISIBLE
            this.prepareView()
            this.setAnimation(part)
        }
        // The views are added in start, loop, end order, so the end part is drawn on top. Each one
        // gets the screen-height offset after it is added.
        parentView.addView(firstPartAnimationView)
        initSensAnimationTranslation(firstPartAnimationView, parentView.context)
        parentView.addView(secondPartAnimationView)
        initSensAnimationTranslation(secondPartAnimationView, parentView.context)
        parentView.addView(thirdPartAnimationView)
        initSensAnimationTranslation(thirdPartAnimationView, parentView.context)

        firstPartAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {
                currentAnimation = p0
            }

            // Hands off to the loop part, showing it before the start view is hidden so that one
            // of them is visible throughout.
            override fun onAnimationEnd(p0: Animator?) {
                secondPartAnimationView.visibility = View.VISIBLE
                firstPartAnimationView.visibility = View.INVISIBLE
                // Detaching here means later events from the finished start view cannot remove the
                // views or call onEnd.
                firstPartAnimationView.removeAllAnimatorListeners()
                initialTime = System.currentTimeMillis()
                secondPartAnimationView.playAnimation()
            }

            // A cancel during the start part tears down all three views at once.
            override fun onAnimationCancel(p0: Animator?) {
                removeViews(
                    parentView,
                    firstPartAnimationView,
                    secondPartAnimationView,
                    thirdPartAnimationView
                )
                onEnd()
            }

            override fun onAnimationRepeat(p0: Animator?) {

            }
        })

        secondPartAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                currentAnimation = animation
                // The long vibration begins with the loop and is stopped by the end part's start
                // or by a cancel during the loop.
                if (isVibrationEnabled) AnimationsVibrationService(parentView.context).runLongVibration()
            }

            override fun onAnimationEnd(p0: Animator?) {
                secondPartAnimationView.removeAllAnimatorListeners()
            }

            override fun onAnimationCancel(p0: Animator?) {
                // The loop is cancelled before the end part could stop the vibration, so it is
                // stopped here.
                if (isVibrationEnabled) AnimationsVibrationService(parentView.context).cancelLongVibration()
                removeViews(
                    parentView,
                    firstPartAnimationView,
                    secondPartAnimationView,
                    thirdPartAnimationView
                )
                onEnd()
            }

            // Loops until the user releases the hold, then switches to the end part
            override fun onAnimationRepeat(p0: Animator?) {
                // The hold flag is checked only at a loop boundary, so a release takes effect when
                // the current cycle finishes.
                if (!isHolding) {
                    // Listeners are removed before cancelAnimation so that the cancel does not
                    // reach onAnimationCancel above, which would remove every view and call onEnd
                    // instead of moving on to the end part.
                    secondPartAnimationView.removeAllAnimatorListeners()
                    secondPartAnimationView.cancelAnimation()
                    secondPartAnimationView.visibility = View.INVISIBLE
                    thirdPartAnimationView.visibility = View.VISIBLE
                    thirdPartAnimationView.playAnimation()
                }
            }
        })

        thirdPartAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {
                // Marks the end of the measured hold. The end part's own length is not counted.
                endTime = System.currentTimeMillis()
                currentAnimation = p0
                // Stops the long vibration that the loop part started.
                if (isVibrationEnabled) AnimationsVibrationService(parentView.context).cancelLongVibration()
            }

            override fun onAnimationEnd(animation: Animator?) {
                removeViews(
                    parentView,
                    firstPartAnimationView,
                    secondPartAnimationView,
                    thirdPartAnimationView
                )
                onEnd()
                // The difference in milliseconds is truncated to seconds and raised to at least 1.
                // For example, 2700 ms gives 2, and 400 ms gives 0 and is sent as 1.
                val i =
                    TimeUnit.MILLISECONDS.toSeconds(endTime - initialTime).toInt()
                sendSens(if (i < 1) 1 else i)

            }

            override fun onAnimationCancel(p0: Animator?) {
                removeViews(
                    parentView,
                    firstPartAnimationView,
                    secondPartAnimationView,
                    thirdPartAnimationView
                )
                onEnd()
            }

            override fun onAnimationRepeat(p0: Animator?) {

            }

        })
        // The eye and hand filters go on all three parts so the colours stay the same as the parts
        // switch.
        colorEyes(
            relation?.moodColor ?: 0,
            firstPartAnimationView,
            secondPartAnimationView,
            thirdPartAnimationView
        )
        colorHands(
            relation?.moodColor ?: 0,
            sendSens = sense.sensType,
            firstPartAnimationView,
            secondPartAnimationView,
            thirdPartAnimationView
        )
        firstPartAnimationView.playAnimation()

    }

    /**
     * Plays a received short sense on the given view. The sense type and the colour come from the
     * notification model and the arguments.
     */
    fun runReceivedSensAnimation(
        context: Context,
        model: NotificationsSensModel?,
        color: Int,
        mood: MoodType,
        animationView: LottieAnimationView,
        isVibrationEnabled: Boolean,
        beforeStart: () -> Unit,
        onEnd: () -> Unit,
        onCancel: () -> Unit
    ) {
        beforeStart()
        // The model may be null here, and the resulting sense is used both for the animation and
        // for the vibration.
        val convertedSense = Senses.from(model?.sensTypeId?.toInt())
        animationView.setAnimation(
            SensesUtils.getSenseAnimation(
                sendSens = convertedSense,
                userMood = mood,
                relationColor = color
            )
        )
        if (!SensesUtils.isAnimationGradient(relationColor = color)) updateViewsColorValues(
            color, animationView
        )
        animationView.visibility = View.VISIBLE
        animationView.prepareView()
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {
                currentAnimation = p0
                if (isVibrationEnabled) AnimationsVibrationService(context).runVibration(
                    convertedSense
                )
            }

            override fun onAnimationEnd(p0: Animator?) {
                animationView.visibility = View.GONE
                animationView.removeAllAnimatorListeners()
                onEnd()
            }

            // Unlike onAnimationEnd, a cancel leaves the view's visibility unchanged and passes
            // control to onCancel.
            override fun onAnimationCancel(p0: Animator?) {
                animationView.removeAllAnimatorListeners()
                onCancel()
            }

            override fun onAnimationRepeat(p0: Animator?) {

            }
        })
        // Only the eyes are recoloured for a received short sense, and no hand colouring is
        // applied.
        colorEyes(
            color,
            animationView,
        )
        animationView.playAnimation()
    }

    /**
     * Replays a received long sense with the same three-part structure as runLongAnimation. The
     * loop ends after the model's vibrationLength seconds instead of on release. A normal finish
     * calls onEnd, and any cancel calls onCancel.
     */
    fun runLongReceivedSensAnimation(
        model: NotificationsSensModel?,
        color: Int,
        parentView: ViewGroup,
        layoutParams: ViewGroup.LayoutParams,
        mood: MoodType,
        isVibrationEnabled: Boolean,
        beforeStart: () -> Unit,
        onEnd: () -> Unit,
        onCancel: () -> Unit
    ) {
        beforeStart()
        // A null model or length gives 0, so the loop switches to the end part on its first
        // repeat.
        val vibrationLength = model?.vibrationLength?.toLong() ?: 0L
        // A null model or type id maps to 0 and is resolved through the same values lookup as the
        // short sent animation.
        val convertedSense = getConvertedSend(model?.sensTypeId?.toInt() ?: 0)

        val firstPartAnimationView = LottieAnimationView(parentView.context).apply {
            setAnimation(
                SensesUtils.getLongAnimationPart(
                    userMood = mood,
                    sendSens = convertedSense,
                    relationColor = color,
                    longSensParts = SensesUtils.LongSensesParts.START
                )
            )
            if (!SensesUtils.isAnimationGradient(relationColor = color)) updateViewsColorValues(
                color,
                this
            )
            this.layoutParams = layoutParams
            visibility = View.VISIBLE
            this.prepareView()
            minProgress = 0.1f
        }
        val secondPartAnimationView = LottieAnimationView(parentView.context).apply {
            setAnimation(
                SensesUtils.getLongAnimationPart(
                    userMood = mood,
                    sendSens = convertedSense,
                    relationColor = color,
                    longSensParts = SensesUtils.LongSensesParts.LOOP
                )
            )

            if (!SensesUtils.isAnimationGradient(relationColor = color)) updateViewsColorValues(
                color,
                this
            )
            this.layoutParams = layoutParams
            visibility = View.INVISIBLE
            this.prepareView()
            // As in runLongAnimation, this is set after prepareView so that it survives that
            // method's repeatCount reset.
            this.repeatCount = LottieDrawable.INFINITE
        }
        val thirdPartAnimationView = LottieAnimationView(parentView.context).apply {
            val part = SensesUtils.getLongAnimationPart(
                userMood = mood,
                sendSens = convertedSense,
                relationColor = color,
                longSensParts = SensesUtils.LongSensesParts.END
            )
            setAnimation(part)
            if (!SensesUtils.isAnimationGradient(relationColor = color)) updateViewsColorValues(
                color,
                this
            )
            this.layoutParams = layoutParams
            visibility = View.INVISIBLE
            this.prepareView()
        }

        parentView.addView((firstPartAnimationView))
        initSensAnimationTranslation(firstPartAnimationView, parentView.context)
        parentView.addView(secondPartAnimationView)
        initSensAnimationTranslation(secondPartAnimationView, parentView.context)
        parentView.addView(thirdPartAnimationView)
        initSensAnimationTranslation(thirdPartAnimationView, parentView.context)

        // Here the loop's start time is taken in the loop's own onAnimationStart rather than when
        // the start part ends.
        var initialTime: Long = 0
        firstPartAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {
                currentAnimation = p0
            }

            override fun onAnimationEnd(p0: Animator?) {
                secondPartAnimationView.visibility = View.VISIBLE
                firstPartAnimationView.visibility = View.INVISIBLE
                firstPartAnimationView.removeAllAnimatorListeners()
                secondPartAnimationView.playAnimation()
            }

            override fun onAnimationCancel(p0: Animator?) {
                removeViews(
                    parentView,
                    firstPartAnimationView,
                    secondPartAnimationView,
                    thirdPartAnimationView
                )
                onCancel()
            }

            override fun onAnimationRepeat(p0: Animator?) {
            }
        })
        secondPartAnimationView.addAnimatorListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                initialTime = System.currentTimeMillis()
                currentAnimation = animation
                if (isVibrationEnabled) AnimationsVibrationService(parentView.context).runLongVibration()
            }

            override fun onAnimationEnd(p0: Animator?) {
                secondPartAnimationView.removeAllAnimatorListeners()
            }

            override fun onAnimationCancel(p0: Animator?) {
                if (isVibrationEnabled) AnimationsVibrationService(parentView.context).cancelLongVibration()
                removeViews(
                    parentView,
                    firstPartAnimationView,
                    secondPartAnimationView,
                    thirdPartAnimationView
                )
                onCancel()
            }

            // Loops for the received vibration length, then switches to the end part
            override fun onAnimationRepeat(p0: Animator?) {
                // The check runs only at repeats, so the loop stops on the first boundary after
                // the deadline. For example, with vibrationLength 3 and a 1.2 s loop, repeats at
                // 1.2, 2.4 and 3.6 s give a switch at 3.6 s.
                if (System.currentTimeMillis() > (initialTime + TimeUnit.SECONDS.toMillis(
                        vibrationLength
                    ))
                ) {
                    // Removing the listeners before cancelling keeps onAnimationCancel from
                    // tearing everything down and calling onCancel.
                    secondPartAnimationView.removeAllAnimatorListeners()
                    secondPartAnimationView.cancelAnimation()
                    secondPartAnimationView.visibility = View.INVISIBLE
                    thirdPartAnimationView.visibility = View.VISIBLE
                    thirdPartAnimationView.playAnimation()
                }
            }
        })
        thirdPartAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {
                currentAnimation = p0
                // Ends the long vibration that the loop part started.
                if (isVibrationEnabled) AnimationsVibrationService(parentView.context).cancelLongVibration()
            }

            override fun onAnimationEnd(p0: Animator?) {
                removeViews(
                    parentView,
                    firstPartAnimationView,
                    secondPartAnimationView,
                    thirdPartAnimationView
                )
                onEnd()
            }

            override fun onAnimationCancel(p0: Animator?) {
                removeViews(
                    parentView,
                    firstPartAnimationView,
                    secondPartAnimationView,
                    thirdPartAnimationView
                )
                onCancel()
            }

            override fun onAnimationRepeat(p0: Animator?) {

            }

        })
        colorEyes(color, firstPartAnimationView, secondPartAnimationView, thirdPartAnimationView)
        // Hand colours use the sense type from the model, so they match the animation that was
        // loaded.
        colorHands(
            color,
            Senses.from(model?.sensTypeId?.toInt()),
            firstPartAnimationView,
            secondPartAnimationView,
            thirdPartAnimationView
        )
        firstPartAnimationView.visibility = View.VISIBLE
        firstPartAnimationView.playAnimation()
    }

    /**
     * Shifts a view upward by a fixed amount in dp, chosen by the screen height in dp. For
     * example, 1920 px at density 3 is 640 dp, which is under 700, so the shift is -110 dp, or
     * -330 px. At 2400 px and density 2.75 (about 873 dp), the shift is -42 dp, or -115.5 px.
     */
    fun initSensAnimationTranslation(view: LottieAnimationView, context: Context) {
        val height = context.resources.displayMetrics.heightPixels
        val dpiHeight = height / context.resources.displayMetrics.density
        if (dpiHeight < 700) {
            view.translationY = -110 * context.resources.displayMetrics.density
        } else {
            view.translationY = -42 * context.resources.displayMetrics.density
        }
    }

    fun getIsHolding(): Boolean = isHolding

    /**
     * Every layer under the "happy" path is tinted white or black, depending on what SensesUtils
     * decides for the colour. The same choice is applied to each view that is passed in.
     */
    private fun colorEyes(relationColor: Int, vararg animationView: LottieAnimationView) {
        animationView.forEach { view ->
            if (SensesUtils.shouldEyesBeColoredWhite(color = relationColor)) {
                view.addValueCallback(
                    KeyPath("happy", "**"),
                    LottieProperty.COLOR_FILTER
                ) { PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP) }
            } else {
                view.addValueCallback(
                    KeyPath("happy", "**"),
                    LottieProperty.COLOR_FILTER
                ) { PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP) }
            }
        }
    }

    /**
     * Tints the "hand" layers only for three sense and colour pairs: FRENCH_KISS with BLUE, and
     * MASSAGE or CHEEKS with PURPLE. Every other combination leaves the composition's colours as
     * they are.
     */
    private fun colorHands(color: Int, sendSens: Senses, vararg animationView: LottieAnimationView) {
        animationView.forEach { view ->
            when (sendSens) {
                Senses.FRENCH_KISS -> {
                    if (color == MoodColors.BLUE.colorID) {
                        view.addValueCallback(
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
                    if (color == MoodColors.PURPLE.colorID) {
                        view.addValueCallback(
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
                // For CHEEKS, both shape layers are tinted as well, with the same colour as the
                // hands.
                Senses.CHEEKS -> {
                    if (color == MoodColors.PURPLE.colorID) {
                        view.addValueCallback(
                            KeyPath("hand", "**"),
                            LottieProperty.COLOR_FILTER
                        ) {
                            PorterDuffColorFilter(
                                Color.parseColor("#FFDD4D"),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }
                        view.addValueCallback(
                            KeyPath("Shape Layer 1", "**"),
                            LottieProperty.COLOR_FILTER
                        ) {
                            PorterDuffColorFilter(
                                Color.parseColor("#FFDD4D"),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }
                        view.addValueCallback(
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
                else -> {
                }
            }
        }
    }

    /**
     * Tints the outline layer of each view with the hex value that MoodColors maps the relation
     * colour to, using SRC_ATOP so that only the layer's drawn pixels change colour.
     */
    private fun updateViewsColorValues(
        relationColor: Int,
        vararg views: LottieAnimationView
    ) {
        views.forEach { view ->
            view.addValueCallback(
                KeyPath("emotions_final Outlines 2", "**"),
                LottieProperty.COLOR_FILTER
            ) {
                PorterDuffColorFilter(
                    Color.parseColor(MoodColors.from(relationColor).colorValue),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    /**
     * Each view loses its listeners before it is detached, so a view leaving the layout cannot
     * trigger another part's hand-off or a second callback.
     */
    fun removeViews(parent: ViewGroup, vararg animationView: LottieAnimationView) {
        animationView.forEach {
            it.removeAllAnimatorListeners()
            parent.removeView(it)
        }
    }

    /**
     * Each part goes through this before its looping is configured. It plays once, renders in
     * Lottie's safe mode, which guards against drawing errors, and takes clicks and focus while
     * shown.
     */
    private fun LottieAnimationView.prepareView() {
        this.repeatCount = 0
        this.setSafeMode(true)
        this.renderMode = RenderMode.AUTOMATIC
        this.isClickable = true
        this.isFocusable = true
    }
}

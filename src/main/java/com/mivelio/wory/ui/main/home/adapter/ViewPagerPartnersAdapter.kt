/*
 * Shows one page per partner, filling each page from the Relations entry at its position, and
 * passes taps and presses on that page to the listener. Handlers are set up once per holder in its
 * init block. When they fire, they look up the partner by the holder's current
 * bindingAdapterPosition, so they use whatever list update last installed. Double-tapping the mood
 * icon also flashes a short tip. Pressing and holding the pulse text runs a coroutine loop that
 * vibrates in time with the partner's heart rate, and releasing the finger cancels it.
 */
package com.mivelio.wory.ui.main.home.adapter

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.core.utils.MoodUtils
import com.mivelio.wory.core.utils.RoundedBackgroundDrawable
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.mivelio.wory.ui.main.home.listener.OnPartnersDetailsEventListener
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class ViewPagerPartnersAdapter(
    private val listener: OnPartnersDetailsEventListener,
    private val screenHeight: Int
) :
    RecyclerView.Adapter<ViewPagerPartnersAdapter.FriendsListDetailsViewHolder>() {

    /**
     * Replaced as a whole by update. Holders read it only when an event fires, never keeping their
     * own copy of an entry.
     */
    private var partners = mutableListOf<Relations>()

    /**
     * Declared inner so its handlers can reach the adapter's partners list and listener.
     */
    inner class FriendsListDetailsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val mood: ImageView = view.findViewById(R.id.partnersDetailsMood)
        val name: TextView = view.findViewById(R.id.partnerDetailsHeaderNameField)
        val sizes: ImageView = view.findViewById(R.id.partnersScreenSizes)
        val steps: TextView = view.findViewById(R.id.partnerDetailsHeaderSteps)
        val pulse: TextView = view.findViewById(R.id.partnerDetailsHeaderPulse)
        val holdFinger: TextView = view.findViewById(R.id.holdFingerView)
        val askMoodTipContainer: ConstraintLayout =
            view.findViewById(R.id.askMoodTipContainer)
        private val askMoodText: TextView = view.findViewById(R.id.askMoodText)
        private val close: ImageView = view.findViewById(R.id.partnerDetailsHeaderArrowClose)

        init {

            // Separates single and double taps on the mood icon. onSingleTapConfirmed fires only
            // after the double-tap timeout passes with no second tap, so a double tap never also
            // reports a single click.
            val gestureDetector =
                GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        // bindingAdapterPosition is -1 when the holder is not bound, and the list
                        // may have shrunk since binding, so both ends are checked before indexing.
                        if (bindingAdapterPosition >= 0 && partners.isNotEmpty() && bindingAdapterPosition < partners.size) {
                            listener.onMoodDoubleTapped(partners[bindingAdapterPosition])

                            try {
                                // The tip is shown fully opaque, waits 2000 ms, then fades over
                                // 300 ms. The end callback hides it and restores alpha to 1, so
                                // the next double tap starts from an opaque tip.
                                askMoodTipContainer.visibility = View.VISIBLE
                                askMoodTipContainer.alpha = 1f
                                askMoodTipContainer.animate()
                                    .setDuration(300)
                                    .setStartDelay(2000)
                                    .alpha(0f)
                                    .setListener(object : Animator.AnimatorListener {
                                        override fun onAnimationEnd(p0: Animator) {
                                            askMoodTipContainer.visibility = View.INVISIBLE
                                            askMoodTipContainer.alpha = 1f
                                        }

                                        override fun onAnimationCancel(p0: Animator) {}

                                        override fun onAnimationRepeat(p0: Animator) {}

                                        override fun onAnimationStart(p0: Animator) {}
                                    })
                                    .start()
                            } catch (error: Exception) {
                                Timber.e(error.toString())
                            }
                        }
                        return true
                    }

                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        if (bindingAdapterPosition >= 0 && partners.isNotEmpty() && bindingAdapterPosition < partners.size) {

                            listener.onMoodClicked(partners[bindingAdapterPosition])
                        }
                        return true
                    }

                    // Returning true on the down event lets the detector keep receiving the rest
                    // of the gesture, so it can recognize taps at all.
                    override fun onDown(e: MotionEvent): Boolean {
                        return true
                    }
                })
            // The detector's result is returned, which is true on down through onDown, so the icon
            // keeps getting the following events.
            mood.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
            }

            sizes.setOnClickListener {
                if (bindingAdapterPosition >= 0 && bindingAdapterPosition < partners.size) {
                    listener.onSizesClicked(partners[bindingAdapterPosition])
                }
            }

            close.setOnClickListener {
                listener.onCloseClicked()
            }

            steps.setOnClickListener {
                if (bindingAdapterPosition >= 0 && bindingAdapterPosition < partners.size) {
                    listener.onStepsClicked(partners[bindingAdapterPosition])
                }
            }

            // Shared across this holder's pulse touch events. Each press replaces it with a fresh
            // scope, and release or cancel ends that scope.
            var coroutineJob: CoroutineScope? = null
            pulse.setOnTouchListener { buttonView, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // A scope built from a bare Job has no dispatcher, so the launched loop
                        // runs on Dispatchers.Default, off the main thread.
                        coroutineJob = CoroutineScope(Job())
                        if (bindingAdapterPosition < 0 || bindingAdapterPosition >= partners.size) {
                            return@setOnTouchListener true
                        }
                        // A partner with no todayData or no bpm counts as 0, and no vibration loop
                        // is started for it.
                        val pulseCount = partners[bindingAdapterPosition].todayData?.bpm()?.toInt() ?: 0
                        val vibrator =
                            buttonView.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

                        // Milliseconds per beat: 60 bpm gives 1000 ms and 75 bpm gives 800 ms.
                        val pause: Long = TimeUnit.SECONDS.toMillis(60) / pulseCount
                        // The waveform runs 0 ms off, 100 ms on, a gap of 5% of the beat (50 ms at
                        // 60 bpm), then 70 ms on.
                        val waveTime = longArrayOf(
                            0,
                            100,
                            (pause*0.05f).toLong(),
                            70,
                        )
                        // Amplitudes pair index by index with waveTime: a full-strength first
                        // pulse, then a barely felt second one at amplitude 1.
                        val waveAmplitude = intArrayOf(0, 255, 0, 1)


                        if (pulseCount > 0) {
                            coroutineJob?.launch {
                                while (isActive) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // A repeat index of -1 plays the waveform once. The loop
                                        // replays it instead, pacing each start by pause.
                                        val effect = VibrationEffect.createWaveform(
                                            waveTime,
                                            waveAmplitude,
                                            -1
                                        )
                                        try {
                                            vibrator.vibrate(effect)

                                            // Wait to match heartbeat
                                            delay(pause)
                                        } catch (error: Exception) {
                                            Timber.e(error.toString())
                                        }
                                    } else {
                                        //deprecated in API 26
                                        try{
                                            vibrator.vibrate(200)
                                        } catch (error: Exception) {
                                            Timber.e(error.toString())
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Cancelling stops the heartbeat loop. performClick keeps the view's click and
                    // accessibility handling working, since this listener consumes the touch.
                    MotionEvent.ACTION_UP -> {
                        Timber.e("event Action UP")
                        coroutineJob?.cancel()
                        buttonView.performClick()
                    }
                    // Also stops vibration when the parent takes over the gesture, for example
                    // when the page is swiped.
                    MotionEvent.ACTION_CANCEL -> {
                        Timber.e("event Action Cancel")
                        coroutineJob?.cancel()
                    }
                    else -> Timber.e("event $event")
                }
                // Every event is consumed so the view keeps receiving the gesture through to UP or
                // CANCEL.
                true
            }

            initHints()
        }

        // Sets the tip text once per holder and starts it hidden, so it appears only after a
        // double tap.
        private fun initHints() {
            askMoodText.text = itemView.context.resources.getString(R.string.you_asked_mood)
            askMoodTipContainer.visibility = View.INVISIBLE
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FriendsListDetailsViewHolder {
        return FriendsListDetailsViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.fragment_partner_details, parent, false)

        )
    }

    /**
     * Rebinds everything from the partner at position, so a recycled holder shows no values from
     * its previous page.
     */
    override fun onBindViewHolder(holder: FriendsListDetailsViewHolder, position: Int) {
        val moodColor = MoodColors.from(partners[position].moodColor)
        // When todayData is missing, the mood falls back to MoodType.NONE and steps and pulse fall
        // back to 0, which hides those fields below.
        val moodType = partners[position].todayData?.mood() ?: MoodType.NONE.value
        val steps = partners[position].todayData?.steps()?.toInt() ?: 0
        val pulse = partners[position].todayData?.bpm()?.toInt() ?: 0

        holder.mood.background = RoundedBackgroundDrawable()

        holder.holdFinger.visibility = View.INVISIBLE

        holder.name.text = (partners[position].name).lowercase(LocaleUtils().getCurrentLocale())

        // Zero steps hides the field with INVISIBLE, so it still keeps its space in the layout.
        if (steps > 0) {
            holder.steps.visibility = View.VISIBLE
            holder.steps.text =
                holder.steps.resources.getQuantityString(R.plurals.steps, steps, steps)
        } else {
            holder.steps.visibility = View.INVISIBLE
        }

        if (pulse > 0) {
            holder.pulse.visibility = View.VISIBLE
            holder.pulse.text =
                holder.pulse.resources.getQuantityString(R.plurals.bpm, pulse, pulse)
        } else {
            holder.pulse.visibility = View.INVISIBLE
        }

        // Draws the icon on top of the rounded background set just above.
        MoodUtils().initMoodIcon(holder.mood, moodColor, moodType)

        initMoodHeight(holder.mood, screenHeight)

        initSizeBtn(holder.sizes, partners[position])
    }

    /**
     * Only pages with screenHeight under 700 get a 158 dp top margin, converted to pixels by
     * density. A density of 2 gives 316 px. screenHeight is fixed for the adapter, so every page
     * gets the same treatment.
     */
    private fun initMoodHeight(partnersDetailsMood: ImageView, screenHeight: Int) {
        if (screenHeight < 700) {
            val params = partnersDetailsMood.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin =
                (158 * partnersDetailsMood.resources.displayMetrics.density).toInt()
            partnersDetailsMood.layoutParams = params
        }
    }

    /**
     * The button is shown only when sizeType, height and shoes are all present. Otherwise it is
     * set to GONE and frees its space.
     */
    private fun initSizeBtn(sizes: ImageView, relation: Relations) {
        if (relation.sizeType.isEmpty() || relation.sizes.height.isNullOrEmpty() || relation.sizes.shoes.isNullOrEmpty()) {
            sizes.visibility = View.GONE
        } else {
            sizes.visibility = View.VISIBLE
        }

    }

    override fun getItemCount(): Int {
        return partners.size
    }

    /**
     * The caller's list is kept by reference, so later changes made to it through that reference
     * also change partners. Each update rebinds every page.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun update(relations: MutableList<Relations>) {
        partners = relations
        notifyDataSetChanged()
    }
}

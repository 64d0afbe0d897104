/*
 * Shows the senses of one pack as a RecyclerView list whose items cycle through five shaped
 * layouts, plus a single tutorial item for the custom pack. The pack's id drives most choices: id
 * 0 marks the custom pack, whose items get gradient backgrounds and a visible delete button, while
 * other packs get plain shapes tinted with the pack color. getItemCount and getItemViewType must
 * agree on when the tutorial item replaces the sense list, because onCreateViewHolder then builds
 * a CustomSensPageViewHolder and onBindViewHolder only starts its animation. Touches on a shape go
 * to SenseTouchListener with a press animation and haptic tap, and delete and create requests go
 * to belvaNiaListener.
 */
package com.mivelio.wory.ui.main.home.sens.senses.page.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.mivelio.wory.R
import com.mivelio.wory.core.model.BelvaNiaPackContent
import com.mivelio.wory.core.model.CustomSenses
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.utils.clickWithDebounce
import com.mivelio.wory.core.utils.dpToPx
import com.mivelio.wory.core.utils.SenseTouchListener
import com.mivelio.wory.ui.main.home.sens.listener.OnBelvaNiaListeners
import com.mivelio.wory.ui.main.home.sens.listener.OnSenseAnimationTouchListener
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense
import com.mivelio.wory.ui.main.home.sens.senses.model.SensePackContent

import org.koin.core.component.KoinComponent

/**
 * pack is nullable and read again on every bind and click, so a null pack yields zero items and
 * bound views are left as they are; isClickingAllowed gates only the item-level popup dismissal in
 * the five sense holders.
 */
class SensesPackPageAdapter(
    private val relation: Relations,
    private var pack: SensePackContent?,
    private var isClickingAllowed: Boolean = true,
    private val senseAnimationTouchListener: OnSenseAnimationTouchListener,
    private val belvaNiaListener: OnBelvaNiaListeners
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * Maps each view type from getItemViewType to its layout; any value outside the five sense
     * types, which in practice is TUTORIAL_POPUP (5), builds the tutorial holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SensesTypes.FIRST.value -> FirstSensViewHolder(getProperView(R.layout.item_first_sens, parent))
            SensesTypes.SECOND.value -> SecondSensViewHolder(getProperView(R.layout.item_second_sens, parent))
            SensesTypes.THIRD.value -> ThirdSensViewHolder(getProperView(R.layout.item_third_sens, parent))
            SensesTypes.FOURTH.value -> FourthSensViewHolder(getProperView(R.layout.item_fourth_sens, parent))
            SensesTypes.FIFTH.value -> FivesSensViewHolder(getProperView(R.layout.item_fifth_sens, parent))
            else -> CustomSensPageViewHolder(getProperView(R.layout.item_custom_sens_tutorial, parent))
        }
    }

    /**
     * Inflates without attaching to parent, because RecyclerView attaches the returned item view
     * itself.
     */
    private fun getProperView(
        layout: Int,
        parent: ViewGroup
    ): View =
        LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)

    override fun getItemCount(): Int {
        return when (val content = pack) {
            is BelvaNiaPackContent -> {
                when {
                    // For the custom pack (id 0) an empty or unavailable pack shows exactly one
                    // item, the tutorial. A null senses list is not treated as empty here, so an
                    // available pack with null senses yields 0. Example: id 0, available, 3 senses
                    // gives 3; id 0, unavailable, 3 senses gives 1.
                    content.id == 0 -> if (content.senses?.isEmpty() == true || content.isPackAvailable == false) 1 else content.senses?.size
                        ?: 0
                    else -> content.senses?.size ?: 0
                }

            }
            else -> content?.senses?.size ?: 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Non-custom packs use the position pattern directly; the same pattern is repeated below
        // for the custom pack once it has senses to show.
        return if (pack?.id != 0) {
            when {
                // Checks run in order, so a position matching several divisors takes the first: 0
                // and every multiple of 5 are FIRST, then 4 wins over 2, and 3 wins over 2.
                // Tracing 0..10 gives FIRST, SECOND, THIRD, FOURTH, FIFTH, FIRST, FOURTH (6),
                // SECOND, FIFTH (8), FOURTH (9), FIRST; 12 is FIFTH and 15 is FIRST.
                position == 0 || position % 5 == 0 -> SensesTypes.FIRST.value
                position % 4 == 0 -> SensesTypes.FIFTH.value
                position % 3 == 0 -> SensesTypes.FOURTH.value
                position % 2 == 0 -> SensesTypes.THIRD.value
                // Every integer is divisible by 1, so each position reaching this check becomes
                // SECOND.
                position % 1 == 0 -> SensesTypes.SECOND.value
                else -> SensesTypes.FIRST.value
            }

        } else {
            when (val content = pack) {
                //if custom pack
                is BelvaNiaPackContent -> {
                    when {
                        // Must mirror getItemCount: when this condition is false the count is 1,
                        // and that single position must get the tutorial type.
                        content.isPackAvailable && content.senses?.isEmpty() == false ->
                            when {
                                position == 0 || position % 5 == 0 -> SensesTypes.FIRST.value
                                position % 4 == 0 -> SensesTypes.FIFTH.value
                                position % 3 == 0 -> SensesTypes.FOURTH.value
                                position % 2 == 0 -> SensesTypes.THIRD.value
                                position % 1 == 0 -> SensesTypes.SECOND.value
                                else -> SensesTypes.FIRST.value
                            }
                        else -> SensesTypes.TUTORIAL_POPUP.value
                    }
                }
                else -> {
                    when {
                        position == 0 || position % 5 == 0 -> SensesTypes.FIRST.value
                        position % 4 == 0 -> SensesTypes.FIFTH.value
                        position % 3 == 0 -> SensesTypes.FOURTH.value
                        position % 2 == 0 -> SensesTypes.THIRD.value
                        position % 1 == 0 -> SensesTypes.SECOND.value
                        else -> SensesTypes.FIRST.value
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FirstSensViewHolder -> {
                with(holder) {
                    // All four steps read the current pack: texts first, then background and
                    // delete visibility, then touch handling and the delete click, so a changed
                    // pack needs a rebind to show.
                    setTextsAndHoldLabels(name, hold, position)
                    seShape(holder)
                    setListeners(position, shape)
                    setDeleteListeners(delete, position)

                    // Only the first item gets extra top spacing; the else branch resets it to 0
                    // because a recycled holder may still carry the 32dp margin it got at position
                    // 0.
                    if (position == 0) {

                        with(shape) {
                            layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                                .apply {
                                    topMargin = resources.dpToPx(32)
                                }
                        }

                    } else {
                        with(shape) {
                            layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                                .apply {
                                    topMargin = 0
                                }
                        }

                    }
                }
            }
            is SecondSensViewHolder -> {
                with(holder) {
                    setTextsAndHoldLabels(name, hold, position)
                    seShape(holder)
                    setListeners(position, shape)
                    setDeleteListeners(delete, position)

                }
            }
            is ThirdSensViewHolder -> {
                with(holder) {
                    setTextsAndHoldLabels(name, hold, position)
                    seShape(holder)
                    setListeners(position, shape)
                    setDeleteListeners(delete, position)

                }
            }
            is FourthSensViewHolder -> {
                with(holder) {
                    setTextsAndHoldLabels(name, hold, position)
                    seShape(holder)
                    setListeners(position, shape)
                    setDeleteListeners(delete, position)
                }
            }
            is FivesSensViewHolder -> {
                with(holder) {
                    setTextsAndHoldLabels(name, hold, position)
                    seShape(holder)
                    setListeners(position, shape)
                    setDeleteListeners(delete, position)
                }
            }
            is CustomSensPageViewHolder -> {
                with(holder) {
                    // The tutorial item has no sense to bind; it only restarts the looping preview
                    // animation.
                    initAnimation(animationView)
                }
            }
        }
    }

    /**
     * The delete button is only wired for the custom pack (id 0), matching seShape, which only
     * shows it there. The sense id is looked up when the click happens, using the position
     * captured at bind time, and falls back to -1 if the pack, its list or that entry is null.
     */
    private fun setDeleteListeners(delete: ImageView?, position: Int) {
        delete?.apply {
            if (pack != null && pack?.id == 0) {
                clickWithDebounce {
                    val belvaNiaId = pack?.senses?.get(position)?.id ?: -1
                    belvaNiaListener.onDeleteBelvaNiaClicked(belvaNiaId)
                }
            }
        }
    }

    /**
     * Builds an android.resource URI from the app package name and the raw resource id; the
     * prepared callback clears the background and turns on looping, and setZOrderOnTop draws the
     * video surface above the window.
     */
    private fun initVideo(video: VideoView) {
        val uri =
            "android.resource://" + video.context.packageName + "/" + R.raw.custom_sens_preview

        val mediaController = MediaController(video.context)
        mediaController.setAnchorView(video)
        video.setMediaController(mediaController)
        video.setVideoURI(Uri.parse(uri))
        video.requestFocus()
        video.setZOrderOnTop(true)
        video.setOnPreparedListener { mediaPlayer ->
            video.setBackgroundColor(Color.TRANSPARENT)
            mediaPlayer?.isLooping = true
        }
        video.start()

    }

    /**
     * For the custom pack each layout gets its gradient drawable and a visible delete icon; other
     * packs get the plain drawable tinted by the pack color, with the delete icon INVISIBLE so it
     * keeps its layout space. Each holder type uses its own numbered drawable, so holder type and
     * drawable must stay paired.
     */
    private fun seShape(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is FirstSensViewHolder -> {
                when (pack?.id) {
                    0 -> {
                        with(holder) {
                            val gradient =
                                ContextCompat.getDrawable(shape.context, R.drawable.group_1_form_gradient)
                            shape.background = gradient
                            delete.visibility = View.VISIBLE
                        }

                    }
                    else -> {
                        holder.shape.background = ContextCompat.getDrawable(
                            holder.shape.context,
                            R.drawable.group_1_form
                        )
                        setShapeColor(holder.shape)
                        holder.delete.visibility = View.INVISIBLE
                    }
                }

            }
            is SecondSensViewHolder -> {
                when (pack?.id) {
                    0 -> {
                        with(holder) {
                            val gradient =
                                ContextCompat.getDrawable(shape.context, R.drawable.group_2_form_gradient)
                            shape.background = gradient
                            delete.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        holder.shape.background = ContextCompat.getDrawable(
                            holder.shape.context,
                            R.drawable.group_2_form
                        )
                        setShapeColor(holder.shape)
                        holder.delete.visibility = View.INVISIBLE
                    }
                }
            }
            is ThirdSensViewHolder -> {
                when (pack?.id) {
                    0 -> {
                        with(holder) {
                            val gradient =
                                ContextCompat.getDrawable(shape.context, R.drawable.group_3_form_gradient)
                            shape.background = gradient
                            delete.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        holder.shape.background = ContextCompat.getDrawable(
                            holder.shape.context,
                            R.drawable.group_3_form
                        )
                        setShapeColor(holder.shape)
                        holder.delete.visibility = View.INVISIBLE
                    }
                }
            }
            is FourthSensViewHolder -> {
                when (pack?.id) {
                    0 -> {
                        with(holder) {
                            val gradient =
                                ContextCompat.getDrawable(shape.context, R.drawable.group_4_form_gradient)
                            shape.background = gradient
                            delete.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        holder.shape.background = ContextCompat.getDrawable(
                            holder.shape.context,
                            R.drawable.group_4_form
                        )
                        setShapeColor(holder.shape)
                        holder.delete.visibility = View.INVISIBLE
                    }
                }
            }
            is FivesSensViewHolder -> {
                when (pack?.id) {
                    0 -> {
                        with(holder) {
                            val gradient =
                                ContextCompat.getDrawable(shape.context, R.drawable.group_5_form_gradient)
                            shape.background = gradient
                            delete.visibility = View.VISIBLE
                        }
                    }
                    else ->
                    {
                        holder.shape.background = ContextCompat.getDrawable(
                            holder.shape.context,
                            R.drawable.group_5_form
                        )
                        setShapeColor(holder.shape)
                        holder.delete.visibility = View.INVISIBLE
                    }
                }
            }

        }

    }

    private fun initTextViewRotation(label: TextView) {
        // 345 degrees tilts the label 15 degrees counter-clockwise.
        label.rotation = 345F
    }

    private fun initAnimation(animationView: LottieAnimationView) {
        // Loops with no end count; the JSON is loaded from the app's assets by file name.
        animationView.repeatCount = LottieDrawable.INFINITE
        animationView.setAnimation("custom_sense_preview.json")
        animationView.playAnimation()
    }

    private fun setShapeColor(shape: ConstraintLayout) {

        // Custom pack shapes keep their gradient untinted. packColor must be a string
        // Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException.
        if(pack?.id != 0){
            // Unavailable custom packs are drawn darkened
            if(pack is BelvaNiaPackContent && !(pack as BelvaNiaPackContent).isPackAvailable){
                // blendARGB moves each channel halfway toward black: #FF8040 becomes about
                // #7F4020, and alpha stays fully opaque.
                shape.backgroundTintList =  ColorStateList.valueOf(ColorUtils.blendARGB(Color.parseColor(pack?.packColor), Color.BLACK, 0.50f))
            }else{
                shape.backgroundTintList =  ColorStateList.valueOf(Color.parseColor(pack?.packColor))
            }


        }
    }

    private fun setListeners(
        index: Int,
        shape: ConstraintLayout
    ) {
        pack?.apply {

            //if the pack is not available, clicks are swallowed without any action
            if ((pack as? BelvaNiaPackContent)?.isPackAvailable == false) {
                // An empty listener still makes the shape clickable, so the tap is consumed by the
                // shape and triggers nothing.
                shape.setOnClickListener {
                }
            } else {
                // The sense at index must exist: get throws for an out-of-range index, and a null
                // entry returns from setListeners before any touch listener is set. CustomSenses
                // pass their own name as the last argument; other senses pass null.
                shape.setOnTouchListener(
                    SenseTouchListener(
                        pack?.senses?.get(index) ?: return,
                        { view -> animatePress(view) },
                        { view -> performViewHapticFeedback(view) },
                        senseAnimationTouchListener,
                        if (pack?.senses?.get(index) is CustomSenses) {
                            val senses = (pack?.senses?.get(index) as CustomSenses)
                            senses.name
                        } else {
                            null
                        }
                    )
                )
            }
        }
    }

    private fun performViewHapticFeedback(
        view: View
    ) {
        // KEYBOARD_TAP requests a short, light haptic tick on the touched view.
        val hapticType = HapticFeedbackConstants.KEYBOARD_TAP
        view.performHapticFeedback(hapticType)
    }

    private fun animatePress(view: View) {
        // Shrinks the view to 90% over 100 ms, then restores full size over 150 ms from the end
        // callback.
        view.animate()
            .setDuration(100)
            .scaleX(0.9f)
            .scaleY(0.9f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The listener must be cleared on the restore animation: ViewPropertyAnimator
                    // keeps its listener across animations, so leaving it set would fire this
                    // callback again at the end of each restore and loop forever.
                    view.animate().setDuration(150).scaleX(1f).scaleY(1f).setListener(null)
                }
            })
    }

    private fun setTextsAndHoldLabels(
        view: TextView,
        holdLabel: TextView,
        index: Int
    ) {
        pack?.apply {
            senses?.let { list ->
                val sense = list[index]
                sense?.let {
                    if (it is CustomSenses) {
                        view.text = it.name
                    } else {
                        view.text = view.context.getString(sense.sensType.text)
                    }
                    // GONE rather than INVISIBLE, so senses that are not long give the label's
                    // space back to the layout.
                    holdLabel.visibility =
                        if (sense.sensType.isLongSense) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * The int values are what getItemViewType returns and onCreateViewHolder matches, so they must
     * stay distinct.
     */
    enum class SensesTypes(val value: Int) {
        FIRST(0), SECOND(1), THIRD(2), FOURTH(3), FIFTH(4), TUTORIAL_POPUP(5)
    }

    /**
     * All five sense holders look up the same view ids, so every sense item layout must define
     * title, holdLabel, shape and delete.
     */
    inner class FirstSensViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.title)
        val hold: TextView = view.findViewById(R.id.holdLabel)
        val shape: ConstraintLayout = view.findViewById(R.id.shape)
        val delete: ImageView = view.findViewById(R.id.delete)

        init {
            // Tapping the item outside the shape dismisses the sense popup; isClickingAllowed is
            // read when the click happens, not when the holder is created.
            itemView.setOnClickListener {
                if (isClickingAllowed) {
                    senseAnimationTouchListener.onDismissPopup()
                }
            }
        }
    }

    inner class SecondSensViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.title)
        val hold: TextView = view.findViewById(R.id.holdLabel)
        val shape: ConstraintLayout = view.findViewById(R.id.shape)
        val delete: ImageView = view.findViewById(R.id.delete)


        init {
            itemView.setOnClickListener {
                if (isClickingAllowed) {
                    senseAnimationTouchListener.onDismissPopup()
                }
            }
        }
    }

    inner class ThirdSensViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.title)
        val hold: TextView = view.findViewById(R.id.holdLabel)
        val shape: ConstraintLayout = view.findViewById(R.id.shape)
        val delete: ImageView = view.findViewById(R.id.delete)


        init {
            itemView.setOnClickListener {
                if (isClickingAllowed) {
                    senseAnimationTouchListener.onDismissPopup()
                }
            }
        }
    }

    inner class FourthSensViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.title)
        val hold: TextView = view.findViewById(R.id.holdLabel)
        val shape: ConstraintLayout = view.findViewById(R.id.shape)
        val delete: ImageView = view.findViewById(R.id.delete)


        init {
            itemView.setOnClickListener {
                if (isClickingAllowed) {
                    senseAnimationTouchListener.onDismissPopup()
                }
            }
        }

    }

    inner class FivesSensViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.title)
        val hold: TextView = view.findViewById(R.id.holdLabel)
        val shape: ConstraintLayout = view.findViewById(R.id.shape)
        val delete: ImageView = view.findViewById(R.id.delete)


        init {
            itemView.setOnClickListener {
                if (isClickingAllowed) {
                    senseAnimationTouchListener.onDismissPopup()
                }
            }
        }
    }

    /**
     * Holder for the single tutorial item shown when the custom pack is empty or unavailable; its
     * create button is wired once at creation because it carries no per-position data.
     */
    inner class CustomSensPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val animationView: LottieAnimationView = view.findViewById(R.id.animationView)

        init {
            val createSenseButton = view.findViewById<Button>(R.id.createSens)
            createSenseButton.setOnClickListener {
                belvaNiaListener.onCreateNewSensClicked()
            }
        }
    }


}

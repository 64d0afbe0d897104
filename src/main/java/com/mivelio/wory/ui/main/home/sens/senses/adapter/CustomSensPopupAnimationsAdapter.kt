/*
 * Shows a RecyclerView list of looping Lottie animations for the custom sense popup, one row per
 * CustomSensPopupAnimationModel. Binding a row stops any running animation and loads the model's
 * asset. It then recolors the asset through AnimationManager, and for COVER and FLIRT also colors
 * a second face with the user's mood color. updateAnimations swaps in a whole new list and redraws
 * every row.
 */
package com.mivelio.wory.ui.main.home.sens.senses.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.mivelio.wory.R
import com.mivelio.wory.core.managers.AnimationManager
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.dpToPx
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import com.mivelio.wory.ui.main.home.sens.senses.model.CustomSensPopupAnimationModel

class CustomSensPopupAnimationsAdapter(
    private var list: List<CustomSensPopupAnimationModel>,
    private val animationManager: AnimationManager,
    private val user: UserModel?
) : RecyclerView.Adapter<CustomSensPopupAnimationsAdapter.AnimationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimationViewHolder {
        return AnimationViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_custom_sens_popup_animation,
                    parent,
                    false
                )
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: AnimationViewHolder, position: Int) {
        val model = list[position]
        holder.animationView.initAnimation(model)
    }

    private fun LottieAnimationView.initAnimation(senseModel: CustomSensPopupAnimationModel) {
        // Holders are recycled, so the view may still be playing the previous row's animation; it
        // is stopped before the new asset is loaded.
        if (isAnimating) cancelAnimation()
        // Image assets that the animation refers to are looked up under the "images/" assets
        // folder.
        setImageAssetsFolder("images/")
        setAnimation(senseModel.animationURL)
        animationManager.updateViewsColorValues(senseModel.moodColor, this)
        animationManager.updateViewsEyesColors(senseModel.moodColor, this)
        // Only COVER and FLIRT get the partner face and eyes colored. They use the user's mood
        // color, or SUNNY's color when there is no user.
        if (senseModel.sense == Senses.COVER || senseModel.sense == Senses.FLIRT) {
            animationManager.updateSecondFaceColorValue(
                user?.moodColor ?: MoodColors.SUNNY.colorID,
                this
            )
            animationManager.updatePartnersViewEyesColors(
                user?.moodColor ?: MoodColors.SUNNY.colorID,
                this
            )
        }
        // The same doubled scale and 20dp downward shift are set on every bind, so a reused view
        // ends up the same as a fresh one.
        scaleX = 2f
        scaleY = 2f
        repeatCount = LottieDrawable.INFINITE
        translationY = resources.dpToPx(20).toFloat()
        // With repeatCount INFINITE, playback starts at frame 14 and loops from there, never from
        // frame 0.
        setMinFrame(14)
        playAnimation()
    }

    /**
     * Only the list reference is replaced, with no per-item diff, so notifyDataSetChanged rebinds
     * every visible row.
     */
    fun updateAnimations(list: List<CustomSensPopupAnimationModel>){
        this.list = list
        notifyDataSetChanged()
    }

    inner class AnimationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val animationView: LottieAnimationView = view.findViewById(R.id.animationView)
    }

}

/*
 * Supplies the four fixed pages of the what's-new carousel, each inflated from one item layout
 * with an image, title and subtitle. onBindViewHolder picks content by position. Page 0 shows a
 * static image with no subtitle. Page 1 plays a looping Lottie animation loaded from an asset.
 * Pages 2 and 3 show images with subtitles. Because views are recycled, each branch sets padding
 * and subtitle visibility itself and does not rely on earlier state.
 */
package com.mivelio.wory.ui.main.home.new_.adapter

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.mivelio.wory.R
import com.mivelio.wory.core.utils.dpToPx

class WhatsNewPopupAdapter : RecyclerView.Adapter< WhatsNewPopupAdapter.WhatsNewViewHolder>() {

    /**
     * Looks up the three child views once per inflated item, so binding does not search the view
     * tree again.
     */
    inner class WhatsNewViewHolder(view: View): RecyclerView.ViewHolder(view){
        val image = itemView.findViewById<LottieAnimationView>(R.id.image)
        val title = itemView.findViewById<TextView>(R.id.title)
        val subtitle = itemView.findViewById<TextView>(R.id.subtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WhatsNewViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(
            R.layout.what_is_new_item, parent, false
        )
        return WhatsNewViewHolder(inflater)
    }

    override fun onBindViewHolder(holder: WhatsNewViewHolder, position: Int) {
        when(position) {
            0 -> {
                holder.image.setImageResource(R.drawable.ic_update_obimy_image)
                holder.image.setPadding(0,0,0,0)
                holder.title.text = holder.title.context.getString(R.string.what_is_new_first_title)
                holder.subtitle.isVisible = false
            }
            1 -> {
                holder.image.apply {
                    setPadding(0,0,0,0)
                    setAnimation("custom_sense_preview.json")
                    // INFINITE makes the animation restart endlessly once playAnimation starts it.
                    repeatCount = ValueAnimator.INFINITE
                    playAnimation()
                }
                holder.title.text =
                    holder.title.context.getString(R.string.what_is_new_second_title)
                holder.subtitle.isVisible = true
                holder.subtitle.text =
                    holder.subtitle.context.getString(R.string.what_is_new_second_subtitle)
            } 2 -> {
                holder.image.setImageResource(R.drawable.ic_what_is_new_third)
                // Adds 50 dp of right padding, converted to pixels for the screen density, which
                // narrows the space the image draws in.
                holder.image.setPadding(0, 0, holder.image.resources.dpToPx(50), 0)
                holder.title.text = holder.title.context.getString(R.string.what_is_new_third_title)
                holder.subtitle.isVisible = true
                holder.subtitle.text =
                    holder.subtitle.context.getString(R.string.what_is_new_third_subtitle)
            }else -> {
                holder.image.setImageResource(R.drawable.ic_what_is_new_fourth)
                holder.image.setPadding(0, 0, 0, 0)
            holder.title.text = holder.title.context.getString(R.string.what_is_new_fourth_title)
            holder.subtitle.isVisible = true
            holder.subtitle.text =
                holder.subtitle.context.getString(R.string.what_is_new_fourth_subtitle)
            }
        }
    }

    override fun getItemCount(): Int = 4
}

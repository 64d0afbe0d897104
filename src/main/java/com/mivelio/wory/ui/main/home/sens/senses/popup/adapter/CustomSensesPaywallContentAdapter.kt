/*
 * A fixed four-page adapter for the custom senses paywall. It takes no data: each position from 0
 * to 3 has its own string resources and image built into the code. Each holder caches its three
 * views, and onBindViewHolder picks the content by position alone.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.mivelio.wory.R

class CustomSensesPaywallContentAdapter :
    RecyclerView.Adapter<CustomSensesPaywallContentAdapter.CustomSensesPaywallContentViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CustomSensesPaywallContentViewHolder {
        return CustomSensesPaywallContentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_custom_sens_paywall_item, parent, false)
        )

    }

    override fun onBindViewHolder(
        holder: CustomSensesPaywallContentViewHolder,
        position: Int
    ) {
        // Positions outside 0..3 never arrive, because getItemCount is 4. Adding a page means
        // changing both the count and this when block.
        when (position) {
            0 -> {
                with(holder) {
                    title.text = title.context.getString(R.string.paywall_first_screen_title)
                    subtitle.text = subtitle.context.getString(R.string.paywall_first_screen_subtitle)
                    // Only page 0 uses a looping Lottie animation, loaded from the assets file
                    // "custom_sense_preview.json". Pages 1 to 3 set static drawables on the same
                    // LottieAnimationView.
                    image.repeatCount = LottieDrawable.INFINITE
                    image.setAnimation("custom_sense_preview.json")
                    image.playAnimation()
                }
            }
            1 -> {
                with(holder) {
                    title.text = title.context.getString(R.string.paywall_second_screen_title)
                    subtitle.text = subtitle.context.getString(R.string.paywall_second_screen_subtitle)
                    image.setImageResource(R.drawable.ic_paywall_second_content_image)
                }
            }
            2 -> {
                with(holder) {
                    title.text = title.context.getString(R.string.paywall_third_screen_title)
                    subtitle.text = subtitle.context.getString(R.string.paywall_third_screen_subtitle)
                    image.setImageResource(R.drawable.ic_paywall_third_content_image)
                }
            }
            3 -> {
                with(holder) {
                    title.text = title.context.getString(R.string.paywall_fourth_screen_title)
                    subtitle.text = subtitle.context.getString(R.string.paywall_fourth_screen_subtitle)
                    image.setImageResource(R.drawable.ic_paywall_fourth_content_image)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // The count is fixed and must match the number of branches in onBindViewHolder.
        return 4
    }

    /**
     * The views are looked up once per holder and reused on every bind. The fields are non-null
     * types, so an id missing from item_custom_sens_paywall_item makes holder creation throw.
     */
    inner class CustomSensesPaywallContentViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val image: LottieAnimationView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
    }
}

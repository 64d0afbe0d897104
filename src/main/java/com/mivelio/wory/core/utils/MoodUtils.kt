/*
 * Maps mood values to icon and name resources, and styles a mood ImageView with a color's
 * background and eye tints. Color and subscription checks read LastPurchasedItemsService: a color
 * counts as bought when any purchase lists its key, and its price comes from the matching
 * available product. Mood types are looked up by order number or by position in MoodType's
 * declaration order.
 */
package com.mivelio.wory.core.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import com.mivelio.wory.R
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.model.SelectedMoodColor
import com.mivelio.wory.core.service.LastPurchasedItemsService
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.mivelio.wory.ui.main.home.list.dialog.model.MoodColor

class MoodUtils {

    private fun getMoodIconResource(moodType: String): Int {
        // The literal "pretty good" is accepted alongside the enum value. Unknown values get the
        // not-set face.
        return if (moodType == MoodType.PRETTY_GOOD.value || moodType == "pretty good")
            R.drawable.face_good
        else if (moodType == MoodType.OK.value)
            R.drawable.face_okay
        else if (moodType == MoodType.SAD.value)
            R.drawable.face_sad
        else R.drawable.face_notset
    }

    fun getMoodNameResource(moodType: String): Int {
        // Unlike the icon lookup, any value other than pretty good or ok, including unknown ones,
        // maps to the sad name.
        return if (moodType == MoodType.PRETTY_GOOD.value)
            R.string.mood_pretty_good
        else if (moodType == MoodType.OK.value)
            R.string.mood_ok
        else R.string.mood_sad
    }

    fun initMoodIcon(view: ImageView, color: MoodColors, relationMood: String) {
        view.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(color.colorValue))

        view.setImageResource(this.getMoodIconResource(relationMood))
        view.imageTintList =
            ColorStateList.valueOf(Color.parseColor(color.eyeColors))
    }

    fun getCurrentSelectedMoodColor(color: Int, currentMood: Int): SelectedMoodColor {
        val type = MoodType.byOrderNumber(currentMood)

        return SelectedMoodColor(MoodColors.from(color), type.value)
    }

    fun getMoodTypeBySelectedPos(position: Int): MoodType {
        // position must lie within 0 until the number of MoodType constants, or the array access
        // throws.
        return MoodType.values()[position]
    }

    fun isColorBought(color: MoodColors): Boolean {
        return LastPurchasedItemsService.lastPurchasedGoods.any {
            it.products.contains(color.purchaseKey)
        }
    }

    fun isSubscriptionEnabled(): Boolean {
        return LastPurchasedItemsService.isSubscriptionEnabled()
    }

    fun getColorPrice(color: MoodColor): String {
        // An empty string is returned when no product matches the color's key or it has no
        // one-time offer.
        return LastPurchasedItemsService.availableGoods.firstOrNull() {
            it.productId == color.color.purchaseKey
        }?.oneTimePurchaseOfferDetails?.formattedPrice
            ?: ""
    }

}

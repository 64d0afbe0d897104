/*
 * A FastAdapter list item that shows one statistics profile as a single styled line of text. The
 * theme type sets the item's identifier and, in the view holder, the background drawable and text
 * colour, while the name and data fill a formatted string resource.
 */
package com.mivelio.wory.ui.main.statistics.adapter

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.mivelio.wory.R
import com.mivelio.wory.core.model.StatisticsProfileItemThemeType
import com.mivelio.wory.core.utils.LocaleUtils
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

data class StatisticsProfileItem(
    val statisticsProfileItemThemeType: StatisticsProfileItemThemeType,
    val name: String,
    val data: Int
) :
    AbstractItem<StatisticsProfileItem.PersonItemViewHolder>() {

    // Identifier derived from the theme type.
    init {
        // The enum ordinal is the identifier, so two items with the same theme type share one
        // identifier even if their name or data differ.
        identifier = statisticsProfileItemThemeType.ordinal.toLong()
    }

    /**
     * A fixed resource id, so every StatisticsProfileItem reports the same view type and shares
     * one layout.
     */
    override val type: Int
        get() = R.id.statisticsProfileItemId

    override val layoutRes: Int
        get() = R.layout.item_statistics_profile

    override fun getViewHolder(v: View): PersonItemViewHolder {
        return PersonItemViewHolder(v)
    }

    class PersonItemViewHolder(view: View) : FastAdapter.ViewHolder<StatisticsProfileItem>(view) {

        private val statisticsProfileDataTextView: TextView =
            itemView.findViewById(R.id.statisticsProfileDataTextView)

        override fun bindView(item: StatisticsProfileItem, payloads: List<Any>) {
            // Background and text colour are set again on every bind, so a recycled view never
            // keeps the theme of an earlier item.
            statisticsProfileDataTextView.background =
                ContextCompat.getDrawable(itemView.context, item.statisticsProfileItemThemeType.backgroundDrawableResId)
            statisticsProfileDataTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    item.statisticsProfileItemThemeType.textColorResId
                )
            )
            // A blank name, whether empty or only whitespace, is replaced by the R.string.me text;
            // any other name is lowercased in the locale from LocaleUtils before it is formatted
            // with data.
            statisticsProfileDataTextView.text = itemView.context.getString(
                R.string.data_statistics_profile,
                if (item.name.isNotBlank()) item.name.lowercase(LocaleUtils().getCurrentLocale()) else itemView.context.getString(R.string.me),
                item.data
            )
        }

        /**
         * Left empty because bindView overwrites background, colour and text each time.
         */
        override fun unbindView(item: StatisticsProfileItem) {
        }
    }
}

/*
 * Displays one stored size record of a relation as a short list of label and value rows. The
 * adapter gets a single RelationSizeType when it is built. getItemCount decides from its concrete
 * subtype how many rows to show. onBindViewHolder uses that same subtype plus the row position to
 * pick a label string resource and the matching field of the record. Values are lowercased with
 * the current locale before display, and types with a single value hide the label. The row counts
 * and the position branches must stay in step, because any position beyond the explicit cases
 * falls into the last branch of its type.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.item.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mivelio.wory.R
import com.mivelio.wory.core.model.UserGender
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.AdditionalSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.BraSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.HatsSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.HeightSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.JeansSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.PantiesSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.PantsSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.RelationSizeType
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.RingsSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.ShirtsSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.ShoesSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.ShortsSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.SizeSystem
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.TopSize

/**
 * The record is a private val with no setter, so a different record needs a new adapter and a
 * fresh bind of every row.
 */
class RelationAllSizeItemAdapter(private val relationSizeType: RelationSizeType) :
    RecyclerView.Adapter<RelationAllSizeItemAdapter.RelationAllSizeItemViewHolder>() {

    /**
     * Looks up the two TextViews once per inflated row so that binding only sets text and
     * visibility.
     */
    inner class RelationAllSizeItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_fragment_relation_all_size_item_title)
        val field: TextView = view.findViewById(R.id.tv_fragment_relation_all_size_item_field)
    }

    /**
     * viewType is ignored because every row, whatever the size type, uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelationAllSizeItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself once the holder
        // is returned.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.relation_all_size_item, parent, false)
        return RelationAllSizeItemViewHolder(view)
    }

    /**
     * Each count must equal the number of positions the matching branch in onBindViewHolder
     * handles. For example, BraSize returns 6 for USA, UK, FR, INT, AU and IT. Any subtype not
     * listed gets one row, but onBindViewHolder has no branch for it, so that row keeps its views
     * exactly as inflated.
     */
    override fun getItemCount() = when(relationSizeType) {
        is SizeSystem -> 1
        is HeightSize -> 1
        is HatsSize -> 2
        is TopSize -> 2
        is ShirtsSize -> 2
        is JeansSize -> 2
        is PantsSize -> 2
        is ShortsSize -> 2
        is PantiesSize -> 2
        is BraSize -> 6
        is ShoesSize -> if (relationSizeType.gender == UserGender.MALE.value) 4 else 5
        is RingsSize -> 1
        is AdditionalSize -> 2
        else -> 1
    }

    /**
     * Both the label and the value are chosen from the adapter's single record, so every row of
     * one adapter goes through the same branch and only the position differs.
     */
    override fun onBindViewHolder(holder: RelationAllSizeItemViewHolder, position: Int) {
        when(relationSizeType) {
            is SizeSystem -> {
                // INVISIBLE rather than GONE keeps the title's space in the layout, so the value
                // stays in the same place as on labelled rows.
                holder.title.visibility = View.INVISIBLE
                // The stored system code is turned into a localized display string by
                // getCorrectSizeType and is not lowercased.
                holder.field.text = getCorrectSizeType((relationSizeType as SizeSystem).sizeSystem, holder.itemView.context)
            }
            is HeightSize -> {
                holder.title.visibility = View.INVISIBLE
                // When height is null, the safe call passes null to the TextView, which then shows
                // empty text instead of failing.
                holder.field.text = (relationSizeType as HeightSize).height?.lowercase(LocaleUtils().getCurrentLocale())
            }
            is HatsSize -> {
                // Position 0 shows the EU field under the shared US/UK/EU label, and position 1
                // shows the Japan field.
                if (position == 0) {
                    holder.title.text = holder.itemView.context.getString(R.string.us_uk_eu)
                    holder.field.text = (relationSizeType as HatsSize).hatSizeEU?.lowercase(LocaleUtils().getCurrentLocale())
                }
                else {
                    holder.title.text = holder.itemView.context.getString(R.string.jp)
                    holder.field.text = (relationSizeType as HatsSize).hatSizeJapan?.lowercase(LocaleUtils().getCurrentLocale())
                }
            }
            is TopSize -> {
                if (position == 0) {
                    holder.title.text = holder.itemView.context.getString(R.string.us_uk_eu)
                    holder.field.text = (relationSizeType as TopSize).topSizeEU?.lowercase(LocaleUtils().getCurrentLocale())
                }
                else {
                    holder.title.text = holder.itemView.context.getString(R.string.jp)
                    holder.field.text = (relationSizeType as TopSize).topSizeJapan?.lowercase(LocaleUtils().getCurrentLocale())
                }
            }
            is ShirtsSize -> {
                // The order differs from the other two-row types: position 0 shows shirtsSizeOther
                // under the US/UK/JP label, and position 1 shows the EU field.
                if (position == 0) {
                    holder.title.text = holder.itemView.context.getString(R.string.us_uk_jp)
                    holder.field.text = (relationSizeType as ShirtsSize).shirtsSizeOther?.lowercase(LocaleUtils().getCurrentLocale())
                }
                else {
                    holder.title.text = holder.itemView.context.getString(R.string.eu)
                    holder.field.text = (relationSizeType as ShirtsSize).shirtsSizeEU?.lowercase(LocaleUtils().getCurrentLocale())
                }
            }
            is JeansSize -> {
                // These two rows are measurements (waist, then length) rather than sizing systems,
                // so their labels are measurement names.
                if (position == 0) {
                    holder.title.text = holder.itemView.context.getString(R.string.waist)
                    holder.field.text = (relationSizeType as JeansSize).waist?.lowercase(LocaleUtils().getCurrentLocale())
                }
                else {
                    holder.title.text = holder.itemView.context.getString(R.string.length)
                    holder.field.text = (relationSizeType as JeansSize).length?.lowercase(LocaleUtils().getCurrentLocale())
                }
            }
            is PantsSize -> {
                if (position == 0) {
                    holder.title.text = holder.itemView.context.getString(R.string.us_uk_eu)
                    holder.field.text = (relationSizeType as PantsSize).pantsSizeEU?.lowercase(LocaleUtils().getCurrentLocale())
                }
                else {
                    holder.title.text = holder.itemView.context.getString(R.string.jp)
                    holder.field.text = (relationSizeType as PantsSize).pantsSizeJapan?.lowercase(LocaleUtils().getCurrentLocale())
                }
            }
            is ShortsSize -> {
                // The first row reads shortsSizeOther, not an EU field, even though it carries the
                // US/UK/EU label.
                if (position == 0) {
                    holder.title.text = holder.itemView.context.getString(R.string.us_uk_eu)
                    holder.field.text = (relationSizeType as ShortsSize).shortsSizeOther?.lowercase(LocaleUtils().getCurrentLocale())
                }
                else {
                    holder.title.text = holder.itemView.context.getString(R.string.jp)
                    holder.field.text = (relationSizeType as ShortsSize).shortsSizeJapan?.lowercase(LocaleUtils().getCurrentLocale())
                }
            }
            is PantiesSize -> {
                if (position == 0) {
                    holder.title.text = holder.itemView.context.getString(R.string.us_uk_eu)
                    holder.field.text = (relationSizeType as PantiesSize).pantiesSizeOther?.lowercase(LocaleUtils().getCurrentLocale())
                }
                else {
                    holder.title.text = holder.itemView.context.getString(R.string.jp)
                    holder.field.text = (relationSizeType as PantiesSize).pantiesSizeJapan?.lowercase(LocaleUtils().getCurrentLocale())
                }
            }
            is BraSize -> {
                // The fixed order is USA, UK, FR, INT, AU, IT. The else branch serves position 5
                // and would also take any higher position if getItemCount were raised without
                // adding a case.
                when(position) {
                    0 -> {
                        holder.title.text = holder.itemView.context.getString(R.string.usa)
                        holder.field.text = (relationSizeType as BraSize).braSizeUSA?.lowercase(LocaleUtils().getCurrentLocale())
                    }
                    1 -> {
                        holder.title.text = holder.itemView.context.getString(R.string.uk)
                        holder.field.text = (relationSizeType as BraSize).braSizeUK?.lowercase(LocaleUtils().getCurrentLocale())
                    }
                    2 -> {
                        holder.title.text = holder.itemView.context.getString(R.string.fr)
                        holder.field.text = (relationSizeType as BraSize).braSizeFR?.lowercase(LocaleUtils().getCurrentLocale())
                    }
                    3 -> {
                        holder.title.text = holder.itemView.context.getString(R.string.int_)
                        holder.field.text = (relationSizeType as BraSize).braSizeInt?.lowercase(LocaleUtils().getCurrentLocale())
                    }
                    4 -> {
                        holder.title.text = holder.itemView.context.getString(R.string.au)
                        holder.field.text = (relationSizeType as BraSize).braSizeAU?.lowercase(LocaleUtils().getCurrentLocale())
                    }
                    else -> {
                        holder.title.text = holder.itemView.context.getString(R.string.it)
                        holder.field.text = (relationSizeType as BraSize).braSizeIT?.lowercase(LocaleUtils().getCurrentLocale())
                    }
                }
            }
            is ShoesSize -> {
                // The first four positions are shared by both genders. Position 4 is only reached
                // when getItemCount returned 5, meaning the gender is not the male value.
                when(position) {
                    0 -> {
                        holder.title.text = holder.itemView.context.getString(R.string.usa)
                        holder.field.text = (relationSizeType as ShoesSize).shoesSizeUSA?.lowercase(LocaleUtils().getCurrentLocale())
                    }
                    1 -> {
                        holder.title.text = holder.itemView.context.getString(R.string.uk)
                        holder.field.text = (relationSizeType as ShoesSize).shoesSizeUK?.lowercase(LocaleUtils().getCurrentLocale())
                    }
                    2 -> {
                        holder.title.text = holder.itemView.context.getString(R.string.eu)
                        holder.field.text = (relationSizeType as ShoesSize).shoesSizeEU?.lowercase(LocaleUtils().getCurrentLocale())
                    }
                    3 -> {
                        holder.title.text = holder.itemView.context.getString(R.string.jp)
                        holder.field.text = (relationSizeType as ShoesSize).shoesSizeJapan?.lowercase(LocaleUtils().getCurrentLocale())
                    }
                    else -> {
                        // This USA women row exists only for non-male records. For example, a
                        // female record has 5 rows, and position 4 lands here to show
                        // shoesSizeUSAW.
                        holder.title.text = holder.itemView.context.getString(R.string.usa_women)
                        holder.field.text = (relationSizeType as ShoesSize).shoesSizeUSAW?.lowercase(LocaleUtils().getCurrentLocale())
                    }
                }
            }
            is RingsSize -> {
                // Rings have a single value, so the row shows only the field and hides the label,
                // like the size system and height rows.
                holder.title.visibility = View.INVISIBLE
                holder.field.text = (relationSizeType as RingsSize).ringSize?.lowercase(LocaleUtils().getCurrentLocale())
            }
            is AdditionalSize -> {
                // Both rows are unlabelled: position 0 shows the brand and position 1 shows the
                // note. Because the note is lowercased as well, any capitals in free text are lost
                // on display.
                if (position == 0) {
                    holder.title.visibility = View.INVISIBLE
                    holder.field.text = (relationSizeType as AdditionalSize).brand?.lowercase(LocaleUtils().getCurrentLocale())
                }
                else {
                    holder.title.visibility = View.INVISIBLE
                    holder.field.text = (relationSizeType as AdditionalSize).note?.lowercase(LocaleUtils().getCurrentLocale())
                }
            }
        }
    }

    /**
     * Maps a stored system code to its entry in the size_system_values array by fixed index, so
     * that array must list US, UK, EU and JP in that order. For example, "eu" returns entry 2.
     * Matching is exact and case-sensitive, so "EU" or any unknown code returns an empty string.
     */
    private fun getCorrectSizeType(sizeType: String, context: Context) = when(sizeType) {
        "us" -> context.resources.getStringArray(R.array.size_system_values)[0]
        "uk" -> context.resources.getStringArray(R.array.size_system_values)[1]
        "eu" -> context.resources.getStringArray(R.array.size_system_values)[2]
        "jp" -> context.resources.getStringArray(R.array.size_system_values)[3]
        else -> ""
    }

}

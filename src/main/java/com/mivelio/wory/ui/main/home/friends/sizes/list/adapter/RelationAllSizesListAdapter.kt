/*
 * Shows a related person's stored sizes as rows in a RecyclerView, one row per integer code in the
 * list it is given, and reports row taps back through a click listener. Each holder is inflated
 * from one shared item layout. On bind, the row's code picks the title, builds the subtitle from
 * the matching field of the person's sizes (lowercased for the current locale) and installs a tap
 * handler. Only the size-system row shows the extra button, so every bind first resets that button
 * before choosing a branch.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.ui.main.sizes.enums.AllSizesListTypes
import com.mivelio.wory.ui.main.sizes.list.listener.OnAllSizesListItemsClickListener

/**
 * The order of listOfItems is the order of the rows, and each entry is compared with the value of
 * an AllSizesListTypes constant. The user object supplies every subtitle, and the listener
 * receives the tapped row's code.
 */
class RelationAllSizesListAdapter(private val listener: OnAllSizesListItemsClickListener, private val user: Relations, private val listOfItems: List<Int>) :
    RecyclerView.Adapter<RelationAllSizesListAdapter.RelationsAllSizesListViewModel>() {

    /**
     * attachToRoot is false because RecyclerView adds the returned view to the list itself;
     * passing parent still lets the layout parameters of the item layout resolve against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelationsAllSizesListViewModel {
        val inflater = LayoutInflater.from(parent.context)
        return RelationsAllSizesListViewModel(inflater.inflate(R.layout.fragment_all_sizes_list_item, parent, false))
    }

    /**
     * One row per code, so a code that appears twice in listOfItems gives two identical rows.
     */
    override fun getItemCount(): Int = listOfItems.size

    override fun onBindViewHolder(holder: RelationsAllSizesListViewModel, position: Int) {
        // Holders are recycled between positions, so a view that last showed the size-system row
        // would still have its button visible unless it is reset here.
        holder.more.visibility = View.GONE
        when (listOfItems[position]) {
            AllSizesListTypes.SIZE_SYSTEM.value -> {
                // This is the only branch that shows the more button. Each bind hides it first
                // and no other branch changes it.
                holder.more.visibility = View.VISIBLE
                holder.title.text = holder.itemView.context.getString(R.string.size_system)
                // The stored code is mapped to a display label by getCorrectSizeType; an unknown
                // or null code gives an empty label, so the subtitle is blank.
                holder.subtitle.text = getCorrectSizeType(user.sizeType, holder.itemView.context).lowercase(LocaleUtils().getCurrentLocale())
                // Setting a new listener on every bind replaces the one left by the previous
                // position. The callback sends the type code rather than the adapter position, so
                // the receiver does not depend on row order.
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.SIZE_SYSTEM.value)
                }
            }
            AllSizesListTypes.HEIGHT.value -> {
                holder.title.text = holder.itemView.context.getString(R.string.height)
                // With a null height the safe call yields null, and the TextView then shows an
                // empty subtitle.
                holder.subtitle.text = user.sizes.height?.lowercase(LocaleUtils().getCurrentLocale())
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.HEIGHT.value)
                }
            }
            AllSizesListTypes.HATS.value -> {
                holder.title.text = holder.itemView.context.getString(R.string.hats)
                holder.subtitle.text = user.sizes.hats?.lowercase(LocaleUtils().getCurrentLocale())
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.HATS.value)
                }
            }
            AllSizesListTypes.TOP.value -> {
                holder.title.text = holder.itemView.context.getString(R.string.top)
                holder.subtitle.text = user.sizes.top?.lowercase(LocaleUtils().getCurrentLocale())
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.TOP.value)
                }
            }
            AllSizesListTypes.SHIRTS.value -> {
                holder.title.text = holder.itemView.context.getString(R.string.shirts)
                holder.subtitle.text = user.sizes.shirts?.lowercase(LocaleUtils().getCurrentLocale())
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.SHIRTS.value)
                }
            }
            AllSizesListTypes.JEANS.value -> {
                holder.title.text = holder.itemView.context.getString(R.string.jeans)
                // Only the parts that are set are shown, as in AllSizesListAdapter.
                val jeans = user.sizes.jeans
                holder.subtitle.text = when {
                    // The checks run in order: with waist "32" and length "" the first format is
                    // used with the waist only; with waist "" and length "34" the second is used
                    // with the length only; with both filled, the third is used with both. If both
                    // are empty, the first branch still wins.
                    jeans?.length.isNullOrEmpty() -> holder.itemView.context.getString(R.string.all_sizes_jeans_value_w, jeans?.waist)
                    jeans?.waist.isNullOrEmpty() -> holder.itemView.context.getString(R.string.all_sizes_jeans_value_h, jeans?.length)
                    else -> holder.itemView.context.getString(R.string.all_sizes_jeans_value, jeans?.waist, jeans?.length)
                }.lowercase(LocaleUtils().getCurrentLocale())
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.JEANS.value)
                }
            }
            AllSizesListTypes.PANTS.value -> {
                holder.title.text = holder.itemView.context.getString(R.string.pants)
                holder.subtitle.text = user.sizes.pants?.lowercase(LocaleUtils().getCurrentLocale())
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.PANTS.value)
                }
            }
            AllSizesListTypes.SHORTS.value -> {
                holder.title.text = holder.itemView.context.getString(R.string.shorts)
                holder.subtitle.text = user.sizes.shorts?.lowercase(LocaleUtils().getCurrentLocale())
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.SHORTS.value)
                }
            }
            AllSizesListTypes.PANTIES.value -> {
                holder.title.text = holder.itemView.context.getString(R.string.panties)
                holder.subtitle.text = user.sizes.panties?.lowercase(LocaleUtils().getCurrentLocale())
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.PANTIES.value)
                }
            }
            AllSizesListTypes.BRA.value -> {
                holder.title.text = holder.itemView.context.getString(R.string.bra)
                // The bra size is an object rather than a string, so its value field supplies the
                // text.
                holder.subtitle.text = user.sizes.bra?.value?.lowercase(LocaleUtils().getCurrentLocale())
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.BRA.value)
                }
            }
            AllSizesListTypes.SHOES.value -> {
                holder.title.text = holder.itemView.context.getString(R.string.shoes)
                holder.subtitle.text = user.sizes.shoes?.lowercase(LocaleUtils().getCurrentLocale())
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.SHOES.value)
                }
            }
            AllSizesListTypes.RINGS.value -> {
                holder.title.text = holder.itemView.context.getString(R.string.rings)
                // Count the fingers that have a ring size filled in
                var fingersSet = 0
                // Ten independent checks, one per finger, so the count ranges from 0 to 10. For
                // example, if only rightRing and leftRing hold sizes, the subtitle is formatted
                // with 2. A missing rings object counts as zero.
                if (!user.sizes.rings?.rightThumb.isNullOrEmpty()) fingersSet++
                if (!user.sizes.rings?.rightIndex.isNullOrEmpty()) fingersSet++
                if (!user.sizes.rings?.rightMiddle.isNullOrEmpty()) fingersSet++
                if (!user.sizes.rings?.rightRing.isNullOrEmpty()) fingersSet++
                if (!user.sizes.rings?.rightPinky.isNullOrEmpty()) fingersSet++
                if (!user.sizes.rings?.leftThumb.isNullOrEmpty()) fingersSet++
                if (!user.sizes.rings?.leftIndex.isNullOrEmpty()) fingersSet++
                if (!user.sizes.rings?.leftMiddle.isNullOrEmpty()) fingersSet++
                if (!user.sizes.rings?.leftRing.isNullOrEmpty()) fingersSet++
                if (!user.sizes.rings?.leftPinky.isNullOrEmpty()) fingersSet++
                holder.subtitle.text = holder.itemView.context.getString(R.string.fingers_set, fingersSet).lowercase(LocaleUtils().getCurrentLocale())
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.RINGS.value)
                }
            }
            AllSizesListTypes.ADDITIONAL.value -> {
                holder.title.text = holder.itemView.context.getString(R.string.additional)
                // The number of additional entries fills the format argument; when the list itself
                // is missing, the safe call passes null instead of a count.
                holder.subtitle.text = holder.itemView.context.getString(R.string.additional_items, user.sizes.additional?.size).lowercase(LocaleUtils().getCurrentLocale())
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.ADDITIONAL.value)
                }
            }
        }
    }

    /**
     * Maps a stored size-system code to an entry of the size_system_values array by fixed index
     * (us 0, uk 1, eu 2, jp 3), so that array must keep this order and hold at least four items.
     * Matching is exact and case-sensitive, and any other code, including null, gives an empty
     * string.
     */
    private fun getCorrectSizeType(sizeType: String?, context: Context): String {
        return when (sizeType) {
            "us" -> context.resources.getStringArray(R.array.size_system_values)[0]
            "uk" -> context.resources.getStringArray(R.array.size_system_values)[1]
            "eu" -> context.resources.getStringArray(R.array.size_system_values)[2]
            "jp" -> context.resources.getStringArray(R.array.size_system_values)[3]
            else -> ""
        }
    }

    /**
     * Looks up the three child views once, when the holder is created, so binding does not repeat
     * findViewById for each row.
     */
    inner class RelationsAllSizesListViewModel(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_fragment_all_sizes_list_item_title)
        val subtitle: TextView = itemView.findViewById(R.id.tv_fragment_all_sizes_list_item_subtitle)
        val more: Button = itemView.findViewById(R.id.b_fragment_all_sizes_list_item_more)

        init {
            // A new holder starts with the button hidden, which matches the state that
            // onBindViewHolder sets for every row except the size-system row.
            more.visibility = View.GONE
        }
    }
}

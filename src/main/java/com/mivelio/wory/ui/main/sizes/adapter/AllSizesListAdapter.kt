/*
 * Feeds a RecyclerView with one summary row per size category of a single user. The categories are
 * size system, height, shoes, the clothing kinds, rings and additional items. updateData stores
 * the UserModel and forces a full rebind, and getItemCount and getItemViewType then read the
 * user's gender to decide how many rows exist and which category sits at each position.
 * onCreateViewHolder turns that view type into a holder class, all of them built from the same
 * item layout. onBindViewHolder fills each row from the stored user, showing an add-data prompt in
 * another color where a value is missing, and taps reach the listener as the category's type value
 * rather than the position.
 */
package com.mivelio.wory.ui.main.sizes.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.model.RingsModel
import com.mivelio.wory.core.model.UserGender
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.ui.main.sizes.enums.AllSizesListTypes
import com.mivelio.wory.ui.main.sizes.enums.ClothsTypes
import com.mivelio.wory.ui.main.sizes.list.listener.OnAllSizesListItemsClickListener

/**
 * Keeps no item list of its own: every row is derived on demand from the one user set through
 * updateData, so the adapter shows exactly one user's sizes at a time.
 */
class AllSizesListAdapter(private val listener: OnAllSizesListItemsClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until updateData is first called; while null every row still binds: the size-system
     * subtitle is empty, every other row shows the add-data prompt, and row count and order follow
     * the non-female branch.
     */
    private var user: UserModel? = null

    /**
     * Binds only title and subtitle; unlike the other holders it never touches the layout's more
     * button or card margins, so both stay as inflated.
     */
    inner class SizeSystemViewModel(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_title)
        val subtitle: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_subtitle)
    }

    inner class HeightViewModel(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_title)
        val subtitle: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_subtitle)
        val background: CardView = view.findViewById(R.id.allSizesListItemBackground)

        /**
         * Hidden once when the holder is created; holders are reused only within their own view
         * type, so the bind code never has to hide it again.
         */
        private val more: Button = view.findViewById(R.id.b_fragment_all_sizes_list_item_more)

        init {
            more.visibility = View.GONE
        }
    }

    /**
     * type is the view type this holder was created for; RecyclerView reuses a holder only for
     * rows of the same view type, so onBindViewHolder can branch on it instead of on the position.
     */
    inner class ClothViewModel(view: View, val type: Int) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_title)
        val subtitle: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_subtitle)
        val background: CardView = view.findViewById(R.id.allSizesListItemBackground)

        private val more: Button = view.findViewById(R.id.b_fragment_all_sizes_list_item_more)

        init {
            more.visibility = View.GONE
        }
    }

    inner class ShoesViewModel(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_title)
        val subtitle: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_subtitle)
        val background: CardView = view.findViewById(R.id.allSizesListItemBackground)

        private val more: Button = view.findViewById(R.id.b_fragment_all_sizes_list_item_more)

        init {
            more.visibility = View.GONE
        }
    }

    inner class RingsViewModel(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_title)
        val subtitle: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_subtitle)
        val background: CardView = view.findViewById(R.id.allSizesListItemBackground)

        private val more: Button = view.findViewById(R.id.b_fragment_all_sizes_list_item_more)

        init {
            more.visibility = View.GONE
        }
    }

    /**
     * Same shape as the other row holders; it is a separate class only so onBindViewHolder can
     * recognise the additional-items row by the holder's class.
     */
    inner class AdditionalInfoViewModel(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_title)
        val subtitle: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_subtitle)
        val background: CardView = view.findViewById(R.id.allSizesListItemBackground)

        private val more: Button = view.findViewById(R.id.b_fragment_all_sizes_list_item_more)

        init {
            more.visibility = View.GONE
        }
    }


    /**
     * Every branch inflates the same item layout and only the holder class differs. Types not
     * listed here, the clothing kinds such as HATS or JEANS, reach the else branch and become a
     * ClothViewModel carrying that type. Passing false for attachToRoot lets RecyclerView attach
     * the view itself while the parent's layout params still apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            AllSizesListTypes.SIZE_SYSTEM.value -> {
                SizeSystemViewModel(LayoutInflater.from(parent.context).inflate(R.layout.fragment_all_sizes_list_item, parent, false))
            }
            AllSizesListTypes.HEIGHT.value -> {
                HeightViewModel(LayoutInflater.from(parent.context).inflate(R.layout.fragment_all_sizes_list_item, parent, false))
            }
            AllSizesListTypes.SHOES.value -> {
                ShoesViewModel(LayoutInflater.from(parent.context).inflate(R.layout.fragment_all_sizes_list_item, parent, false))
            }
            AllSizesListTypes.RINGS.value -> {
                RingsViewModel(LayoutInflater.from(parent.context).inflate(R.layout.fragment_all_sizes_list_item, parent, false))
            }
            AllSizesListTypes.ADDITIONAL.value -> {
                AdditionalInfoViewModel(LayoutInflater.from(parent.context).inflate(R.layout.fragment_all_sizes_list_item, parent, false))
            }
            else -> {
                ClothViewModel(LayoutInflater.from(parent.context).inflate(R.layout.fragment_all_sizes_list_item, parent, false), viewType)
            }
        }

    /**
     * Female users get one more row than others: the bra, which the other list leaves out of the
     * clothing rows. Before updateData the gender is null, so the non-female count is reported. The count must not exceed the positions mapped in getItemViewType, or the extra
     * rows get type -1.
     */
    override fun getItemCount(): Int = when (user?.gender) {
        UserGender.FEMALE.value -> ClothsTypes.values().size + SIZE_SYSTEMS_CELL + HEIGHT_CELL + SHOES_CELL + RINGS_CELL + ADDITIONAL_CELL
        else -> ClothsTypes.values().size - 1 + SIZE_SYSTEMS_CELL + HEIGHT_CELL + SHOES_CELL + RINGS_CELL + ADDITIONAL_CELL
    }

    /**
     * Dispatches on the holder's class, which onCreateViewHolder chose from getItemViewType, so
     * the position is not read here. Each branch sets the texts, the subtitle color and a fresh
     * click listener, overwriting whatever the recycled holder showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SizeSystemViewModel -> {
                holder.title.text = holder.itemView.context.getString(R.string.size_system)
                // Shows the display name for the stored size-system code; getCorrectSizeType
                // returns an empty string for a missing or unknown code, leaving the subtitle
                // blank.
                holder.subtitle.text = getCorrectSizeType(user?.sizeType, holder.itemView.context)
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.SIZE_SYSTEM.value)
                }
            }
            is HeightViewModel -> {
                holder.title.text = holder.itemView.context.getString(R.string.height)
                // isNullOrEmpty treats a missing user, missing sizes, a null height and an empty
                // string alike, so all of them show the add-data prompt in the period color.
                if (user?.sizes?.height.isNullOrEmpty()) {
                    holder.subtitle.text = holder.itemView.context.getString(R.string.add_data)
                    holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.periodColor))
                } else {
                    // Lowercases with the locale LocaleUtils reports as current, so case rules
                    // follow that locale instead of the device default.
                    holder.subtitle.text = user?.sizes?.height?.lowercase(LocaleUtils().currentLocale)
                    holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primaryTextColor))
                }
                (holder.background.layoutParams as MarginLayoutParams).apply {
                    val size = holder.itemView.resources.getDimension(R.dimen.default_margin_large_32dp).toInt()
                    setMargins(leftMargin, topMargin, rightMargin, size)
                    // Assigning the params back makes the view request a new layout; changing the
                    // margins on the object alone would not.
                    holder.background.layoutParams = this
                }
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.HEIGHT.value)
                }
            }
            is ClothViewModel -> {
                // Branches on the clothing type fixed at creation; a type with no branch here sets
                // nothing on the row.
                when (holder.type) {
                    AllSizesListTypes.HATS.value -> {
                        holder.title.text = holder.itemView.context.getString(R.string.hats)
                        if (user?.sizes?.hats.isNullOrEmpty()) {
                            holder.subtitle.text = holder.itemView.context.getString(R.string.add_data)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.periodColor))
                        } else {
                            holder.subtitle.text = user?.sizes?.hats?.lowercase(LocaleUtils().currentLocale)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primaryTextColor))
                        }
                        holder.itemView.setOnClickListener {
                            listener.onItemClicked(AllSizesListTypes.HATS.value)
                        }
                    }
                    AllSizesListTypes.SHIRTS.value -> {
                        holder.title.text = holder.itemView.context.getString(R.string.shirts)
                        if (user?.sizes?.shirts.isNullOrEmpty()) {
                            holder.subtitle.text = holder.itemView.context.getString(R.string.add_data)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.periodColor))
                        } else {
                            holder.subtitle.text = user?.sizes?.shirts?.lowercase(LocaleUtils().currentLocale)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primaryTextColor))
                        }
                        holder.itemView.setOnClickListener {
                            listener.onItemClicked(AllSizesListTypes.SHIRTS.value)
                        }
                    }
                    AllSizesListTypes.TOP.value -> {
                        holder.title.text = holder.itemView.context.getString(R.string.top)
                        if (user?.sizes?.top.isNullOrEmpty()) {
                            holder.subtitle.text = holder.itemView.context.getString(R.string.add_data)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.periodColor))
                        } else {
                            holder.subtitle.text = user?.sizes?.top?.lowercase(LocaleUtils().currentLocale)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primaryTextColor))
                        }
                        holder.itemView.setOnClickListener {
                            listener.onItemClicked(AllSizesListTypes.TOP.value)
                        }
                    }
                    AllSizesListTypes.JEANS.value -> {
                        holder.title.text = holder.itemView.context.getString(R.string.jeans)
                        // && binds tighter than ||, so this reads: no jeans object at all, or both
                        // waist and length empty.
                        if (user?.sizes?.jeans == null ||
                            user?.sizes?.jeans?.waist.isNullOrEmpty() &&
                            user?.sizes?.jeans?.length.isNullOrEmpty()
                        ) {
                            holder.subtitle.text = holder.itemView.context.getString(R.string.add_data)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.periodColor))
                        } else if (!user?.sizes?.jeans?.waist.isNullOrEmpty() &&
                            user?.sizes?.jeans?.length.isNullOrEmpty()
                        ) {
                            holder.subtitle.text = holder.itemView.context.getString(R.string.all_sizes_jeans_value_w, user?.sizes?.jeans?.waist)
                                .lowercase(LocaleUtils().currentLocale)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primaryTextColor))
                        } else if (user?.sizes?.jeans?.waist.isNullOrEmpty() &&
                            !user?.sizes?.jeans?.length.isNullOrEmpty()
                        ) {
                            holder.subtitle.text = holder.itemView.context.getString(R.string.all_sizes_jeans_value_h, user?.sizes?.jeans?.length)
                                .lowercase(LocaleUtils().currentLocale)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primaryTextColor))
                        } else {
                            holder.subtitle.text = holder.itemView.context.getString(
                                R.string.all_sizes_jeans_value,
                                user?.sizes?.jeans?.waist,
                                user?.sizes?.jeans?.length
                            ).lowercase(LocaleUtils().currentLocale)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primaryTextColor))
                        }
                        holder.itemView.setOnClickListener {
                            listener.onItemClicked(AllSizesListTypes.JEANS.value)
                        }
                    }
                    AllSizesListTypes.PANTS.value -> {
                        holder.title.text = holder.itemView.context.getString(R.string.pants)
                        if (user?.sizes?.pants.isNullOrEmpty()) {
                            holder.subtitle.text = holder.itemView.context.getString(R.string.add_data)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.periodColor))
                        } else {
                            holder.subtitle.text = user?.sizes?.pants?.lowercase(LocaleUtils().currentLocale)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primaryTextColor))
                        }
                        holder.itemView.setOnClickListener {
                            listener.onItemClicked(AllSizesListTypes.PANTS.value)
                        }
                    }
                    AllSizesListTypes.SHORTS.value -> {
                        holder.title.text = holder.itemView.context.getString(R.string.shorts)
                        if (user?.sizes?.shorts.isNullOrEmpty()) {
                            holder.subtitle.text = holder.itemView.context.getString(R.string.add_data)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.periodColor))
                        } else {
                            holder.subtitle.text = user?.sizes?.shorts?.lowercase(LocaleUtils().currentLocale)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primaryTextColor))
                        }
                        holder.itemView.setOnClickListener {
                            listener.onItemClicked(AllSizesListTypes.SHORTS.value)
                        }
                    }
                    AllSizesListTypes.PANTIES.value -> {
                        holder.title.text = holder.itemView.context.getString(R.string.panties)
                        if (user?.sizes?.panties.isNullOrEmpty()) {
                            holder.subtitle.text = holder.itemView.context.getString(R.string.add_data)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.periodColor))
                        } else {
                            holder.subtitle.text = user?.sizes?.panties?.lowercase(LocaleUtils().currentLocale)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primaryTextColor))
                        }
                        holder.itemView.setOnClickListener {
                            listener.onItemClicked(AllSizesListTypes.PANTIES.value)
                        }
                    }
                    // Only reached for female users, because getItemViewType maps BRA to a
                    // position (9) only in the female order.
                    AllSizesListTypes.BRA.value -> {
                        holder.title.text = holder.itemView.context.getString(R.string.bra)
                        // The size lives in the bra object's value field; a null bra and an empty
                        // value both fall through to the add-data prompt in the else branch.
                        if (user?.sizes?.bra != null && user?.sizes?.bra?.value.isNullOrEmpty().not()) {
                            holder.subtitle.text = user?.sizes?.bra?.value?.lowercase(LocaleUtils().currentLocale)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primaryTextColor))
                        } else {
                            holder.subtitle.text = holder.itemView.context.getString(R.string.add_data)
                            holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.periodColor))
                        }
                        holder.itemView.setOnClickListener {
                            listener.onItemClicked(AllSizesListTypes.BRA.value)
                        }
                    }
                }
            }
            is ShoesViewModel -> {
                holder.title.text = holder.itemView.context.getString(R.string.shoes)
                if (user?.sizes?.shoes.isNullOrEmpty()) {
                    holder.subtitle.text = holder.itemView.context.getString(R.string.add_data)
                    holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.periodColor))
                } else {
                    // Women's US sizes are shown together with the matching entry of the USAW table
                    if (user?.sizeType == "us" && user?.gender == UserGender.FEMALE.value) {
                        user?.sizes?.shoes?.let { index ->
                            val shoes = holder.subtitle.resources.getStringArray(R.array.shoesSizeUSA)
                            // indexOf looks the stored size up as an exact string in shoesSizeUSA,
                            // and the same index is then read from shoesSizeUSAW. The two arrays
                            // must therefore stay aligned entry for entry; for example, a size at
                            // index 4 of the first is shown with index 4 of the second.
                            val currentIndex = shoes.indexOf(index)
                            val usaw = holder.subtitle.resources.getStringArray(R.array.shoesSizeUSAW)[currentIndex]
                            // The format receives the stored size and the matched USAW entry in
                            // that order, then the result is lowercased.
                            holder.subtitle.text = holder.itemView.context.getString(R.string.usaw_size, index, usaw)
                                .lowercase(LocaleUtils().currentLocale)
                        }
                    } else {
                        holder.subtitle.text = user?.sizes?.shoes?.lowercase(LocaleUtils().currentLocale)
                    }
                    // Set after both branches so the filled color applies to the USAW form and the
                    // plain form alike.
                    holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primaryTextColor))
                }
                (holder.background.layoutParams as MarginLayoutParams).apply {
                    val size = holder.itemView.resources.getDimension(R.dimen.default_margin_large_32dp).toInt()
                    setMargins(leftMargin, topMargin, rightMargin, size)
                    holder.background.layoutParams = this
                }
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.SHOES.value)
                }
            }
            is RingsViewModel -> {
                holder.title.text = holder.itemView.context.getString(R.string.rings)
                // countRings runs here and again for the text; both calls read the same user, so
                // they agree. For example, rightThumb and leftRing set with all other fingers
                // empty gives 2, which fills fingers_set.
                if (countRings(user?.sizes?.rings) == 0) {
                    holder.subtitle.text = holder.itemView.context.getString(R.string.add_data)
                    holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.periodColor))
                } else {
                    holder.subtitle.text = holder.itemView.context.getString(
                        R.string.fingers_set,
                        countRings(user?.sizes?.rings)
                    ).lowercase(LocaleUtils().currentLocale)
                    holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primaryTextColor))
                }
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.RINGS.value)
                }
            }
            is AdditionalInfoViewModel -> {
                holder.title.text = holder.itemView.context.getString(R.string.additional)
                // additional is a collection here, so the subtitle reports how many entries it
                // holds, not their contents; three entries format additional_items with 3.
                if (user?.sizes?.additional.isNullOrEmpty()) {
                    holder.subtitle.text = holder.itemView.context.getString(R.string.add_data)
                    holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.periodColor))
                } else {
                    holder.subtitle.text = holder.itemView.context.getString(
                        R.string.additional_items,
                        user?.sizes?.additional?.size
                    ).lowercase(LocaleUtils().currentLocale)
                    holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primaryTextColor))
                }
                holder.itemView.setOnClickListener {
                    listener.onItemClicked(AllSizesListTypes.ADDITIONAL.value)
                }
            }
        }
    }

    /**
     * Maps the stored code to a display entry by fixed index into size_system_values: us 0, uk 1,
     * eu 2, jp 3, so "uk" returns the second entry. The match is exact and case-sensitive; any
     * other code, null included, returns an empty string. The array order must match these
     * indexes.
     */
    private fun getCorrectSizeType(size: String?, context: Context): String = when (size) {
        "us" -> context.resources.getStringArray(R.array.size_system_values)[0]
        "uk" -> context.resources.getStringArray(R.array.size_system_values)[1]
        "eu" -> context.resources.getStringArray(R.array.size_system_values)[2]
        "jp" -> context.resources.getStringArray(R.array.size_system_values)[3]
        else -> ""
    }

    /**
     * Both orders share positions 0 to 8; the female order inserts BRA at 9 and moves HATS, RINGS
     * and ADDITIONAL down to 10 to 12. The returned type decides which holder class
     * onCreateViewHolder builds and, for clothing rows, becomes the ClothViewModel's type.
     * Positions beyond those listed return -1.
     */
    override fun getItemViewType(position: Int): Int = when (user?.gender) {
        UserGender.FEMALE.value -> {
            when (position) {
                0 -> AllSizesListTypes.SIZE_SYSTEM.value
                1 -> AllSizesListTypes.HEIGHT.value
                2 -> AllSizesListTypes.SHOES.value
                3 -> AllSizesListTypes.TOP.value
                4 -> AllSizesListTypes.SHIRTS.value
                5 -> AllSizesListTypes.JEANS.value
                6 -> AllSizesListTypes.PANTS.value
                7 -> AllSizesListTypes.SHORTS.value
                8 -> AllSizesListTypes.PANTIES.value
                9 -> AllSizesListTypes.BRA.value
                10 -> AllSizesListTypes.HATS.value
                11 -> AllSizesListTypes.RINGS.value
                12 -> AllSizesListTypes.ADDITIONAL.value
                else -> -1
            }
        }
        else -> {
            when (position) {
                0 -> AllSizesListTypes.SIZE_SYSTEM.value
                1 -> AllSizesListTypes.HEIGHT.value
                2 -> AllSizesListTypes.SHOES.value
                3 -> AllSizesListTypes.TOP.value
                4 -> AllSizesListTypes.SHIRTS.value
                5 -> AllSizesListTypes.JEANS.value
                6 -> AllSizesListTypes.PANTS.value
                7 -> AllSizesListTypes.SHORTS.value
                8 -> AllSizesListTypes.PANTIES.value
                9 -> AllSizesListTypes.HATS.value
                10 -> AllSizesListTypes.RINGS.value
                11 -> AllSizesListTypes.ADDITIONAL.value
                else -> -1
            }
        }
    }

    /**
     * Replaces the stored user and redraws every row. A full refresh fits here because a new
     * gender can change both the row count and which category sits at each position.
     */
    fun updateData(userModel: UserModel) {
        user = userModel
        notifyDataSetChanged()
    }

    // Number of fingers with a ring size set; a missing model counts as none
    private fun countRings(rings: RingsModel?): Int {
        // Each of the ten finger fields adds one when non-empty, so the result runs from 0 to 10;
        // with only rightIndex and rightMiddle set it returns 2.
        var count = 0
        if (!rings?.rightThumb.isNullOrEmpty()) {
            count++
        }
        if (!rings?.rightIndex.isNullOrEmpty()) {
            count++
        }
        if (!rings?.rightMiddle.isNullOrEmpty()) {
            count++
        }
        if (!rings?.rightRing.isNullOrEmpty()) {
            count++
        }
        if (!rings?.rightPinky.isNullOrEmpty()) {
            count++
        }
        if (!rings?.leftThumb.isNullOrEmpty()) {
            count++
        }
        if (!rings?.leftIndex.isNullOrEmpty()) {
            count++
        }
        if (!rings?.leftMiddle.isNullOrEmpty()) {
            count++
        }
        if (!rings?.leftRing.isNullOrEmpty()) {
            count++
        }
        if (!rings?.leftPinky.isNullOrEmpty()) {
            count++
        }
        return count
    }

    /**
     * Each constant is one fixed row outside the ClothsTypes entries; getItemCount adds all five
     * to the clothing count.
     */
    private companion object {
        const val SIZE_SYSTEMS_CELL = 1
        const val HEIGHT_CELL = 1
        const val SHOES_CELL = 1
        const val RINGS_CELL = 1
        const val ADDITIONAL_CELL = 1
    }

}

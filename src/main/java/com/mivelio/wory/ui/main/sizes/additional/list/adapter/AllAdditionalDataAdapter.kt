/*
 * Shows a profile's additional size entries in a list, reusing the all-sizes item layout with its
 * more button hidden. updateData replaces the whole list from a UserModel and redraws every row,
 * and a tap on a row reports that entry's id to the listener.
 */
package com.mivelio.wory.ui.main.sizes.additional.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.model.AdditionalDataModel
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.additional.list.listener.OnAdditionalDataClickListener

/**
 * Lists the user's additional size entries, brand as the title and note below it; empty until
 * updateData is called.
 */
class AllAdditionalDataAdapter(
    private val listener: OnAdditionalDataClickListener
) : RecyclerView.Adapter<AllAdditionalDataAdapter.AllAdditionalDataViewHolder>() {

    private var items: List<AdditionalDataModel> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AllAdditionalDataViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.fragment_all_sizes_list_item, parent, false)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: AllAdditionalDataViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.brand
        holder.subtitle.text = item.note
        // The listener is set again on every bind and captures this row's item, so a recycled view
        // reports the right id.
        holder.itemView.setOnClickListener { listener.onAdditionalDataClicked(item.id) }
    }

    fun updateData(profile: UserModel) {
        // A profile with no sizes or no additional list gives an empty list rather than null.
        items = profile.sizes?.additional.orEmpty()
        notifyDataSetChanged()
    }

    inner class AllAdditionalDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_title)
        val subtitle: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_subtitle)

        init {
            // Hidden once per holder, since the shared layout has a more button that this list
            // does not use.
            view.findViewById<View>(R.id.b_fragment_all_sizes_list_item_more).visibility = View.GONE
        }
    }
}

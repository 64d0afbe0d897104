/*
 * Shows a relation's additional size entries as a RecyclerView list, with one row per element of
 * user.sizes.additional. Each row shows the entry's brand as its title and its note as its
 * subtitle. The row count and every bind read that same list from the relation each time. A click
 * on a row passes that entry's id to the listener.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.ui.main.home.friends.sizes.additional.listener.OnRelationAllAdditionalDataClicked

/**
 * Takes the relation whose additional sizes are listed. A null relation gives an empty list.
 */
class RelationsAllAdditionalDataAdapter(
    private val user: Relations?,
    private val listener: OnRelationAllAdditionalDataClicked
) : RecyclerView.Adapter<RelationsAllAdditionalDataAdapter.RelationsAllAdditionalDataViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RelationsAllAdditionalDataViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.fragment_all_sizes_list_item,
            parent,
            false
        )
        return RelationsAllAdditionalDataViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null relation or a null additional list both count as zero rows. For example,
        // additional = null gives 0.
        return user?.sizes?.additional?.size ?: 0
    }

    override fun onBindViewHolder(holder: RelationsAllAdditionalDataViewHolder, position: Int) {
        if (user != null) {
            holder.title.text = user.sizes.additional?.get(position)?.brand
            holder.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.primaryTextColor))
            holder.subtitle.text = user.sizes.additional?.get(position)?.note

            holder.itemView.setOnClickListener {
                // The id is looked up when the row is clicked, not when it is bound, and it may be
                // null.
                listener.onAdditionalItemClicked(user.sizes.additional?.get(position)?.id)
            }
        }
    }

    /**
     * Looks up both text views once per row view, so later binds reuse them.
     */
    inner class RelationsAllAdditionalDataViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_title)
        val subtitle: TextView = view.findViewById(R.id.tv_fragment_all_sizes_list_item_subtitle)
    }
}

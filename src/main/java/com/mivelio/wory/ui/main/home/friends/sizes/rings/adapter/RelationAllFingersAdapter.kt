/*
 * Shows a fixed list of ring entries as rows, each with a localized finger name and its size, and
 * reports taps back through the listener. onCreateViewHolder inflates a row, and the holder looks
 * up its two text views once. onBindViewHolder then fills those views from the entry at the given
 * position, using getCorrectTitle to turn the ring type into a string resource. The list is passed
 * in at construction and never replaced, so the row count stays what getItemCount first reports.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.rings.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.home.friends.sizes.rings.model.RelationRingItemModel
import com.mivelio.wory.ui.main.sizes.enums.RingTypes
import com.mivelio.wory.ui.main.sizes.rings.list.listener.OnFingerSelectedListener

class RelationAllFingersAdapter(private val listener: OnFingerSelectedListener, private val list: List<RelationRingItemModel>) :
    RecyclerView.Adapter<RelationAllFingersAdapter.RelationFingerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelationFingerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_all_fingers_fragment, parent, false)
        return RelationFingerViewHolder(view)
    }

    inner class RelationFingerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_item_all_fingers_title)
        val subtitle: TextView = view.findViewById(R.id.tv_item_all_fingers_subtitle)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RelationFingerViewHolder, position: Int) {

        holder.title.text = getCorrectTitle(list[position].type, holder.itemView.context)
        holder.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.blackButtonTextColor))
        // The size is nullable; a null size leaves the subtitle with no text.
        holder.subtitle.text = list[position].size
        holder.subtitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.alternativeTextColor))

        // A tap passes only that row's ring type to the listener, not its size.
        holder.itemView.setOnClickListener {
            listener.onFingerSelected(list[position].type)
        }
    }

    /**
     * Each enum value maps to its own string resource, with no else branch. A null context makes
     * the title an empty string instead of failing.
     */
    private fun getCorrectTitle(type: RingTypes, context: Context?): String {
        // The resource id is chosen first and looked up only if a context is present.
        return context?.getString(
            when (type) {
                RingTypes.RIGHT_THUMB -> R.string.right_thumb
                RingTypes.RIGHT_INDEX -> R.string.right_index
                RingTypes.RIGHT_MIDDLE -> R.string.right_middle
                RingTypes.RIGHT_RING -> R.string.right_ring
                RingTypes.RIGHT_PINKY -> R.string.right_pincky
                RingTypes.LEFT_THUMB -> R.string.left_thumb
                RingTypes.LEFT_INDEX -> R.string.left_index
                RingTypes.LEFT_MIDDLE -> R.string.left_middle
                RingTypes.LEFT_RING -> R.string.left_ring
                RingTypes.LEFT_PINKY -> R.string.left_pincky
            }
        ) ?: ""
    }

}

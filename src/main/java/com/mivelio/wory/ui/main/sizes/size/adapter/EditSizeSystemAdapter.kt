/*
 * Shows a fixed set of four size-system cards in a RecyclerView and highlights the one at
 * selectedItem. Labels come from the size_system_values string array, which is read whenever a
 * view holder is created. A click reports the holder's position to the listener, and the selection
 * changes only when updateSelectedItem is called. Margins alternate by position, so rows 0 and 2
 * differ from rows 1 and 3.
 */
package com.mivelio.wory.ui.main.sizes.size.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.mivelio.wory.R
import com.mivelio.wory.ui.main.sizes.size.listener.EditSizeSystemItemClickListener

class EditSizeSystemAdapter(private  val listener:EditSizeSystemItemClickListener) : RecyclerView.Adapter<EditSizeSystemAdapter.EditSizeSystemViewHolder?>() {

    /**
     * Null until the first view holder is created; while it is null, binding leaves the label
     * unchanged.
     */
    private var listOfNames :  Array<String>? = null
    /**
     * Starts at 0, so the first card shows as selected before any call to updateSelectedItem.
     */
    private var selectedItem:Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditSizeSystemViewHolder {
        val context = parent.context
        // The array needs at least four entries, because getItemCount always returns 4 and
        // position indexes it directly.
        listOfNames = context.resources.getStringArray(R.array.size_system_values)
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.edit_size_item_item, parent, false)

        return EditSizeSystemViewHolder(view)
    }

    override fun onBindViewHolder(holder: EditSizeSystemViewHolder, position: Int) {

        listOfNames?.let {
            holder.text.text = listOfNames!![position]
        }
        holder.text.background = ColorDrawable(Color.parseColor("#ffffff"))
        // Both branches set elevation, alpha and text colour, so a recycled holder never keeps the
        // previous row's highlight.
        if (position == selectedItem ) {
            holder.card.cardElevation = 2f
            holder.card.alpha = 1f
            holder.text.setTextColor(Color.parseColor("#000000"))
        } else {
            holder.card.cardElevation = 0f
            holder.card.alpha = 0.5f
            holder.text.setTextColor(Color.parseColor("#666666"))
        }

        // Position 0 gets the 16dp dimension on the left and 4dp on the right, while position 1
        // gets the reverse. The cast assumes the card is the item's root view.
        if (position == 0 || position == 2) {
            val params = holder.card.layoutParams as RecyclerView.LayoutParams
            params.leftMargin =
                holder.card.resources.getDimension(R.dimen.corner_radius_item_smaller_calendar_16dp)
                    .toInt()
            params.rightMargin =
                holder.card.resources.getDimension(R.dimen.padding_card_items_4dp).toInt()
        } else {
            val params = holder.card.layoutParams as RecyclerView.LayoutParams
            params.leftMargin =
                holder.card.resources.getDimension(R.dimen.padding_card_items_4dp)
                    .toInt()
            params.rightMargin =
                holder.card.resources.getDimension(R.dimen.corner_radius_item_smaller_calendar_16dp).toInt()
        }
    }

    fun updateSelectedItem(item:Int){
        selectedItem = item
        // Rebinds all four rows, so the previously selected card also loses its highlight.
        notifyDataSetChanged()

    }
    fun getCurrentSelectedItem():Int{
       return selectedItem
    }

    override fun getItemCount(): Int {
        return 4
    }


    inner class EditSizeSystemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val card: CardView = view.findViewById(R.id.cv_edit_size_item_item_card)
        val text: TextView = view.findViewById(R.id.tv_edit_size_item_item_name)


        init {
            view.setOnClickListener {
                // adapterPosition can be RecyclerView.NO_POSITION when the holder is not bound,
                // and it is passed on unchanged.
                listener.onItemClicked(adapterPosition)
            }
        }
    }
}

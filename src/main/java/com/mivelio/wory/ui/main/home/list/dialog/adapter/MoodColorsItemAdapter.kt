/*
 * Binds each mood color cell of a grid: its icon, name, a premium or limited label with an
 * optional price, and a frame and check mark showing whether the cell is the current color. The
 * color type picks the label: SUBSCRIPTION shows the premium label and hides the price, PURCHASE
 * shows the limited label and the price, and any other type hides both. A tap only reports the
 * cell's MoodColor to the listener; the highlight moves only when setNewCurrentColor is called or
 * the adapter is rebuilt with a new currentColor.
 */
package com.mivelio.wory.ui.main.home.list.dialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.utils.MoodUtils
import com.mivelio.wory.core.utils.RoundedBackgroundDrawable
import com.mivelio.wory.ui.main.home.list.dialog.enum_.ColorOrderType
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.mivelio.wory.ui.main.home.list.dialog.interface_.OnMoodColorSelectedListener
import com.mivelio.wory.ui.main.home.list.dialog.model.MoodColor

class MoodColorsItemAdapter(
    private val list: List<MoodColor>,
    private var currentColor: MoodColors,
    private val listener: OnMoodColorSelectedListener,
    private val moodUtils: MoodUtils
) : RecyclerView.Adapter<MoodColorsItemAdapter.MoodColorsItemViewHolder>() {

    //Public methods

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoodColorsItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.mood_colors_item_item, parent, false)
        return MoodColorsItemViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: MoodColorsItemViewHolder,
        position: Int
    ) {
        with(holder) {
            color.setBackground(RoundedBackgroundDrawable())

            // Each cell's icon is drawn from its own color and mood, not from the current
            // selection.
            moodUtils.initMoodIcon(color, list[position].color, list[position].mood)


            // Selection is plain equality with currentColor; for example, if currentColor is
            // SUNNY, only cells whose color is SUNNY show the check and a selected frame.
            color.isSelected = list[position].color == currentColor
            colorName.text =
                holder.colorName.resources.getString(list[position].color.colorName)
            // Recycled holders keep the visibility from their last bind, so every branch sets both
            // the label and the price container.
            when (list[position].color.colorType) {
                //Set label and price container.
                ColorOrderType.SUBSCRIPTION -> {
                    labelContainer.visibility = View.VISIBLE
                    priceContainer.visibility = View.INVISIBLE
                    labelContainer.background = ContextCompat.getDrawable(
                        labelContainer.context,
                        R.drawable.ic_mood_colors_premium
                    )
                    label.text = label.context.getString(R.string.premium)
                }
                ColorOrderType.PURCHASE -> {
                    labelContainer.visibility = View.VISIBLE
                    priceContainer.visibility = View.VISIBLE
                    labelContainer.background = ContextCompat.getDrawable(
                        labelContainer.context,
                        R.drawable.mood_colors_item_limited_label
                    )
                    label.text = label.context.getString(R.string.limited)

                }
                else -> {
                    priceContainer.visibility = View.INVISIBLE
                    labelContainer.visibility = View.INVISIBLE

                }
            }

            // The frame drawable depends on the color type only for the selected cell; every
            // unselected cell gets the same not_selected frame whatever its type.
            if (color.isSelected) {
                check.visibility = View.VISIBLE


                when (list[position].color.colorType) {
                    //Set frame for different color types.
                    ColorOrderType.PURCHASE -> {
                        frame.background = ContextCompat.getDrawable(
                            frame.context,
                            R.drawable.mood_color_background_state_limited
                        )
                    }
                    ColorOrderType.SUBSCRIPTION -> {
                        frame.background = ContextCompat.getDrawable(
                            color.context,
                            R.drawable.mood_colors_background_state_premium
                        )
                    }
                    else -> {
                        frame.background =
                            ContextCompat.getDrawable(
                                color.context,
                                R.drawable.mood_color_background_state_selected
                            )
                    }
                }
            } else {
                check.visibility = View.INVISIBLE
                frame.background = ContextCompat.getDrawable(
                    color.context,
                    R.drawable.mood_color_background_state_not_selected
                )
            }

            // The listener is reset on each bind and reports the item at the position this bind
            // was made for.
            itemView.setOnClickListener {
                listener.onMoodColorSelected(list[position])
            }
        }
    }

    /**
     * Indexes the list directly, so a position outside 0 until itemCount throws.
     */
    fun getItemAt(position: Int) = list[position]

    /**
     * Rebinds every cell, so the check and frame move to the cells matching the new color.
     */
    fun setNewCurrentColor(color: MoodColors) {
        this.currentColor = color
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    /**
     * Views are looked up once per holder and reused across binds.
     */
    inner class MoodColorsItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val color: ImageView = view.findViewById(R.id.moodColorsItemItem)
        val frame: ConstraintLayout = view.findViewById(R.id.moodColorsItemFrame)
        val check: View = view.findViewById(R.id.moodColorsChecked)
        val priceContainer: ConstraintLayout = view.findViewById(R.id.priceContainer)
        val colorName: TextView = view.findViewById(R.id.moodColorsItemName)
        val labelContainer: ConstraintLayout = view.findViewById(R.id.labelContainer)
        val label: TextView = view.findViewById(R.id.label)

    }
}

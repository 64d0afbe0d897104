/*
 * Shows a fixed list of ten fingers in a RecyclerView, each row giving the finger's name and its
 * saved ring size, or an add-data prompt when no size is stored. Positions 0 to 4 are the right
 * hand from thumb to pinky and positions 5 to 9 are the left hand in the same order. updateData
 * stores the user model and rebinds every row. onBindViewHolder turns each position into a finger
 * with a hard-coded when, reads that finger's ring field, and sets a click handler that passes the
 * matching RingTypes value to the listener. Until updateData is first called the model is null, so
 * every row shows the prompt.
 */
package com.mivelio.wory.ui.main.sizes.rings.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.mivelio.wory.R
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.sizes.enums.RingTypes
import com.mivelio.wory.ui.main.sizes.rings.list.listener.OnFingerSelectedListener

/**
 * The adapter only reports which finger was tapped, as a RingTypes value; what happens next is up
 * to the listener it was given.
 */
class FingersAdapter(
    private val listener: OnFingerSelectedListener
) : RecyclerView.Adapter<FingersAdapter.FingerViewHolder>() {

    /**
     * Null until updateData runs. Every bind reads whatever model was assigned last, so the rows
     * show data only from the most recent update.
     */
    private var userModel: UserModel? = null

    /**
     * Looks up the title and subtitle views once when the holder is created, so rebinding a
     * recycled row does not search the view tree again.
     */
    inner class FingerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_item_all_fingers_title)
        val subtitle: TextView = view.findViewById(R.id.tv_item_all_fingers_subtitle)
    }

    /**
     * Every row inflates the same layout. attachToRoot is false because RecyclerView attaches the
     * item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FingerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_all_fingers_fragment, parent, false)
        return FingerViewHolder(view)
    }

    /**
     * Each branch sets the title, the subtitle text, the subtitle colour and the click listener,
     * because recycled holders keep their old state. For example, a holder that showed a size at
     * position 0 and is rebound at position 7 with an empty leftMiddle gets the add_data text and
     * periodColor again, and it reports LEFT_MIDDLE on tap instead of RIGHT_THUMB.
     */
    override fun onBindViewHolder(holder: FingerViewHolder, position: Int) {
        when (position) {
            0 -> {
                holder.title.text = holder.itemView.context.getString(R.string.right_thumb)
                // A null or empty stored value both count as missing, so rightThumb = "" takes the
                // prompt branch just like a missing rings object.
                if (userModel != null && !userModel?.sizes?.rings?.rightThumb.isNullOrEmpty()) {
                    // userModel is a mutable property, so Kotlin cannot smart-cast it after the
                    // null check; the safe-call chain is repeated for that reason.
                    holder.subtitle.text = userModel?.sizes?.rings?.rightThumb
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.primaryTextColor
                        )
                    )
                } else {
                    // Shown when there is no size for this finger, in periodColor so it stands
                    // apart from real values shown in primaryTextColor.
                    holder.subtitle.text =
                        holder.itemView.context.getString(R.string.add_data)
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.periodColor
                        )
                    )
                }
                // Replaces any listener left from an earlier bind, so each tap reports the finger
                // for the row's current position.
                holder.itemView.setOnClickListener {
                    listener.onFingerSelected(RingTypes.RIGHT_THUMB)
                }
            }

            // Right index finger. This branch follows the same pattern as position 0, reading the
            // rightIndex field.
            1 -> {
                holder.title.text = holder.itemView.context.getString(R.string.right_index)
                if (userModel != null && !userModel?.sizes?.rings?.rightIndex.isNullOrEmpty()) {
                    holder.subtitle.text = userModel?.sizes?.rings?.rightIndex
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.primaryTextColor
                        )
                    )
                } else {
                    holder.subtitle.text =
                        holder.itemView.context.getString(R.string.add_data)
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.periodColor
                        )
                    )
                }
                holder.itemView.setOnClickListener {
                    listener.onFingerSelected(RingTypes.RIGHT_INDEX)
                }
            }

            // Right middle finger, read from the rightMiddle field, with the same
            // show-value-or-prompt logic.
            2 -> {
                holder.title.text = holder.itemView.context.getString(R.string.right_middle)
                if (userModel != null && !userModel?.sizes?.rings?.rightMiddle.isNullOrEmpty()) {
                    holder.subtitle.text = userModel?.sizes?.rings?.rightMiddle
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.primaryTextColor
                        )
                    )
                } else {
                    holder.subtitle.text =
                        holder.itemView.context.getString(R.string.add_data)
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.periodColor
                        )
                    )
                }
                holder.itemView.setOnClickListener {
                    listener.onFingerSelected(RingTypes.RIGHT_MIDDLE)
                }
            }

            // Right ring finger, read from the rightRing field.
            3 -> {
                holder.title.text = holder.itemView.context.getString(R.string.right_ring)
                if (userModel != null && !userModel?.sizes?.rings?.rightRing.isNullOrEmpty()) {
                    holder.subtitle.text = userModel?.sizes?.rings?.rightRing
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.primaryTextColor
                        )
                    )
                } else {
                    holder.subtitle.text =
                        holder.itemView.context.getString(R.string.add_data)
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.periodColor
                        )
                    )
                }
                holder.itemView.setOnClickListener {
                    listener.onFingerSelected(RingTypes.RIGHT_RING)
                }
            }

            // Right pinky, read from the rightPinky field. This is the last row for the right
            // hand.
            4 -> {
                holder.title.text = holder.itemView.context.getString(R.string.right_pincky)
                if (userModel != null && !userModel?.sizes?.rings?.rightPinky.isNullOrEmpty()) {
                    holder.subtitle.text = userModel?.sizes?.rings?.rightPinky
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.primaryTextColor
                        )
                    )
                } else {
                    holder.subtitle.text =
                        holder.itemView.context.getString(R.string.add_data)
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.periodColor
                        )
                    )
                }
                holder.itemView.setOnClickListener {
                    listener.onFingerSelected(RingTypes.RIGHT_PINKY)
                }
            }

            // The left hand starts here at position 5 and follows the same thumb-to-pinky order as
            // positions 0 to 4.
            5 -> {
                holder.title.text = holder.itemView.context.getString(R.string.left_thumb)
                if (userModel != null && !userModel?.sizes?.rings?.leftThumb.isNullOrEmpty()) {
                    holder.subtitle.text = userModel?.sizes?.rings?.leftThumb
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.primaryTextColor
                        )
                    )
                } else {
                    holder.subtitle.text =
                        holder.itemView.context.getString(R.string.add_data)
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.periodColor
                        )
                    )
                }
                holder.itemView.setOnClickListener {
                    listener.onFingerSelected(RingTypes.LEFT_THUMB)
                }
            }

            // Left index finger, read from the leftIndex field.
            6 -> {
                holder.title.text = holder.itemView.context.getString(R.string.left_index)
                if (userModel != null && !userModel?.sizes?.rings?.leftIndex.isNullOrEmpty()) {
                    holder.subtitle.text = userModel?.sizes?.rings?.leftIndex
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.primaryTextColor
                        )
                    )
                } else {
                    holder.subtitle.text =
                        holder.itemView.context.getString(R.string.add_data)
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.periodColor
                        )
                    )
                }
                holder.itemView.setOnClickListener {
                    listener.onFingerSelected(RingTypes.LEFT_INDEX)
                }
            }

            // Left middle finger, read from the leftMiddle field.
            7 -> {
                holder.title.text = holder.itemView.context.getString(R.string.left_middle)
                if (userModel != null && !userModel?.sizes?.rings?.leftMiddle.isNullOrEmpty()) {
                    holder.subtitle.text = userModel?.sizes?.rings?.leftMiddle
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.primaryTextColor
                        )
                    )
                } else {
                    holder.subtitle.text =
                        holder.itemView.context.getString(R.string.add_data)
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.periodColor
                        )
                    )
                }
                holder.itemView.setOnClickListener {
                    listener.onFingerSelected(RingTypes.LEFT_MIDDLE)
                }
            }

            // Left ring finger, read from the leftRing field.
            8 -> {
                holder.title.text = holder.itemView.context.getString(R.string.left_ring)
                if (userModel != null && !userModel?.sizes?.rings?.leftRing.isNullOrEmpty()) {
                    holder.subtitle.text = userModel?.sizes?.rings?.leftRing
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.primaryTextColor
                        )
                    )
                } else {
                    holder.subtitle.text =
                        holder.itemView.context.getString(R.string.add_data)
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.periodColor
                        )
                    )
                }
                holder.itemView.setOnClickListener {
                    listener.onFingerSelected(RingTypes.LEFT_RING)
                }
            }

            // Left pinky, read from the leftPinky field. This is the last position the when
            // handles.
            9 -> {
                holder.title.text = holder.itemView.context.getString(R.string.left_pincky)
                if (userModel != null && !userModel?.sizes?.rings?.leftPinky.isNullOrEmpty()) {
                    holder.subtitle.text = userModel?.sizes?.rings?.leftPinky
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.primaryTextColor
                        )
                    )
                } else {
                    holder.subtitle.text =
                        holder.itemView.context.getString(R.string.add_data)
                    holder.subtitle.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.periodColor
                        )
                    )
                }
                holder.itemView.setOnClickListener {
                    listener.onFingerSelected(RingTypes.LEFT_PINKY)
                }
            }
        }
    }

    /**
     * The row count is fixed at ten and does not depend on the model. It must match the when
     * branches 0 to 9: a higher position would match no branch and keep whatever a recycled holder
     * last showed.
     */
    override fun getItemCount() = 10

    /**
     * Replaces the whole model, not single fields. The item count never changes, so a full
     * data-set-changed notice is enough to make all ten rows rebind against it.
     */
    fun updateData(userModel: UserModel) {
        // Assigned before the notification so the binds it triggers read the new model.
        this.userModel = userModel
        notifyDataSetChanged()
    }
}

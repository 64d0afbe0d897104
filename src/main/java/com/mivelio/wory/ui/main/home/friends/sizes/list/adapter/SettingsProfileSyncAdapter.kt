/*
 * Shows a list of Relations followed by one extra "add friend" block in a RecyclerView.
 * getItemViewType picks type 0 for positions inside the list and type 1 for the trailing block,
 * and onCreateViewHolder and onBindViewHolder branch on that type. An edit-mode flag decides
 * whether each friend row shows its mood icon or its drag, delete and rename controls. Drag moves
 * reorder the backing list in place, and currentUsersPositions reads the resulting order back out.
 * Row clicks look up the Relations at the holder's current position and pass it to the listener.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mivelio.wory.R
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.core.utils.MoodUtils
import com.mivelio.wory.core.utils.RoundedBackgroundDrawable
import com.mivelio.wory.core.utils.clickWithDebounce
import com.mivelio.wory.ui.main.home.friends.list.listener.ItemTouchHelperAdapter
import com.mivelio.wory.ui.main.home.friends.list.listener.OnRelationsClickListener
import com.mivelio.wory.ui.main.home.friends.sizes.list.callback.OnShareLinkClickedListener
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors

import java.util.Collections

import timber.log.Timber

/**
 * The backing list is replaced by update and changed in place by onMove and deleteItem, and the
 * click handlers in FriendViewHolder read from it.
 */
class SettingsProfileSyncAdapter(
    private var list: MutableList<Relations>,
    private val listener: OnRelationsClickListener,
    private val onShareLinkClicked: OnShareLinkClickedListener,
    private val utils: MoodUtils
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    /**
     * Only updateState changes this flag, and onBindViewHolder reads it on every bind.
     */
    private var isInEditMod = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0)
            FriendViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.friends_list_item, parent, false)
            )
        else
            AddFriendViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_add_friend_block, parent, false)
            )

    // The extra trailing item is the "add friend" block
    override fun getItemCount(): Int = list.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FriendViewHolder) {
            holder.mood.background = RoundedBackgroundDrawable()
            holder.name.text = list[position].name.lowercase(LocaleUtils().currentLocale)
            // The mood icon is set INVISIBLE rather than GONE, so it keeps its space in the row
            // while the edit controls are shown.
            if (isInEditMod) {
                holder.dragToggle.visibility = VISIBLE
                holder.delete.visibility = VISIBLE
                holder.rename.visibility = VISIBLE
                holder.mood.visibility = INVISIBLE
            } else {
                holder.mood.visibility = VISIBLE
                holder.dragToggle.visibility = INVISIBLE
                holder.delete.visibility = INVISIBLE
                holder.rename.visibility = INVISIBLE
            }

            val color = MoodColors.from(list[position].moodColor)
            // If the friend has no todayData, MoodType.NONE's value is passed as the mood instead.
            val mood = list[position].todayData?.mood() ?: MoodType.NONE.value
            utils.initMoodIcon(holder.mood, color, mood)
        } else {
            (holder as AddFriendViewHolder).let {
                it.title.text = it.title.context.getString(R.string.add_friens_title)
                it.subtitle.text = it.subtitle.context.getString(R.string.add_friens_subtitle)
                it.button.text = it.button.context.getString(R.string.add_friens_button)
            }
        }
    }

    /**
     * Example: with 3 friends, positions 0 to 2 are type 0 and position 3 is type 1, the add
     * block.
     */
    override fun getItemViewType(position: Int): Int = if (position < list.size) 0 else 1

    /**
     * Both the in-place swaps and notifyItemMoved are needed so the list order and the on-screen
     * order stay the same.
     */
    override fun onMove(fromPosition: Int, toPosition: Int): Boolean {
        // Items can't be moved onto the trailing "add friend" block
        if (toPosition == list.size) {
            Timber.e("firstCheckFailure")

            return false
        }

        Timber.e("firstCheckSuccess")

        // Adjacent swaps shift each item between the two positions by one. Example: moving 0 to 2
        // swaps (0,1) and then (1,2), so A,B,C becomes B,C,A.
        if (fromPosition < toPosition)
            for (i in fromPosition until toPosition)
                Collections.swap(list, i, i + 1)
        else
            for (i in fromPosition downTo toPosition + 1)
                Collections.swap(list, i, i - 1)

        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * toMutableList makes a new list, so later moves and deletes do not change the caller's list.
     */
    fun update(newList: List<Relations>) {
        list = newList.toMutableList()
        notifyDataSetChanged()
    }

    fun updateState(isEditMode: Boolean) {
        isInEditMod = isEditMode
        notifyDataSetChanged()
    }

    /**
     * The index is found by equality before the removal, because notifyItemRemoved needs the
     * position the item had before it was removed.
     */
    fun deleteItem(item: Relations) {
        val index = list.indexOf(item)
        list.remove(item)
        notifyItemRemoved(index)
    }

    /**
     * Each id is followed by a comma, so ids 5 and 9 give "5,9," and an empty list gives an empty
     * string.
     */
    val currentUsersPositions: String get() = list.fold(StringBuilder()) { acc, it ->
        acc.append(it.id).append(",")
    }.toString()

    inner class FriendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.friendsListItemName)
        val steps: TextView = view.findViewById(R.id.friendsListItemSteps)
        val bpm: TextView = view.findViewById(R.id.friendsListItemBpm)
        val mood: ImageView = view.findViewById(R.id.friendsListItemMood)
        val delete: TextView = view.findViewById(R.id.friendsListDelete)
        val rename: TextView = view.findViewById(R.id.friendsListRename)
        val dragToggle: ImageView = view.findViewById(R.id.friendsListDragToggle)

        init {
            itemView.clickWithDebounce {
                // The position is checked against NO_POSITION because a pending layout update can
                // leave the holder without a valid adapter position. In that case the click is
                // ignored.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onRelationsClickListener(
                        list[position],
                        position
                    )
                }
            }

            delete.clickWithDebounce {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onRelationsDeleteClickListener(list[position])
                }
            }
            rename.clickWithDebounce {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onRelationsRenameClickListener(list[position])
                }
            }
        }
    }

    inner class AddFriendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val button: Button = view.findViewById(R.id.button)
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)

        init {
            // The add block has no item behind it, so its click only notifies onShareLinkClicked.
            button.setOnClickListener {
                onShareLinkClicked.onShareLinkClicked()
            }
        }
    }
}

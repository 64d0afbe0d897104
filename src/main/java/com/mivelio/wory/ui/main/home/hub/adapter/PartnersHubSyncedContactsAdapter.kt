/*
 * Shows synced contacts, each with an action button styled by its status, and supports filtering
 * by text. It keeps two lists: allContacts is the full set and displayingItems is the rows shown.
 * onBindViewHolder and getItemCount read only displayingItems. setNewItems replaces both lists,
 * and filter rebuilds displayingItems from allContacts, then redraws everything. Button taps hand
 * the shown contact to the callback.
 */
package com.mivelio.wory.ui.main.home.hub.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.ui.main.home.hub.listner.OnSyncedContactClickListener
import com.mivelio.wory.ui.main.home.hub.model.ContactStatus
import com.mivelio.wory.ui.main.home.hub.model.SyncedContact

class PartnersHubSyncedContactsAdapter(
    private val callback: OnSyncedContactClickListener,
    list: List<SyncedContact> = arrayListOf()
) : RecyclerView.Adapter<PartnersHubSyncedContactsAdapter.PartnersHubSyncedContactViewHolder>() {

    /**
     * Unfiltered source that filter reads from; only setNewItems changes it after construction.
     */
    private var allContacts: List<SyncedContact> = list
    /**
     * Copied with toMutableList so filter can clear and refill it without also emptying
     * allContacts or the caller's list.
     */
    var displayingItems = list.toMutableList()

    inner class PartnersHubSyncedContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.syncContactsItemName)
        val status: ImageView = view.findViewById(R.id.syncContactsItemStatus)
        val btn: Button = view.findViewById(R.id.syncContactsItemBtn)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnersHubSyncedContactViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.sync_contacts_item, parent, false)
        return PartnersHubSyncedContactViewHolder(view)
    }

    override fun onBindViewHolder(holder: PartnersHubSyncedContactViewHolder, position: Int) {
        holder.name.text = displayingItems[position].name
        // The status icon is hidden on every row, so only the button shows the status.
        holder.status.visibility = View.GONE
        // ADD and INVITE both use a black background with white text and differ only in label.
        // ADDED inverts those colors, and PENDING uses the muted unfilled and unavailable colors.
        when (displayingItems[position].status) {
            ContactStatus.ADD -> {
                holder.btn.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        holder.btn.context,
                        R.color.blackColor
                    )
                )
                holder.btn.setTextColor(
                    ContextCompat.getColor(
                        holder.btn.context,
                        R.color.whiteColor
                    )
                )
                holder.btn.text = holder.btn.context.getString(R.string.add)
            }

            ContactStatus.ADDED -> {
                holder.btn.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        holder.btn.context,
                        R.color.whiteColor
                    )
                )
                holder.btn.setTextColor(
                    ContextCompat.getColor(
                        holder.btn.context,
                        R.color.blackColor
                    )
                )
                holder.btn.text = holder.btn.context.getString(R.string.added)
            }

            ContactStatus.PENDING -> {
                holder.btn.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        holder.btn.context,
                        R.color.input_unfilled
                    )
                )
                holder.btn.setTextColor(
                    ContextCompat.getColor(
                        holder.btn.context,
                        R.color.unavailable_text_color
                    )
                )
                holder.btn.text = holder.btn.context.getString(R.string.pending)
            }

            ContactStatus.INVITE -> {
                holder.btn.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        holder.btn.context,
                        R.color.blackColor
                    )
                )
                holder.btn.setTextColor(
                    ContextCompat.getColor(
                        holder.btn.context,
                        R.color.whiteColor
                    )
                )
                holder.btn.text = holder.btn.context.getString(R.string.invite)
            }
        }
        // Hands the contact at this position in displayingItems to the callback.
        holder.btn.setOnClickListener {
            callback.onContactActionBtnClicked(displayingItems[position])
        }
    }

    override fun getItemCount(): Int {
        return displayingItems.size
    }

    /**
     * Returns the rows currently shown, which after filter may be a subset of allContacts.
     */
    fun getList(): List<SyncedContact> {
        return displayingItems
    }

    /**
     * Replaces both lists and drops any active filter. It does not notify the adapter itself, so a
     * refresh must follow for the rows to change.
     */
    fun setNewItems(contacts: List<SyncedContact>) {
        allContacts = contacts
        displayingItems = contacts.toMutableList()
    }

    /**
     * Matching is a case-insensitive substring test on name or phone. For example, text "an" keeps
     * a contact named "Anna" because "anna" contains "an".
     */
    fun filter(text: String) {
        // Cleared in place, which is why displayingItems must never be the same list object as
        // allContacts.
        displayingItems.clear()

        // An empty query restores every contact, in allContacts order.
        if (text.isEmpty()) {
          displayingItems.addAll(allContacts)
        } else {
            // The query and each contact's name and phone are all lowercased with the same current
            // locale, so case folding agrees on both sides.
            val lText = text.lowercase(LocaleUtils().getCurrentLocale())
            allContacts.forEach {
                if (it.name.lowercase(LocaleUtils().getCurrentLocale()).contains(lText) ||
                    it.phone.lowercase(LocaleUtils().getCurrentLocale()).contains(lText)) {
                    displayingItems.add(it)
                }
            }
        }
        // Redraws all rows, since filtering can add or remove any item.
        notifyDataSetChanged()
    }
}

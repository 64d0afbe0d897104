/*
 * Compares two contact lists for DiffUtil. Rows count as the same contact when their phone numbers
 * match, and as unchanged when both name and status also match.
 */
package com.mivelio.wory.ui.main.home.hub.adapter

import androidx.recyclerview.widget.DiffUtil
import com.mivelio.wory.ui.main.home.hub.model.SyncedContact

class ContactsDiffUtil(
    private val oldList: List<SyncedContact>,
    private val newList: List<SyncedContact>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].phone == newList[newItemPosition].phone

    /**
     * Phone is not checked here, since areItemsTheSame has already matched on it.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.name == newItem.name && oldItem.status == newItem.status
    }
}

/*
 * Holds sense packs in memory and notifies one listener after a pack is replaced.
 */
package com.mivelio.wory.core.service

import com.mivelio.wory.ui.main.home.sens.senses.model.SensePackContent

object SensesPopupPackService {

    private val packs: MutableList<SensePackContent> = mutableListOf()

    fun initPacks(packs: List<SensePackContent>) {
        // Appends to any packs already held; nothing is cleared first.
        this.packs.addAll(packs)
    }

    fun getAllPacks(): List<SensePackContent> {
        return this.packs
    }

    fun updatePackOnPosition(position: Int, newItem: SensePackContent) {
        // Removing first shrinks the list, so the last position falls through to append. For
        // example, with size 3 and position 2, the size is 2 after removal, so the item is
        // appended and stays last. An out-of-range position throws here.
        this.packs.removeAt(position)
        if (this.packs.size > position) this.packs.add(position, newItem) else this.packs.add(newItem)
        listener?.onDataChanged()
    }

    var listener: OnDataListener? = null
}

/*
 * Callback a list uses to report the position of a clicked item.
 */
package com.mivelio.wory.ui.main.sizes.list.listener

interface OnAllSizesListItemsClickListener {
    fun onItemClicked(position: Int)
}

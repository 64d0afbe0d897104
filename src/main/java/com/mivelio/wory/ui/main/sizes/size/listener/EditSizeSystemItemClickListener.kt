/*
 * Callback reporting the adapter position of a tapped size system item.
 */
package com.mivelio.wory.ui.main.sizes.size.listener

interface EditSizeSystemItemClickListener{
    fun onItemClicked(position: Int)
}

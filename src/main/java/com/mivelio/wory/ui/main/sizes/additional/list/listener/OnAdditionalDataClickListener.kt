package com.mivelio.wory.ui.main.sizes.additional.list.listener

/**
 * Callback for a tapped additional-data entry of the user's own sizes; the entry is identified by
 * its id.
 */
interface OnAdditionalDataClickListener {

    fun onAdditionalDataClicked(idOfData: String?)
}

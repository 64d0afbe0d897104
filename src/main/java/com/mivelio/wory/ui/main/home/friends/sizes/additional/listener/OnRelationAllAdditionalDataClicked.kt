/*
 * Declares the callback for when an additional data item is clicked, by id.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional.listener

interface OnRelationAllAdditionalDataClicked {

    fun onAdditionalItemClicked(id: String?)
}

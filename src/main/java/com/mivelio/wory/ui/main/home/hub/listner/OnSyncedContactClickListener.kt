/*
 * A callback for a tap on a contact's action button, given that SyncedContact.
 */
package com.mivelio.wory.ui.main.home.hub.listner

import com.mivelio.wory.ui.main.home.hub.model.SyncedContact

interface OnSyncedContactClickListener {
    fun onContactActionBtnClicked(contact: SyncedContact)
}

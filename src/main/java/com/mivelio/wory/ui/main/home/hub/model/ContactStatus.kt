/*
 * The four statuses a SyncedContact can carry, parcelled by constant name.
 */
package com.mivelio.wory.ui.main.home.hub.model

enum class ContactStatus {
    ADD, ADDED, PENDING, INVITE
}

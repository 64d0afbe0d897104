/*
 * Two values, SYNC and LIST, that tell contacts views apart.
 */
package com.mivelio.wory.ui.main.home.hub.model

enum class ContactsViewsType {
    SYNC, LIST
}

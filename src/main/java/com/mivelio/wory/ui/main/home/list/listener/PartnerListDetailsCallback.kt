/*
 * Adds a registration click callback to ListDetailsCallback's three click callbacks.
 */
package com.mivelio.wory.ui.main.home.list.listener

interface PartnerListDetailsCallback : ListDetailsCallback {
    fun onRegistrationClicked()
}

/*
 * Change callback with no arguments, invoked after SensesPopupPackService replaces a pack.
 */
package com.mivelio.wory.core.service

interface OnDataListener {
    fun onDataChanged()
}

/*
 * Callback that receives a position when a profile sync happens.
 */
package com.mivelio.wory.ui.main.home.listener

interface OnProfileSyncListener {
    fun onProfileSync(position: Int)

}

/*
 * Callback for moving a list item from one position to another.
 */
package com.mivelio.wory.ui.main.home.friends.list.listener

interface ItemTouchHelperAdapter {
    fun onMove(fromPosition: Int, toPosition: Int): Boolean
}

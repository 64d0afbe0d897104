/*
 * Callbacks for tapping, deleting or renaming a Relations item; only a tap also passes its
 * position.
 */
package com.mivelio.wory.ui.main.home.friends.list.listener

import com.mivelio.wory.core.model.Relations

interface OnRelationsClickListener {
    fun onRelationsClickListener(relation: Relations, position: Int)
    fun onRelationsDeleteClickListener(relation: Relations)
    fun onRelationsRenameClickListener(relation: Relations)
}

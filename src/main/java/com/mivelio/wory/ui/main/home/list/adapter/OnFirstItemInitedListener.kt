/*
 * Declares one callback method through which its caller hands a View to the implementer.
 */
package com.mivelio.wory.ui.main.home.list.adapter

import android.view.View

interface OnFirstItemInitedListener {
    fun onItemInitedListener(view: View)
}

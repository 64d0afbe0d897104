/*
 * Draws one thin line over the bottom edge of the contact row that sits just before a run of
 * INVITE contacts. On each draw pass it scans the adapter's full list for that boundary. It then
 * turns the adapter position into a child index using the first visible position and paints the
 * divider drawable over that child.
 */
package com.mivelio.wory.ui.main.home.hub.decorator

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.utils.dpToPx
import com.mivelio.wory.ui.main.home.hub.adapter.PartnersHubSyncedContactsAdapter
import com.mivelio.wory.ui.main.home.hub.model.ContactStatus

class SingleDividerItemDecoration : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider: Drawable? = ContextCompat.getDrawable(parent.context, R.drawable.line_divider)
        val dividerSize: Int = parent.resources.dpToPx(1)
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val adapter = parent.adapter as PartnersHubSyncedContactsAdapter

        // The divider goes under the last item before the first run of INVITE contacts
        var dividerPos = -1
        // Index 0 is skipped so that index - 1 is always valid. Every non-INVITE to INVITE step
        // overwrites dividerPos, so with several runs the last boundary wins. For statuses [A, A,
        // INVITE, B, INVITE] it ends at 3.
        adapter.getList().forEachIndexed { index, syncedContact ->
            if (index != 0 && syncedContact.status == ContactStatus.INVITE && adapter.getList()[index - 1].status != ContactStatus.INVITE) {
                dividerPos = index - 1
            }
        }

        if (dividerPos >= 0) {
            // Child views are numbered from the first visible item. With dividerPos 5 and first
            // visible 3 this gives child 2. A negative result means the row has scrolled above the
            // screen and nothing is drawn.
            val viewPos = dividerPos - layoutManager.findFirstVisibleItemPosition()
            if (viewPos >= 0) {
                val view = parent.getChildAt(viewPos)
                if (view != null) {
                    val left = view.left
                    val right = view.right
                    val bottom = view.bottom
                    // The 1dp strip lies inside the row's bottom edge. Because this runs in
                    // onDrawOver, it is painted on top of the row's content.
                    val top = bottom - dividerSize

                    divider?.setBounds(left, top, right, bottom)
                    divider?.draw(c)
                }
            }
        }
    }

}

/*
 * Collects booleans and shows or hides the share-link layout, applying each change only while the
 * fragment is resumed.
 */
package com.mivelio.wory.ui.main.home.list

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.whenResumed
import com.mivelio.wory.R
import kotlinx.coroutines.flow.FlowCollector

class ShareLinkVisibilityCollector(
    private val fragment: ListScreenFragment
): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.whenResumed {
            if (value)
                // INVISIBLE, unlike GONE, keeps the layout's space; the ?. skips the assignment
                // when no shareLink view is found.
                fragment.view!!.findViewById<ConstraintLayout>(R.id.shareLink)
                    ?.visibility = View.VISIBLE
            else
                fragment.view!!.findViewById<ConstraintLayout>(R.id.shareLink)
                    ?.visibility = View.INVISIBLE
        }
    }
}

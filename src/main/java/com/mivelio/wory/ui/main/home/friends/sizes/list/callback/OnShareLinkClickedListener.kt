/*
 * Single no-argument callback a listener implements to react to a share-link click.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.list.callback

interface OnShareLinkClickedListener {
    fun onShareLinkClicked()
}

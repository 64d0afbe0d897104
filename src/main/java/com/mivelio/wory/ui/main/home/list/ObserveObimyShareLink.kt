/*
 * Suspends while passing each share-link value to a ShareLinkVisibilityCollector bound to the
 * fragment.
 */
package com.mivelio.wory.ui.main.home.list

suspend fun observeObimyShareLink(model: ListScreenViewModel, fragment: ListScreenFragment) {
    model.obimyShareLink.collect(ShareLinkVisibilityCollector(fragment))
}

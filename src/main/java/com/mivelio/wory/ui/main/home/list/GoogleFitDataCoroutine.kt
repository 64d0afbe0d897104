/*
 * Runs getGoogleFitData on the fragment only when shouldFetch is true.
 */
package com.mivelio.wory.ui.main.home.list

internal suspend fun ListScreenFragment.subscribeGoogleFitData(shouldFetch: Boolean) {
    if (shouldFetch) getGoogleFitData()
}

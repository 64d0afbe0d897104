/*
 * Composable wrapper that renders the activity's Content() when invoked.
 */
package com.mivelio.wory

import androidx.compose.runtime.Composable

internal class MainActivityContent(private val activity: MainActivity) {
    @Composable
    operator fun invoke() {
        activity.Content()
    }
}

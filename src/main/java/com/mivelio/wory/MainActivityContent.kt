package com.mivelio.wory

import h0.g_2

internal class MainActivityContent(private val activity: MainActivity) :
    (g_2, Int) -> Unit {
    override fun invoke(
        composer: g_2,
        changed: Int
    ) {
        // The same check as in AppNavHost; when it holds, Content is skipped.
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.C()
        } else {
            activity.Content(composer, 8)
        }
    }
}

package com.mivelio.wory

import h0.g_2
import t4.y_2
import zg.b_2

internal class AppNavHost(private val navController: y_2) :
    (g_2, Int) -> Unit {
    override fun invoke(
        composer: g_2,
        changed: Int
    ) {
        // When the masked flags equal 2 and composer.v() holds, only composer.C() runs and the
        // host is not rebuilt.
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.C()
        } else {
            b_2.a(
                navController,
                "/",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                AppNavGraph(navController),
                composer,
                56,
                508
            )
        }
    }
}

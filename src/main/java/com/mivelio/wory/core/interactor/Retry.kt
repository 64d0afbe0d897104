package com.mivelio.wory.core.interactor

/**
 * Same schedule as app.utils.retryIODefault (100 ms, then doubling up to 1 s), with the number of
 * attempts given by the caller.
 */
suspend fun <T> retryIO(times: Int = 3, block: suspend () -> T): T =
    app.utils.retryIO(times = times, initialDelay = 100, maxDelay = 1000, factor = 2.0, block = block)

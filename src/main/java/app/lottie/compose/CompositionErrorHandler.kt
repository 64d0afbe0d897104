package app.lottie.compose

/**
 * Retry callback for failed composition loads that never asks for another attempt.
 */
val neverRetry: suspend (Int, Throwable) -> Boolean = { _, _ -> false }

/*
 * Turns Play Services Tasks into suspending calls. The coroutine resumes from whichever listener
 * fires first, success or failure.
 */
package app.utils

import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <R> Task<R>.awaitTask(): R =
    suspendCancellableCoroutine { cont ->
        addOnSuccessListener { result ->
            if (!cont.isCancelled) cont.resume(result)
        }
        addOnFailureListener { e ->
            if (!cont.isCancelled) cont.resumeWithException(e)
        }
    }

/**
 * Catches every Throwable, including cancellation, and returns it as a failed Result instead of
 * throwing.
 */
suspend fun <R> Task<R>.toSuspendResult(): Result<R> =
    try {
        Result.success(awaitTask())
    } catch (e: Throwable) {
        Result.failure(e)
    }

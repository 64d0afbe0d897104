/*
 * Wraps an okio sink so that write, flush and close failures are reported to a callback instead of
 * thrown. After the first such failure, hasErrored stays true and later writes discard their
 * bytes.
 */
package app.httpcache

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

/**
 * A sink that never throws [IOException]s. Instead, exceptions are passed to [onException]
 * and further writes to this [ErrorHandlingSink] are skipped.
 */
internal class ErrorHandlingSink(
    delegate: Sink,
    private val onException: (IOException) -> Unit,
) : ForwardingSink(delegate) {
    var hasErrored = false
        private set

    override fun write(source: Buffer, byteCount: Long) {
        if (hasErrored) {
            // Skipping still consumes byteCount bytes from source, so the caller's buffer drains
            // as if the write had succeeded.
            source.skip(byteCount)
            return
        }

        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            hasErrored = true
            onException(e)
        }
    }

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            hasErrored = true
            onException(e)
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            hasErrored = true
            onException(e)
        }
    }
}

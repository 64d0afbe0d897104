package app.httpcache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

/**
 * A [DiskCache] implementation of [HttpCache].
 *
 * Keys are stored in the [DiskCache] as the hex SHA-256 of their UTF-8 bytes.
 * In every entry, file 0 holds the metadata and file 1 the body.
 */
class HttpDiskCache(
    maxSize: Long,
    directory: Path,
    override val fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher,
) : HttpCache {

    private val diskCache: DiskCache = DiskCache(fileSystem, directory, dispatcher, maxSize)

    /**
     * The hex SHA-256 gives a fixed 64-character key of hex digits only, whatever characters the
     * raw key contains.
     */
    override fun edit(key: String): HttpCache.Editor? = diskCache.edit(key.encodeUtf8().sha256().hex())?.let(::EditorWrapper)
    override fun get(key: String): HttpCache.Snapshot? = diskCache.get(key.encodeUtf8().sha256().hex())?.let(::SnapshotWrapper)

    /**
     * Wrapper of a [DiskCache.DiskEditor] as an [HttpCache.Editor].
     *
     * After calling [commit], we invoke [DiskCache.get] and return the committed entry
     * enclosed within a [SnapshotWrapper].
     */
    inner class EditorWrapper constructor(private val editor: DiskCache.DiskEditor) : HttpCache.Editor {
        // Index 1 is the body and index 0 the metadata, the same layout SnapshotWrapper reads.
        override val data: Path get() {
            return editor.newSource(1)
        }
        override val metadata: Path get() {
            return editor.newSource(0)
        }

        override fun commit(): HttpCache.Snapshot? {
            // complete and get run under one lock on diskCache, so other code synchronizing on it
            // cannot act between commit and reopen. Yields null if the entry cannot be read back.
            return synchronized(diskCache) {
                editor.complete(true)
                // Reopen the committed entry while still holding the cache lock.
                diskCache.get(editor.entry.key)
            }?.let(::SnapshotWrapper)
        }

        override fun abort() = editor.complete(false)
    }

    /**
     * Wrapper of a [DiskCache.DiskSnapshot] as an [HttpCache.Snapshot].
     *
     * Calling [edit] closes this snapshot and opens an [EditorWrapper] for the same key
     * using [DiskCache.edit], while holding the cache lock.
     */
    inner class SnapshotWrapper constructor(private val snapshot: DiskCache.DiskSnapshot) : HttpCache.Snapshot {
        override val data: Path get() = snapshot.source(1)
        override val metadata: Path get() = snapshot.source(0)

        override fun edit(): HttpCache.Editor? {
            // The snapshot is closed before the edit is requested, both under the same lock that
            // commit uses.
            return synchronized(diskCache) {
                snapshot.close()
                diskCache.edit(snapshot.entry.key)
            }?.let(::EditorWrapper)
        }

        override fun close() = snapshot.close()
    }
}

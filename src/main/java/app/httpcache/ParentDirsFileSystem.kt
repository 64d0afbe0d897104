package app.httpcache

import okio.FileSystem
import okio.ForwardingFileSystem
import okio.Path
import okio.Sink

/**
 * Ensures all the parent directories of a file exist before creating the file.
 */
class ParentDirsFileSystem(delegate: FileSystem) : ForwardingFileSystem(delegate) {
    override fun sink(file: Path, mustCreate: Boolean): Sink {
        // Ensure that the directory exists.
        val parentDirectories = ArrayDeque<Path>()
        var directory: Path? = file.parent
        // Walk up to the nearest existing ancestor; addFirst keeps the list root-first, so each
        // directory is created after its parent.
        while (directory != null && !exists(directory)) {
            parentDirectories.addFirst(directory)
            directory = directory.parent
        }
        for (dir in parentDirectories) {
            createDirectory(dir)
        }
        return super.sink(file, mustCreate)
    }
}

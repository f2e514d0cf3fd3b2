/*
 * Wraps a FileSystemImpl and hands each overridden file operation straight to it. Two calls
 * reshape the result: directory listings come back sorted, and present metadata passes through the
 * symlink check. Subclasses can override single operations and keep the rest forwarded.
 */
package filesystem

import java.io.IOException

/**
 * A [FileSystem] which forwards calls to another [FileSystem].
 */
abstract class ForwardingFileSystem(
    delegate: FileSystemImpl
) : FileSystem() {

    /**
     * Typed as the FileSystem supertype, so only FileSystem's API is reachable through it.
     */
    val delegate: FileSystem = delegate

    @Throws(IOException::class)
    override fun source(file: Path2): Source {
        return delegate.source(file)
    }

    @Throws(IOException::class)
    override fun atomicMove(source: Path2, target: Path2) {
        delegate.atomicMove(source, target)
    }

    @Throws(IOException::class)
    override fun createDirectory(dir: Path2) {
        delegate.createDirectory(dir)
    }

    @Throws(IOException::class)
    override fun delete(path: Path2) {
        delegate.delete(path)
    }

    @Throws(IOException::class)
    override fun list(dir: Path2): List<Path2> {
        // Sorted with Path2's byte-wise compareTo, so the order does not depend on the delegate,
        // e.g. "/a" before "/b".
        return delegate.list(dir)
            .asSequence()
            .sorted()
            .toList()
    }

    @Throws(IOException::class)
    override fun metadataOrNull(path: Path2): FileMetadata? {
        // A null from the delegate stays null; metadata without a symlink path is returned as is.
        return delegate.metadataOrNull(path)?.let { metadata ->
            val symlinkPath = metadata.symlinkPath
            if (symlinkPath == null) {
                metadata
            } else {
                metadata.copy(symlinkPath = symlinkPath)
            }
        }
    }

    @Throws(IOException::class)
    override fun appendingSink(file: Path2): Sink {
        return delegate.appendingSink(file)
    }

    @Throws(IOException::class)
    override fun sink(file: Path2): Sink {
        return delegate.sink(file)
    }

    @Throws(IOException::class)
    override fun openReadOnly(file: Path2): FileHandle {
        return delegate.openReadOnly(file)
    }

    /**
     * Prints the subclass's simple name wrapping the delegate's own text.
     */
    override fun toString() = "${this::class.simpleName}($delegate)"
}

package filesystem

import java.io.File
import okio.ByteString
import paths.PathUtils

/**
 * A lexicographically-sortable sequence of bytes that locates a file within a file system.
 *
 * Paths are immutable. To convert between a java [File] and a [Path2], see
 * [PathFactory.fromFile] and [Path2.toFile].
 */
class Path2(val bytes: ByteString) : Comparable<Path2> {

  /**
   * The path is split on both '/' and '\' after the root, and a backslash at the root index is
   * skipped as well. Doubled separators keep an empty segment, and a trailing separator adds none.
   * For example, "a//b/" gives [a, "", b].
   */
  fun segments(): List<ByteString> {
    val result = mutableListOf<ByteString>()
    var segmentStart: Int
    var i = PathUtils.indexOfRoot(this /* path */).let {
      when (it) {
        -1 -> 0 /* the path does not have a root / or c:\ */
        else -> if (it < bytes.size && bytes[it] == '\\'.code.toByte()) it + 1 else it
      }
    }
    val bytesSize = bytes.size
    segmentStart = i

    while (i < bytesSize) {
      if (bytes[i] == '/'.code.toByte() || bytes[i] == '\\'.code.toByte()) {
        result.add(bytes.substring(beginIndex = segmentStart, endIndex = i))
        segmentStart = i + 1
      }
      i++
    }
    if (segmentStart < bytes.size) result.add(bytes.substring(beginIndex = segmentStart, endIndex = bytes.size))

    return result
  }

  /**
   * Ordering is plain byte order, which matches equals and hashCode since they also use only
   * bytes.
   */
  override operator fun compareTo(other: Path2): Int = this.bytes.compareTo(other.bytes)

  fun volumeName(): String {
    // The last backslash is used only when the path has no forward slash at all.
    val slashIndex = bytes.lastIndexOf(PathUtils.SLASH, ByteStringDefaults.startIndex)
        .takeIf { it != -1 }
        ?: bytes.lastIndexOf(PathUtils.BACKSLASH, ByteStringDefaults.startIndex)

    // This returns the text after the last separator. A bare volume such as "C:" gives an empty
    // string.
    return if (slashIndex != -1) bytes.substring(beginIndex = slashIndex + 1).utf8()
    else if (volumeLetter() != null && bytes.size == 2) ByteString.EMPTY.utf8()
    else bytes.utf8()
  }

  /**
   * @return the parent folder [Path2] of this [Path2] or null if it doesn't have one, e.g.:
   * - "/foo" -> "/"
   * - "/" -> null
   * - "/foo/bar" -> "/foo"
   * - "foo/bar" -> "foo"
   * - "foo" -> "."
   * - ".." -> null
   */
  fun parent(): Path2? {
    if (bytes == PathUtils.DOT || bytes == PathUtils.SLASH || bytes == PathUtils.BACKSLASH) return null
    // A path that is ".." or ends in "/.." or "\.." has no parent.
    if (bytes.rangeEquals(this.bytes.size - PathUtils.DOT_DOT.size, PathUtils.DOT_DOT, 0, PathUtils.DOT_DOT.size)
        && (this.bytes.size == 2 ||
        this.bytes.rangeEquals(
          this.bytes.size - 3,
          PathUtils.BACKSLASH,
          0 /* other offset */,
          1 /* byteCount */
        ) ||
        this.bytes.rangeEquals(
          this.bytes.size - 3,
          PathUtils.SLASH,
          0 /* other offset */,
          1 /* byteCount */
        ))
    ) {
      return null
    }

    var lastSlash = bytes.lastIndexOf(PathUtils.SLASH /* other */, ByteStringDefaults.startIndex)
    if (lastSlash == -1) lastSlash = bytes.lastIndexOf(PathUtils.BACKSLASH /* other */, ByteStringDefaults.startIndex)
    // volumeLetter() only matches when the path has no '/'. So this branch covers backslash forms
    // such as "C:\foo", while "C:\" itself has no parent.
    if (lastSlash == 2 && volumeLetter() != null) {
      return if (this.bytes.size == 3) null
      else Path2(bytes = bytes.substring(endIndex = 3)) // 'C:\foo' returns 'C:\'.
    }
    if (lastSlash == 1 && bytes.rangeEquals(0 /* offset */, PathUtils.BACKSLASH, 0 /* other offset */, PathUtils.BACKSLASH.size)) {
      // Path with double separator as prefix: either UNC or absolute Windows path (without volume letter).
      return null
    }
    if (lastSlash == -1 && volumeLetter() != null) {
      // 'C:foo' returns 'C:'.
      return if (this.bytes.size == 2) null
      else Path2(bytes = bytes.substring(endIndex = 2))
    }
    return when (lastSlash) { // 'foo\bar' returns 'foo'. '\foo' returns '\'. 'foo' returns '.'
      -1 -> Path2(bytes = PathUtils.DOT /* bytes */)
      // A single leading separator is kept, so "/foo" gives "/".
      0 -> Path2(bytes = bytes.substring(0 /* beginIndex */, 1 /* endIndex */))
      else -> Path2(bytes = bytes.substring(0 /* beginIndex */, endIndex = lastSlash))
    }
  }

  /**
   * This gives the path from other to this. With this "a/b/c" and other "a/d", the buffer holds
   * "../b/c/". It throws when the roots differ, or when other's unshared segments contain "..".
   */
  fun relativeTo(other: Path2): Path2 {
    val rootLength1 = PathUtils.indexOfRoot(this).takeIf { it != -1 }
    val rootLength2 = PathUtils.indexOfRoot(other).takeIf { it != -1 }

    // Two unrooted paths compare null with null and pass, while a rooted path and a relative one
    // throw.
    if (rootLength1?.let { bytes.substring(0, it) } != rootLength2?.let { other.bytes.substring(0, it) })
      throw IllegalArgumentException(
        "Paths of different roots cannot be relative to each other: $this and $other"
      )

    val thisSegments = segments()
    val otherSegments = other.segments()
    val sharedSize = minOf(thisSegments.size, otherSegments.size)
    var sharedPrefixSize = 0

    for (i in 0 until sharedSize) {
      if (thisSegments[i] == otherSegments[i]) sharedPrefixSize++
      else break
    }

    // paths are exactly the same
    if (sharedPrefixSize == sharedSize && bytes.size == other.bytes.size) {
      return PathFactory.get(".", normalize = false)
    }

    // paths are different: first we validate no attempt to get out from the other path
    if (otherSegments.subList(fromIndex = sharedPrefixSize, toIndex = otherSegments.size).indexOf(PathUtils.DOT_DOT) != -1)
      throw IllegalArgumentException(
        "Impossible relative path to resolve: $this and $other"
      )

    // let's do the work to resolve the two paths now
    val buffer = Buffer()
    // The separator comes from other's root, then this path's root, then the platform separator.
    val separator = PathUtils.rootOf(other) ?: PathUtils.rootOf(this) ?: PathUtils.toByteString(Path2.separator)

    // first we need to get out from the other path
    for (i in sharedPrefixSize until otherSegments.size) {
      buffer.write(PathUtils.DOT_DOT)
      buffer.write(separator)
    }

    // then once we get out from the parent get inside this path
    for (i in sharedPrefixSize until thisSegments.size) {
      buffer.write(thisSegments[i])
      buffer.write(separator)
    }

    // In the buffer, every segment is followed by the separator, including the last one.
    return PathUtils.toPath(buffer, normalize = false)
  }

  override fun hashCode(): Int = bytes.hashCode()

  /**
   * The parse of s and the join are both called with normalize set to false.
   */
  fun resolve(s: String): Path2 {
    val buffer = Buffer()
    buffer.writeUtf8(s)
    return PathUtils.resolve(this, PathUtils.toPath(buffer, normalize = false), normalize = false)
  }

  /**
   * The bytes are read as UTF-8, giving the same text as toString.
   */
  fun toFile(): File = File(bytes.utf8())

  /**
   * Only an ASCII letter in the first byte, followed by ':', counts. Any '/' in the path rules a
   * volume letter out.
   */
  fun volumeLetter(): Char? {
    val slashIndex = bytes.indexOf(PathUtils.SLASH)
    var volumeLetterIndex = -1
    if (slashIndex == -1 && bytes.size >= 2 && bytes[1].toInt() == ':'.code) {
      // No '/' in the path and a ':' right after the first byte, as in 'C:' or 'C:foo'.
      volumeLetterIndex = 0
    }
    if (volumeLetterIndex == -1) return null

    val volumeLetter = bytes[volumeLetterIndex].toInt().toChar()
    return if (volumeLetter in 'a'..'z' || volumeLetter in 'A'..'Z') volumeLetter else null
  }

  override fun equals(other: Any?): Boolean {
    return other is Path2 && other.bytes == this.bytes
  }

  override fun toString(): String = bytes.utf8()

  object PathFactory {

    /**
     * Returns the path named by [s]; [normalize] is passed on to the path parsing.
     */
    fun get(s: String, normalize: Boolean = false): Path2 {
      val buffer = Buffer()
      buffer.writeUtf8(s)
      return PathUtils.toPath(buffer, normalize)
    }

    /**
     * Returns a [Path2] representing the location of [file].
     */
    fun fromFile(file: File): Path2 = get(file.toString(), normalize = false)
  }

  companion object {

    /**
     * The platform's default name separator, as given by [File.separator].
     */
    val separator: String = File.separator
  }
}

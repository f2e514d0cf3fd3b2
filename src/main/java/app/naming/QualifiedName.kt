package app.naming

/**
 * A name made of a prefix and a suffix.
 */
internal sealed class QualifiedName {
    abstract val prefix: String
    abstract val suffix: String

    /**
     * A [QualifiedName] whose parts are joined with a colon.
     */
    data class ColonName(
        override val prefix: String,
        override val suffix: String,
    ) : QualifiedName() {
        override val fullName: String
            get() = "$prefix:$suffix"
    }

    /**
     * A [QualifiedName] whose parts are joined directly.
     */
    data class ConcatName(
        override val prefix: String,
        override val suffix: String,
    ) : QualifiedName() {
        override val fullName: String
            get() = "$prefix$suffix"
    }

    abstract val fullName: String

    /**
     * Final, so the data classes do not generate their own toString; for prefix "a" and suffix
     * "b", ColonName prints "a:b".
     */
    final override fun toString(): String = fullName
}

/*
 * Maps a configs version number to a home layout.
 */
package state

/** The community home layout; the configs' version number picks it (0 = Overview, 1 = VersionA ... 6 = VersionF). */
enum class CommunityUiState {
    Overview, VersionA, VersionB, VersionC, VersionD, VersionE, VersionF;

    companion object {
        /**
         * Out-of-range versions, negative or 7 and up, fall back to Overview; of(3) gives
         * VersionC.
         */
        fun of(version: Int): CommunityUiState = entries.getOrElse(version) { Overview }
    }
}

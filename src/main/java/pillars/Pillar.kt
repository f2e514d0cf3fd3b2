/*
 * Maps community tag ids to pillars; Default carries -1, which no listed tag uses.
 */
package pillars

/** The community pillars by tag id, each with the localization key of its title. */
enum class Pillar(val id: Int, val labelKey: String) {
    Id1(1, "training"),
    Id2(2, "nutrition"),
    Id3(3, "recovery"),
    Id147(147, "club_related"),
    Default(-1, "not_available"),
}

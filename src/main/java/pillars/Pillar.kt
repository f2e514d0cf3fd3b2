package pillars

/** The community pillars by tag id, each with the localization key of its title. */
enum class Pillar(val phrase: String) {
    Id1("training"),
    Id2("nutrition"),
    Id3("recovery"),
    Id147("club_related"),
    Default("not_available"),
}

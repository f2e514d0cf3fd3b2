/*
 * The only style, Reel, reports the string "Reel" as its objectId.
 */
package content

/** Where a link button sits; objectId is the button source that its tracking event reports. */
enum class LinkButtonStyle(val objectId: String) {
    Reel("Reel"),
}

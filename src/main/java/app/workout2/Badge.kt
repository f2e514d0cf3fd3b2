/*
 * Holds a badge's name, the color strings for its dot, card, card label and details view, and
 * whether its label is shown.
 */
package app.workout2

data class Badge(
    val name: String,
    val primaryColor: String,
    val textColor: String,
    val dotColor: String,
    val cardBackgroundColor: String,
    val cardPrimaryTextColor: String,
    val cardSecondaryTextColor: String,
    val cardLabelBackgroundColor: String,
    val cardLabelTextColor: String,
    val detailsHeaderBackgroundColor: String,
    val detailsLabelBackgroundColor: String,
    val detailsLabelTextColor: String,
    val isShowingLabel: Boolean
)

/*
 * Defines a closed set of card kinds: a title, a plan name, and an item card holding chosen
 * options plus a nullable list of offered options.
 */
package app.workout2

sealed class CardItem {
    data class TitleCard(val title:String = "") : CardItem()
    data class PlanName(val planName: String = "" ): CardItem()
    /**
     * The secondary constructor takes selectedOptions before editText, the reverse of the primary
     * order, and leaves options null.
     */
    data class ItemCard(
        val title: String,
        val icon: String,
        val editText: String,
        val selectedOptions: List<String>,
        val options: List<String>?,
    ) : CardItem() {
        // Options are never supplied here; they always start out null.
        constructor(
            title: String,
            icon: String,
            selectedOptions: List<String>,
            editText: String,
        ) : this(title, icon, editText, selectedOptions, null)
    }
}

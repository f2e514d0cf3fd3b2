/*
 * Immutable header row value holding one equipment name for a list.
 */
package app.oblania.sets

data class MeldeTraHeaderItem(
        val equipment: String
){
    override fun toString() = "MeldeTraHeaderItem(equipmet=$equipment)"
}

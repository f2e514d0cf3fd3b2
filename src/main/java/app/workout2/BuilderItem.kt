/*
 * Describes a selectable builder entry that may nest its own list of BuilderItem options;
 * isSelected is the only mutable field, and optionListColumns defaults to zero.
 */
package app.workout2

import com.norvorio.programenginesdk.config.LocalizationKey

data class BuilderItem(
    val name: String? = null,
    val nameKey: LocalizationKey? = null,
    val key: String? = null,
    val icon: Int? = null,
    val streamId: Int? = null,
    var isSelected: Boolean = false,
    val optionListTitleKey: LocalizationKey? = null,
    val optionListKey: String? = null,
    val optionListColumns: Int = 0,
    val allowMultipleSelection: Boolean = false,
    val optionList: List<BuilderItem>? = null
)

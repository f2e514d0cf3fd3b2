/*
 * Maps a PillarRemote to a Badge, passing every field to the Badge constructor by position.
 * Because the arguments are positional, reordering Badge's parameters would pair them with the
 * wrong fields while this code stays unchanged.
 */
package app.pillar

import app.data.mapper.Mapper
import app.workout2.Badge
import com.norvorio.programenginesdk.data.model.remote.PillarRemote
import java.util.Locale

/** A pillar's colours become a badge; only the name is changed, upper-cased independent of the device locale. */
class PillarMapper : Mapper<PillarRemote, Badge> {
    /**
     * Locale.ROOT keeps a name like "fit" as "FIT" on a Turkish device, where the default locale
     * would produce a dotted capital I.
     */
    override fun transform(input: PillarRemote) = Badge(
        input.name.uppercase(Locale.ROOT), input.primaryColor, input.textColor, input.dotColor,
        input.cardBackgroundColor, input.cardPrimaryTextColor, input.cardSecondaryTextColor,
        input.cardLabelBackgroundColor, input.cardLabelTextColor, input.detailsHeaderBackgroundColor,
        input.detailsLabelBackgroundColor, input.detailsLabelTextColor, input.isShowingLabel
    )
}

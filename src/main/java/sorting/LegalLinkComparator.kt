/*
 * compareValues orders by the legal field's natural order and ranks a null first.
 */
package sorting

import legal.LegalLink

/** Orders legal links by the declaration order of their Legal document. */
class LegalLinkComparator : Comparator<LegalLink> {
    override fun compare(a: LegalLink, b: LegalLink) = compareValues(a.legal, b.legal)
}

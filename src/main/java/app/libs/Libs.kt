/*
 * Holds the libraries and licenses of one parsed data set. LibsBuilder parses the json string,
 * sorts the libraries by lowercased name, turns the second parsed result into a set, and wraps
 * both in a Libs.
 */
package app.libs

import app.bridge.SharedHelpers
import app.license.License
import app.license.Library
import com.mikepenz.aboutlibraries.util.parseData

class Libs(val libraries: List<Library>, val licenses: Set<License>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Libs) return false

        // List equality depends on order, so two Libs are equal only if their libraries match in
        // the same order, while licenses compare as a set.
        if (libraries != other.libraries) return false
        if (licenses != other.licenses) return false

        return true
    }

    override fun hashCode(): Int {
        var result = libraries.hashCode()
        result = 31 * result + licenses.hashCode()
        return result
    }

    override fun toString(): String {
        return "Libs(libraries=$libraries, licenses=$licenses)"
    }

    class LibsBuilder {
        /**
         * Must be set before build is called.
         */
        var json: String? = null

        fun build(): Libs {
            // checkNotNull throws IllegalStateException with this message when json is null, so
            // parseData never receives null.
            return checkNotNull(json) {
                """Please provide the required library data via the available APIs.
Depending on the platform this can be done for example via `LibsBuilder().withJson()`.
For Android there exists an `LibsBuilder.withContext()`, automatically loading the `aboutlibraries.json` file from the `raw` resources folder.
When using compose or other parent modules, please check their corresponding APIs."""
            }
                .let { parseData(it) }
                .let { (libs, map) ->
                    Pair(libs.sortedWith(NameComparator()), map)
                }
                .let { (libs, map) ->
                    Libs(libs, map.toSet())
                }
        }

        /**
         * Orders libraries by name regardless of case, so "beta" comes before "Gamma".
         */
        private class NameComparator : Comparator<Library> {
            override fun compare(o1: Library, o2: Library): Int {
                // Lowercasing makes "Alpha" and "alpha" equal keys, and the stable sort keeps
                // their parsed order.
                return SharedHelpers.compareNullable(o1.name.lowercase(), o2.name.lowercase())
            }
        }
    }
}

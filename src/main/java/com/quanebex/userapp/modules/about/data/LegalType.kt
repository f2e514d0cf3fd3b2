/*
 * Maps the strings "inline" and "notice" to LegalType values.
 */
package com.quanebex.userapp.modules.about.data

enum class LegalType(val type: String) {
    INLINE("inline"),
    NOTICE("notice");

    companion object {
        val map = entries.associateBy(LegalType::type)
    }
}

/*
 * Visit kinds whose toString yields the URL segment, such as "gym-visit".
 */
package com.quanebex.userapp.modules.api.apiservice

enum class VisitsPath(val path: String) {
    GYM_VISIT("gym-visit"),
    TANNNING("tanning");

    override fun toString(): String = path
}

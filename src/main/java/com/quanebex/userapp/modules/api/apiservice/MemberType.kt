/*
 * Enumerates kinds of member; without @Json names, Moshi uses the constant names in JSON.
 */
package com.quanebex.userapp.modules.api.apiservice

enum class MemberType {
    MEMBER,
    TRIAL,
    COMPLEMENTARY,
    PAY_PER_VISIT,
    STAFF,
    PROSPECT
}

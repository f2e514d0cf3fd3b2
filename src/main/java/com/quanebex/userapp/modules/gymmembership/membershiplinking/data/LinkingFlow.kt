/*
 * Enumerates the two linking flows, plan and gym membership, as distinct values.
 */
package com.quanebex.userapp.modules.gymmembership.membershiplinking.data

enum class LinkingFlow { PLAN, GYM_MEMBERSHIP }

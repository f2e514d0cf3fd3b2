/*
 * Shows the community tab when the user's club country matches a fixed country list, ignoring
 * case; a user without a membership is matched by the locale's country instead.
 */
package com.quanebex.userapp.shared.utils

import com.quanebex.userapp.shared.data.UserService
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class CommunityLocale @Inject constructor(private val userService: UserService) {
  private val countryCodes = arrayOf("us", "ca", "au", "ky")
  suspend fun isCommunityTabShown(locale: Locale? = null): Boolean {
    val user = userService.userFlow.first()
    val membership = user?.membership

    // A member whose club country is null gets false and never falls back to the locale.
    countryCodes.map { it.lowercase() }.let {
      return membership?.let { membership ->
        it.contains(membership.clubCountry?.lowercase())
      } ?: it.contains(locale?.country?.lowercase())
    }
  }
}

/*
 * Gives the user's first name, or null for a null user.
 */
package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.shared.data.UserService

internal fun userBaseName(user: UserService.User?): String? = user?.firstName

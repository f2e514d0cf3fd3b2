/*
 * Builds a lambda that is false when the user, its demographics or its date of birth is null.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import com.quanebex.userapp.shared.data.UserService

internal fun hasBirthday(user: UserService.User?) = {
    user?.demographics?.dateOfBirth != null
}

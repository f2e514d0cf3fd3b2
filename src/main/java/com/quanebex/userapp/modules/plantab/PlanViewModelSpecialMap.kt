/*
 * Maps a stream of users to first names, emitting null when no user.
 */
package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.shared.data.UserService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<UserService.User?>.userBaseFlow(): Flow<String?> = map(::userBaseName)

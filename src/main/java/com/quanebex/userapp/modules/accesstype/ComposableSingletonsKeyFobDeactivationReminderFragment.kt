/*
 * Both composables here emit no UI when invoked.
 */
package com.quanebex.userapp.modules.accesstype

import androidx.compose.runtime.Composable

val `keyFobReminderContent`: @Composable () -> Unit = {}

val `keyFobReminderAltContent`: @Composable () -> Unit = {}

/*
 * Holds a composable lambda that shows the gym membership title, read from string resources.
 */
package com.quanebex.userapp.modules.gymmembership

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R

@Suppress("ClassName")
val `lambda-1`: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.profile_gym_membership))
}

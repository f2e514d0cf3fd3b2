/*
 * Two composables that render the login form's username and password labels as Text from localized
 * string resources.
 */
package com.quanebex.userapp.modules.auth.presentation.login

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R

@Composable
fun UsernameLabel() {
    Text(text = stringResource(R.string.auth_login_input_username))
}

@Composable
fun PasswordLabel() {
    Text(text = stringResource(R.string.auth_login_input_password))
}

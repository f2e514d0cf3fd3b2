/*
 * Shows the license text as one row in a scrollable list. LicenseRoute takes licenseDetails from
 * the view model and passes it to LicenseScreen as the title. LicenseScreen places it in a single
 * RowItem inside a Group, within UserAppScaffold. The JvmName annotation compiles this file's
 * top-level functions into a class named LicenseFragmentKt.
 */
@file:JvmName("LicenseFragmentKt")

package com.quanebex.userapp.modules.about

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.modules.profile.components.Group
import com.quanebex.userapp.modules.profile.components.RowItem
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.LocalExtendedColors

@Composable
fun LicenseScreen(
    title: String
) {
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(),
        content = {
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalExtendedColors.current.background)
                    .padding(top = 24.dp)
                    .verticalScroll(scrollState)
            ) {
                // All of the text goes into this one row. The column's verticalScroll lets a long
                // license scroll past the screen height.
                Group {
                    RowItem(title)
                }
            }
        }
    )
}

@Composable
fun LicenseRoute(viewModel: LicenseViewModel) {
    LicenseScreen(title = viewModel.licenseDetails)
}

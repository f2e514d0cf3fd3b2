/*
 * Supplies reusable composable lambdas for the selected access type screen: a key fob summary row,
 * an add-to-wallet image, an empty column block and a sample screen. The summary row places an
 * image beside a column of title and description text. All of its spacing comes from
 * currentAppDimens, so it follows the active dimension set. The ColumnScope lambdas can only be
 * invoked with a ColumnScope receiver, such as inside a Column.
 */
package com.quanebex.userapp.modules.accesstype

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.NavFlow
import com.quanebex.userapp.modules.api.apiservice.AccessType
import com.quanebex.userapp.shared.theme.currentAppDimens
import designsystem.titleTextStyle

/**
 * The row fills the width and centres its children vertically, so the shorter of the 90 dp image
 * and the text column is centred against the other.
 */
val `selectedAccessTypeContent`: @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(currentAppDimens().spacing.contentPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription leaves this image out of accessibility reading, and its end
        // padding keeps it apart from the text.
        Image(
            painter = painterResource(id = R.drawable.ic_key_fob),
            contentDescription = null,
            modifier = Modifier.padding(end = currentAppDimens().spacing.itemSpacing).size(size = 90.dp)
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The bottom padding on the title separates it from the caption below.
            Text(
                text = stringResource(id = R.string.selected_access_type_kf_option),
                modifier = Modifier.padding(bottom = currentAppDimens().spacing.textSpacing),
                style = titleTextStyle()
            )
            Text(
                text = stringResource(id = R.string.selected_access_type_kf_option_desc),
                modifier = Modifier,
                style = MaterialTheme.typography.caption
            )
        }
    }
}

/**
 * heightIn caps the height at 26 dp without forcing it, and ContentScale.Fit scales the drawable
 * to fit while keeping its aspect ratio, so it is not cropped.
 */
val AddToGoogleWalletButton: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.add_to_googlewallet_button_content),
        contentDescription = null,
        modifier = Modifier.padding(horizontal = currentAppDimens().spacing.contentPadding).heightIn(max = 26.dp),
        contentScale = ContentScale.Fit
    )
}

/**
 * Adds nothing to the column it runs in.
 */
val `selectedAccessTypeScopeContent`: @Composable ColumnScope.() -> Unit = {
}

// Sample screen for the profile flow with a digital key
val `placeholderContent`: @Composable () -> Unit = {
    SelectedAccessTypeScreenUi(
        navFlow = NavFlow.PROFILE,
        accessType = AccessType.DIGITAL_KEY,
        errorMessage = null,
        isLoading = false
    )
}

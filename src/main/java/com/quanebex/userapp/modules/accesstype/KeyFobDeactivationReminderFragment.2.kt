package com.quanebex.userapp.modules.accesstype

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.primaryButtonM3
import com.quanebex.userapp.shared.components.transparentAppBarM3
import com.quanebex.userapp.shared.components.UserAppScaffoldMaterial3
import com.quanebex.userapp.shared.theme.LocalUserAppColors
import com.quanebex.userapp.shared.theme.LocalUserAppTypography
import com.quanebex.userapp.shared.theme.themeM3

@Composable
fun KeyFobDeactivationReminderScreen(
    navigationIcon: (@Composable () -> Unit)? = {
        Icon(
            painter = painterResource(id = R.drawable.ic_back_arrow),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = LocalUserAppColors.current.brand.GreyBrandBlack
        )
    },
    viewModel: KeyFobDeactivationReminderViewModel,
) {
    // Only the submit action comes from the view model, so the scaffold can be shown with its
    // defaults and no view model.
    KeyFobDeactivationReminderScaffold(
        navigationIcon = navigationIcon,
        onSubmit = viewModel::onSubmit,
    )
}

@Composable
fun KeyFobDeactivationReminderScaffold(
    navigationIcon: (@Composable () -> Unit)? = {
        Icon(
            painter = painterResource(id = R.drawable.ic_back_arrow),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = LocalUserAppColors.current.brand.GreyBrandBlack
        )
    },
    onSubmit: () -> Unit = {},
) {
    // The padding passed into content is not applied; the column uses the theme's medium spacing
    // on every side.
    UserAppScaffoldMaterial3(
        topBar = {
            transparentAppBarM3(navigationIcon = navigationIcon)
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(themeM3().spacing.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The weight makes the image take the vertical space left after the texts, divider
                // and button, so those stay on screen; the height limit keeps it between 220 and
                // 300 dp, at 60% of the column width.
                Image(
                    painter = painterResource(id = R.drawable.ic_key_fob_inactive),
                    contentDescription = null,
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = themeM3().spacing.large, bottom = themeM3().spacing.medium)
                        .heightIn(
                            min = 220.dp,
                            max = 300.dp,
                        )
                        .fillMaxWidth(0.6f)

                )
                Text(
                    text = stringResource(id = R.string.keyfob_deactivation_reminder_header),
                    modifier = Modifier.padding(
                        vertical = themeM3().spacing.medium,
                        horizontal = themeM3().spacing.medium
                    ),
                    textAlign = TextAlign.Center,
                    style = LocalUserAppTypography.current.title2
                )
                Text(
                    text = stringResource(id = R.string.keyfob_deactivation_reminder_desc),
                    modifier = Modifier.padding(themeM3().spacing.small),
                    textAlign = TextAlign.Center,
                    style = LocalUserAppTypography.current.callout1
                )
                // The divider is inset by medium spacing on all sides, so it also adds space above
                // the button.
                HorizontalDivider(modifier = Modifier.padding(themeM3().spacing.medium))
                // The button is always enabled and spans the full width left inside the column's
                // padding.
                primaryButtonM3(
                    onSubmit,
                    Modifier.fillMaxWidth(1f),
                    stringResource(id = R.string.keyfob_deactivation_reminder_submit),
                    enabled = true,
                )
            }
        },
    )
}

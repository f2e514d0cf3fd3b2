/*
 * Renders a task header: a top row with an optional badge tag and a contextual-menu icon, then the
 * task title and optional "created by" and "recommended by" rows, each with a round avatar. Two
 * pieces of remembered state drive the interaction: whether the menu is expanded and whether the
 * delete confirmation dialog is shown. The Delete menu item does not call onDelete directly. It
 * closes the menu and opens the dialog, and only the dialog's confirm button calls onDelete. Mark
 * completed is offered only while isCompleted is false.
 */
package com.norvorio.programenginesdk.uicomponents.headers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.workout2.Badge
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import com.norvorio.programenginesdk.uicomponents.misc.AsyncImageView
import com.norvorio.programenginesdk.uicomponents.misc.BadgeTag
import icons.IconType
import icons.SecondaryButtonBackground
import icons.SecondaryButtonContent
import icons.headerSubtitle
import icons.headerTitle
import icons.IconResources

/**
 * An empty createdBy or recommendedBy hides that whole row, so its image is ignored. Null styles
 * fall back to the theme's header typography. Null callbacks still let the menu item or confirm
 * button close its popup, but nothing else happens.
 */
@Composable
fun InfoHeaderTask(
    title: String,
    createdBy: String,
    createdByImage: String,
    recommendedBy: String,
    recommendedByImage: String,
    badge: Badge,
    isCompleted: Boolean = false,
    titleStyle: TextStyle? = null,
    subtitleStyle: TextStyle? = null,
    onMarkCompleted: (() -> Unit)? = null,
    onDelete: (() -> Unit)? = null
) {
    // remember keeps this flag across recompositions, but it resets to false if the header leaves
    // the composition.
    var taskMenuExpanded by remember { mutableStateOf(false) }
    // These two localized strings are read by the menu icon's semantics below. The icon's visual
    // contentDescription is null, so they are its only accessible description and click label.
    val contentDescription = localizedString(SdkStrings, LocalizationKey.AdaTaskMenu)
    val onClickLabel = localizedString(SdkStrings, LocalizationKey.AdaTaskMenuAction)
    // This flag is set only by the Delete menu item. It is cleared by dismissing the dialog, by
    // cancel and by confirm.
    var deleteConfirmationDialogShown by remember { mutableStateOf(false) }

    // AlertDialog opens in its own dialog window, so placing it before the header Column does not
    // change the header layout.
    if (deleteConfirmationDialogShown) {
        AlertDialog(
            onDismissRequest = {
                deleteConfirmationDialogShown = false
            },
            buttons = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The label is attached to the button's click action in semantics, so
                    // accessibility services announce a localized action name.
                    val cancelLabel = localizedString(SdkStrings, LocalizationKey.AdaDeleteTaskConfirmationDialogCancel)
                    // Cancel only hides the dialog. onDelete is never called from this path.
                    Button(
                        modifier = Modifier
                            .defaultMinSize(minWidth = 160.dp)
                            .semantics { onClick(label = cancelLabel, action = null) },
                        shape = RoundedCornerShape(18.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = SecondaryButtonBackground,
                            contentColor = SecondaryButtonContent
                        ),
                        onClick = {
                            deleteConfirmationDialogShown = false
                        }
                    ) {
                        Text(text = localizedString(SdkStrings, LocalizationKey.AdaDeleteTaskConfirmationDialogCancel))
                    }
                    val confirmLabel = localizedString(SdkStrings, LocalizationKey.AdaDeleteTaskConfirmationDialogConfirm)
                    // Confirm hides the dialog before calling onDelete, so the dialog closes even
                    // when onDelete is null.
                    TextButton(
                        modifier = Modifier
                            .defaultMinSize(minWidth = 160.dp)
                            .semantics { onClick(label = confirmLabel, action = null) },
                        onClick = {
                            deleteConfirmationDialogShown = false
                            onDelete?.invoke()
                        }
                    ) {
                        Text(text = localizedString(SdkStrings, LocalizationKey.AdaDeleteTaskConfirmationDialogConfirm))
                    }
                    // The trailing spacer gives the button column bottom padding inside the
                    // dialog.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            },
            title = {
                Text(text = localizedString(SdkStrings, LocalizationKey.DeleteTaskConfirmationDialogTitle))
            },
            text = {
                Text(text = localizedString(SdkStrings, LocalizationKey.DeleteTaskConfirmationDialogSubtitle))
            },
            shape = RoundedCornerShape(8.dp),
            properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
        )
    }

    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Because the row uses SpaceBetween, a hidden badge leaves the menu icon as the only
            // child. SpaceBetween then places it at the start of the row instead of the end.
            if (badge.isShowingLabel) {
                BadgeTag(badge, false)
            }
            // The Box wraps both the icon and the DropdownMenu, so the menu is anchored to the
            // icon's position.
            Box(contentAlignment = Alignment.TopStart) {
                // minimumInteractiveComponentSize enlarges the touch target around the small icon.
                // The semantics block marks it as a button, because clickable alone sets no role
                // here.
                Icon(
                    painter = painterResource(id = IconResources.resourceId(IconType.ContextualMenu.INSTANCE)),
                    contentDescription = null,
                    modifier = Modifier
                        .minimumInteractiveComponentSize()
                        .clickable(onClickLabel = onClickLabel) { taskMenuExpanded = true }
                        .semantics {
                            role = Role.Button
                            this.contentDescription = contentDescription
                        }
                )
                // Only the icon click sets expanded to true. A tap outside the menu or the back
                // button resets it through onDismissRequest.
                DropdownMenu(
                    expanded = taskMenuExpanded,
                    onDismissRequest = { taskMenuExpanded = false },
                    modifier = Modifier.defaultMinSize(minWidth = 200.dp)
                ) {
                    // For completed tasks the menu shows only the Delete item, without the
                    // divider.
                    if (!isCompleted) {
                        DropdownMenuItem(onClick = {
                            taskMenuExpanded = false
                            onMarkCompleted?.invoke()
                        }) {
                            Text(text = localizedString(SdkStrings, LocalizationKey.MarkCompleted))
                        }
                        // The 8dp divider separates Mark completed from Delete and exists only
                        // when both items are shown.
                        Divider(thickness = 8.dp)
                    }
                    // Delete closes the menu and opens the confirmation dialog. It never calls
                    // onDelete itself.
                    DropdownMenuItem(onClick = {
                        taskMenuExpanded = false
                        deleteConfirmationDialogShown = true
                    }) {
                        Text(text = localizedString(SdkStrings, LocalizationKey.DeleteTask))
                    }
                }
            }
        }
        // The title is limited to two lines, and Text's default overflow clips anything longer. It
        // uses titleStyle when given, otherwise headerTitle.
        Text(
            text = title,
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Start,
            maxLines = 2,
            style = titleStyle ?: MaterialTheme.typography.headerTitle
        )
        // The check uses only the name. A nonempty createdByImage with an empty createdBy still
        // shows nothing, and an empty image with a nonempty name still shows the row.
        if (createdBy.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            // The text is the localized "created by" label, a single space, then the name. The
            // same string is used for both the visible text and the row's accessibility
            // description.
            val createdByText = "${localizedString(SdkStrings, LocalizationKey.CreatedBy)} $createdBy"
            // clearAndSetSemantics replaces the children's semantics with one description. Screen
            // readers read the avatar and text as a single node, and the image is not announced
            // separately.
            Row(
                modifier = Modifier.clearAndSetSemantics { this.contentDescription = createdByText },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar is clipped to a 26dp circle. createdByImage is passed to
                // AsyncImageView unchanged.
                AsyncImageView(
                    modifier = Modifier
                        .size(26.dp)
                        .clip(CircleShape),
                    data = createdByImage
                )
                Text(
                    text = createdByText,
                    color = MaterialTheme.colors.onBackground,
                    style = subtitleStyle ?: MaterialTheme.typography.headerSubtitle
                )
            }
        }
        // This row follows the same rules as the created-by row. When both rows are present, an
        // 8dp spacer separates them.
        if (recommendedBy.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            val recommendedByText = "${localizedString(SdkStrings, LocalizationKey.RecommendedBy)} $recommendedBy"
            Row(
                modifier = Modifier.clearAndSetSemantics { this.contentDescription = recommendedByText },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImageView(
                    modifier = Modifier
                        .size(26.dp)
                        .clip(CircleShape),
                    data = recommendedByImage
                )
                Text(
                    text = recommendedByText,
                    color = MaterialTheme.colors.onBackground,
                    style = subtitleStyle ?: MaterialTheme.typography.headerSubtitle
                )
            }
        }
        // This spacer is always added, so the header ends with 8dp of space even when both
        // attribution rows are hidden.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

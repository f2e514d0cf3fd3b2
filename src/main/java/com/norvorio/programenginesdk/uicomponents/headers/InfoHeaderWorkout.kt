/*
 * Renders a workout header with Jetpack Compose: a row with the badge and an optional overflow
 * menu, the title beside an optional manual-completion control, a completion-date line, and a
 * created-by line with an avatar. InfoHeaderWorkout keeps two pieces of local UI state: whether
 * the menu is expanded and whether the delete confirmation dialog is showing. It sends user
 * actions out through the caller's callbacks and does not change workout data itself. Deletion
 * from the menu always goes through the confirmation dialog before onDelete runs, and
 * ManuallyComplete is the inline completion control, gated by the caller's isDone state.
 */
package com.norvorio.programenginesdk.uicomponents.headers

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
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
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkColors
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import com.norvorio.programenginesdk.theme.themeColor
import com.norvorio.programenginesdk.uicomponents.misc.AdaptiveLayoutHeader
import com.norvorio.programenginesdk.uicomponents.misc.AsyncImageView
import com.norvorio.programenginesdk.uicomponents.misc.BadgeTag
import app.workout2.Badge
import icons.ThemeColors
import icons.IconType
import icons.IconResources
import icons.headerAction
import icons.headerInfo
import icons.headerTitle
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Decides which completion entry point appears. The menu item shows when showMenu is true, and the
 * inline ManuallyComplete control shows otherwise; hideActions suppresses both. For example,
 * showMenu false with hideActions false shows the inline control, while showMenu true with
 * isCompleted false and hideActions false shows the menu item instead. isDone is passed through
 * unread here, and only ManuallyComplete reads it.
 */
@Composable
fun InfoHeaderWorkout(
    title: String,
    createdBy: String,
    imageUrl: String,
    badge: Badge,
    isCompleted: Boolean = false,
    onComplete: (() -> Unit)? = null,
    completedOn: Long? = null,
    isDialogOpen: Boolean? = false,
    onShare: (() -> Unit)? = null,
    isDone: MutableState<Boolean>,
    hideActions: Boolean,
    showMenu: Boolean = false,
    onDelete: (() -> Unit)? = null
) {
    // Both flags use remember, so they survive recomposition but reset to false whenever this
    // header leaves the composition.
    var menuExpanded by remember { mutableStateOf(false) }
    // The description names the menu icon for screen readers, and the action text is announced as
    // its click label.
    val menuDescription = localizedString(SdkStrings, LocalizationKey.AdaWorkoutMenu)
    val menuActionDescription = localizedString(SdkStrings, LocalizationKey.AdaWorkoutMenuAction)
    var showDialog by remember { mutableStateOf(false) }

    // The dialog is composed only while showDialog is true. Back press or an outside tap calls
    // onDismissRequest and sets the flag to false, which has the same effect as Cancel.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = { showDialog = false },
            buttons = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The label is resolved into a local so the semantics block can use it as the
                    // accessibility click label; the visible text resolves the same key again.
                    val cancelLabel = localizedString(
                        SdkStrings,
                        LocalizationKey.AdaDeleteWorkoutConfirmationDialogCancel
                    )
                    // Cancel only closes the dialog.
                    Button(
                        onClick = {
                            showDialog = false
                        },
                        modifier = Modifier
                            .widthIn(min = 160.dp)
                            .semantics { onClick(label = cancelLabel, action = null) },
                        shape = RoundedCornerShape(18.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ThemeColors.buttonBackground,
                            contentColor = ThemeColors.buttonContent
                        )
                    ) {
                        Text(
                            localizedString(
                                SdkStrings,
                                LocalizationKey.AdaDeleteWorkoutConfirmationDialogCancel
                            )
                        )
                    }
                    // This string becomes the accessibility click label of the outlined confirm
                    // button, which sits below the filled Cancel button.
                    val confirmLabel = localizedString(
                        SdkStrings,
                        LocalizationKey.AdaDeleteWorkoutConfirmationDialogConfirm
                    )
                    // The flag is cleared before onDelete runs, so the dialog closes however the
                    // caller reacts. With a null onDelete, this button only closes the dialog.
                    OutlinedButton(
                        onClick = {
                            showDialog = false
                            onDelete?.invoke()
                        },
                        modifier = Modifier
                            .widthIn(min = 160.dp)
                            .semantics { onClick(label = confirmLabel, action = null) }
                    ) {
                        Text(
                            localizedString(
                                SdkStrings,
                                LocalizationKey.AdaDeleteWorkoutConfirmationDialogConfirm
                            )
                        )
                    }
                    // Adds space below the two stacked buttons inside the dialog's button slot.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            },
            title = {
                Text(localizedString(SdkStrings, LocalizationKey.DeleteWorkoutConfirmationDialogTitle))
            },
            text = {
                Text(localizedString(SdkStrings, LocalizationKey.DeleteWorkoutConfirmationDialogSubtitle))
            },
            shape = RoundedCornerShape(8.dp),
            properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
        )
    }
    // Children stack in a fixed order: the badge and menu row, the title row, the optional
    // completion line, then the created-by line.
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The badge is drawn only when its isShowingLabel flag is set; otherwise the row holds
            // at most the menu icon.
            if (badge.isShowingLabel) {
                BadgeTag(badge, false)
            }
            if (showMenu) {
                // The Box gives the DropdownMenu a parent shared with the icon, so the menu opens
                // anchored to that icon.
                Box {
                    // contentDescription is null because the semantics modifier below supplies
                    // both the Button role and the description. minimumInteractiveComponentSize
                    // enlarges the touch target of the small icon.
                    Icon(
                        painter = painterResource(id = IconResources.resourceId(IconType.ContextualMenu.INSTANCE)),
                        contentDescription = null,
                        modifier = Modifier
                            .minimumInteractiveComponentSize()
                            .clickable(onClickLabel = menuActionDescription) { menuExpanded = true }
                            .semantics {
                                role = Role.Button
                                contentDescription = menuDescription
                            }
                    )
                    // Only menuExpanded drives whether the menu is open. Each item sets it to
                    // false before acting, so any selection closes the menu.
                    DropdownMenu(
                        expanded = menuExpanded,
                        onDismissRequest = { menuExpanded = false },
                        modifier = Modifier.widthIn(min = 200.dp)
                    ) {
                        // Mark completed is listed only for incomplete workouts when actions are
                        // not hidden. The 8 dp divider separates it from Delete, which is listed
                        // whenever the menu is shown.
                        if (!isCompleted && !hideActions) {
                            DropdownMenuItem(onClick = {
                                menuExpanded = false
                                onComplete?.invoke()
                            }) {
                                Text(localizedString(SdkStrings, LocalizationKey.MarkCompleted))
                            }
                            Divider(thickness = 8.dp)
                        }
                        // Delete does not call onDelete directly; it only opens the confirmation
                        // dialog above.
                        DropdownMenuItem(onClick = {
                            menuExpanded = false
                            showDialog = true
                        }) {
                            Text(localizedString(SdkStrings, LocalizationKey.DeleteWorkout))
                        }
                    }
                }
            }
        }
        // Each slot lambda receives a modifier from AdaptiveLayoutHeader and applies it to its own
        // root element. The title is capped at two lines.
        AdaptiveLayoutHeader(
            firstContent = { modifier ->
                Text(
                    text = title,
                    modifier = modifier,
                    color = ThemeColors.textPrimary,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    style = MaterialTheme.typography.headerTitle
                )
            },
            secondContent = { modifier ->
                // Manual completion is only offered when neither actions nor the menu are shown
                if (!hideActions && !showMenu) {
                    // isDone and onComplete are forwarded unchanged, so completing still depends
                    // on isDone being true when the user taps.
                    ManuallyComplete(
                        modifier = modifier,
                        isCompleted = isCompleted,
                        isDone = isDone,
                        onComplete = onComplete
                    )
                }
            }
        )
        // The completion line appears only when isCompleted is true, independent of whether
        // completedOn was supplied.
        if (isCompleted) {
            Spacer(modifier = Modifier.height(8.dp))
            Row (
                verticalAlignment = Alignment.CenterVertically
            ){
                // A white check on a filled circle marks the completed state; its 26 dp size
                // matches the avatar below.
                Image(
                    painter = painterResource(id = IconResources.resourceId(IconType.Check.INSTANCE)),
                    contentDescription = "Completed",
                    modifier = Modifier
                        .size(26.dp)
                        .clip(CircleShape)
                        .background(themeColor(SdkColors, "aqua"), CircleShape),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(Color.White)
                )
                // A null completedOn falls back to 0, the Unix epoch. In zones behind UTC, that
                // epoch falls on the previous calendar day.
                val epochMilli = completedOn ?: 0L
                // Conversion uses the device's default zone, so the same timestamp can print as
                // different days on devices in different zones.
                val date = OffsetDateTime.ofInstant(Instant.ofEpochMilli(epochMilli), ZoneId.systemDefault())
                // M and d are not zero-padded while yyyy is four digits, so single-digit months
                // and days print as one digit. The order is always month/day/year, whatever the
                // locale.
                val formattedDateTime = date.format(DateTimeFormatter.ofPattern("M/d/yyyy"))
                Text(
                    text = "${localizedString(SdkStrings, LocalizationKey.CompletedOn)}: $formattedDateTime",
                    modifier = Modifier.padding(start = 4.dp),
                    color = ThemeColors.textSecondary,
                    style = MaterialTheme.typography.headerInfo
                )
            }
        }
        // The localized label and the creator name are joined with one space. The same string
        // serves as the visible text and as the row's only accessibility description.
        val createdByText = "${localizedString(SdkStrings, LocalizationKey.CreatedBy)} $createdBy"
        // clearAndSetSemantics replaces the avatar's and the text's semantics with one
        // description, so screen readers announce the row as a single item.
        Row (
            modifier = Modifier
                .padding(vertical = 8.dp)
                .clearAndSetSemantics { contentDescription = createdByText },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ){
            // The avatar is loaded from imageUrl and clipped to a 26 dp circle.
            AsyncImageView(
                data = imageUrl,
                modifier = Modifier
                    .size(26.dp)
                    .clip(CircleShape)
            )
            Text(
                text = createdByText,
                color = ThemeColors.textSecondary,
                style = MaterialTheme.typography.headerInfo
            )
        }
    }
}
/**
 * Shows a tappable Mark completed label with an outlined check icon, and renders nothing once
 * isCompleted is true. A tap calls onComplete only when isDone.value is true at that moment;
 * otherwise the tap is consumed and nothing happens. isDone is read inside the click lambda, so
 * each tap checks its current value rather than the value at composition.
 */
@Composable
fun ManuallyComplete(
    modifier: Modifier = Modifier,
    isCompleted: Boolean,
    isDone: MutableState<Boolean>,
    onComplete: (() -> Unit)?
) {
    if (!isCompleted) {
        // clearAndSetSemantics hides the inner text and image from screen readers, so notDone
        // becomes the row's description and done becomes its click action label.
        val notDone = localizedString(SdkStrings, LocalizationKey.AdaWorkoutNotDone)
        val done = localizedString(SdkStrings, LocalizationKey.AdaMarkAsDone)
        Row(
            modifier = modifier
                .clickable(onClickLabel = done) {
                    if (isDone.value) {
                        onComplete?.invoke()
                    }
                }
                .clearAndSetSemantics {
                    contentDescription = notDone
                },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // End alignment keeps the label flush against the check icon that follows it.
            Text(
                text = localizedString(SdkStrings, LocalizationKey.MarkCompleted),
                color = ThemeColors.textPrimary,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.headerAction
            )
            // The check is decorative, since the row's semantics describe it. Padding is applied
            // after the clip, border and background, so it insets the glyph inside the circle: 30
            // dp minus 4 dp on each side leaves 22 dp for the icon.
            Image(
                painter = painterResource(id = IconResources.resourceId(IconType.Check.INSTANCE)),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .clip(CircleShape)
                    .border(1.dp, ThemeColors.border, CircleShape)
                    .background(themeColor(SdkColors, "white"), CircleShape)
                    .padding(4.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(ThemeColors.iconTint)
            )
        }
    }
}

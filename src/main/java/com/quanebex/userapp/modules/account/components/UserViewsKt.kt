/*
 * Builds the account screen's Compose views: a user profile form with a tappable avatar, name and
 * contact rows, tappable detail rows, and formatters that turn height and weight numbers into
 * display strings. UserDataView lays out the avatar, the name, and two Group blocks. It uses
 * TextInputRow for typed fields and ClickableRow, which delegates its right-hand text to
 * ClickableRowText, for fields edited elsewhere through callbacks. AccountEditView wraps
 * UserDataView and adds an error caption per failing field. The composables hold no state: every
 * value comes in as a parameter and every edit goes out through a lambda, so the caller owns the
 * data.
 */
package com.quanebex.userapp.modules.account.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.profile.components.Group
import com.quanebex.userapp.modules.profile.components.ItemSpacer
import com.quanebex.userapp.modules.profile.components.TextInputRow
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import me.FormatUtils
import numbers.NumberUtils
import palette.AvatarArcColor
import app.nav.args.PhoneNumberTextTransformation
import java.util.Locale

/**
 * A two-column row: the title on the left and the value with its optional caption on the right.
 * When enabled is false, the row ignores taps and the value text keeps its default colour instead
 * of the primary colour.
 */
@Composable
fun ClickableRow(
    title: String,
    subtitle: String = "",
    enabled: Boolean,
    multiline: Boolean = false,
    onClick: () -> Unit = {},
    @StringRes valueResId: Int? = null
) {
    // clickable comes before background and padding, so the touch area covers the padded edges
    // too. The row has only top padding; the matching bottom gap comes from the title's own bottom
    // padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(enabled = enabled, onClick = onClick)
            .background(MaterialTheme.colors.surface)
            .padding(horizontal = 16.dp)
            .padding(top = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f on both children splits the width equally, and both align to the top, so a
        // tall value column does not push the title down.
        Text(
            text = title,
            modifier = Modifier
                .padding(bottom = 12.dp)
                .weight(1f)
                .align(Alignment.Top),
            style = MaterialTheme.typography.body1
        )

        ClickableRowText(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.Top),
            multiline = multiline,
            label = subtitle,
            active = enabled,
            labelResId = valueResId
        )
    }
}

/**
 * Right-aligned value column: the label text, a 1dp gap, then a secondary-coloured caption read
 * from labelResId.
 */
@Composable
fun ClickableRowText(
    modifier: Modifier = Modifier,
    multiline: Boolean = false,
    label: String,
    active: Boolean,
    @StringRes labelResId: Int?
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.End
    ) {
        // The label takes the primary colour only while active, which ties the colour to
        // ClickableRow's enabled flag.
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            color = if (active) MaterialTheme.colors.primary else Color.Unspecified,
            textAlign = TextAlign.End,
            overflow = if (multiline) TextOverflow.Ellipsis else TextOverflow.Clip,
            maxLines = if (multiline) 1 else Int.MAX_VALUE,
            style = MaterialTheme.typography.body1
        )

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp))

        Text(
            text = if (labelResId != null) stringResource(labelResId) else "",
            // The caption keeps its space but stays invisible when there is no resource
            modifier = Modifier
                .padding(end = 16.dp)
                .alpha(labelResId?.let { 1f } ?: 0f),
            color = MaterialTheme.colors.secondary,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.caption
        )
    }
}

/**
 * Read-only or editable profile form; editable is passed down to every TextInputRow and
 * ClickableRow. The name rows switch order on isLastNameFirst. Only the text fields report changes
 * directly; birthdate, gender, height and weight only signal a click, and the new value must come
 * back through the matching parameter.
 */
@Composable
fun UserDataView(
    isLastNameFirst: Boolean,
    editable: Boolean = false,
    name: String = "",
    avatarUrl: String = "",
    onAvatarClick: () -> Unit = {},
    firstName: String = "",
    onFirstNameChange: (String) -> Unit = {},
    firstNameMaxLength: Int? = null,
    lastName: String = "",
    onLastNameChange: (String) -> Unit = {},
    lastNameMaxLength: Int? = null,
    phone: String = "",
    onPhoneChange: (String) -> Unit = {},
    email: String = "",
    onEmailChange: (String) -> Unit = {},
    emailMaxLength: Int? = null,
    birthdate: String = "",
    onBirthdateClick: () -> Unit = {},
    gender: String = "",
    onGenderClick: () -> Unit = {},
    height: String = "",
    onHeightClick: () -> Unit = {},
    weight: String = "",
    onWeightClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Merging descendant semantics makes accessibility services treat the avatar image and the
        // edit icon as one node.
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .semantics(mergeDescendants = true) {},
            contentAlignment = Alignment.Center
        ) {
            val arcColor = AvatarArcColor
            val ringColor = LocalExtendedColors.current.neutralBackground

            // The same drawable is used while loading and on failure, so an empty or unreachable
            // avatarUrl still shows the default avatar.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(avatarUrl)
                    .crossfade(false)
                    .placeholder(R.drawable.ic_avatar)
                    .error(R.drawable.ic_avatar)
                    .build(),
                contentDescription = stringResource(R.string.account_edit_profile_picture),
                modifier = Modifier
                    .size(100.dp)
                    .align(Alignment.Center)
                    .clickable { onAvatarClick() }
                    .background(ringColor)
                    .drawWithContent {
                        // The image is drawn first, so the arc and ring below are painted on top
                        // of it. This block comes before clip in the chain, so its drawing is not
                        // cut by CircleShape, while the image drawn by drawContent is.
                        drawContent()

                        // The arc size is the width minus one stroke, and the inset centres it.
                        // For a 100px-wide avatar with a 3px stroke, the size is 97 and the inset
                        // is 1.5.
                        val strokeWidth = 3.dp.toPx()
                        val radius = size.width - strokeWidth
                        val inset = (size.width - radius) / 2

                        // Lower segment behind the edit icon, then the ring around the avatar
                        drawArc(
                            color = arcColor,
                            startAngle = 25f,
                            sweepAngle = 130f,
                            useCenter = false,
                            topLeft = Offset(inset, inset),
                            size = Size(radius, radius)
                        )

                        // The stroke is centred on the circle of radius width/2, so half of its
                        // width lies outside the avatar bounds.
                        drawCircle(
                            color = ringColor,
                            radius = size.width / 2,
                            style = Stroke(width = strokeWidth)
                        )
                    }
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )

            // Bottom-centred over the filled arc segment; it is tinted onPrimary to contrast with
            // that segment.
            Icon(
                imageVector = Icons.Filled.Edit,
                contentDescription = stringResource(R.string.account_edit),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 6.dp),
                tint = MaterialTheme.colors.onPrimary
            )
        }

        Text(
            modifier = Modifier.padding(16.dp),
            text = name,
            style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold)
        )

        Group {
            if (isLastNameFirst) {
                TextInputRow(
                    title = stringResource(R.string.account_last_name),
                    value = lastName,
                    isEditing = editable,
                    maxLength = lastNameMaxLength,
                    onValueChange = onLastNameChange
                )

                ItemSpacer()

                TextInputRow(
                    title = stringResource(R.string.account_first_name),
                    value = firstName,
                    isEditing = editable,
                    maxLength = firstNameMaxLength,
                    onValueChange = onFirstNameChange
                )
            } else {
                TextInputRow(
                    title = stringResource(R.string.account_first_name),
                    value = firstName,
                    isEditing = editable,
                    maxLength = firstNameMaxLength,
                    onValueChange = onFirstNameChange
                )

                ItemSpacer()

                TextInputRow(
                    title = stringResource(R.string.account_last_name),
                    value = lastName,
                    isEditing = editable,
                    maxLength = lastNameMaxLength,
                    onValueChange = onLastNameChange
                )
            }

            // The phone row appears only in read-only mode, so its isEditing is always false here
            // and onPhoneChange is never called while editing.
            if (!editable) {
                ItemSpacer()

                TextInputRow(
                    title = stringResource(R.string.account_phone),
                    value = phone,
                    isEditing = editable,
                    visualTransformation = PhoneNumberTextTransformation(Locale.getDefault().country),
                    isLtrContent = true,
                    onValueChange = onPhoneChange
                )
            }

            ItemSpacer()

            TextInputRow(
                title = stringResource(R.string.account_email),
                value = email,
                isEditing = editable,
                maxLength = emailMaxLength,
                onValueChange = onEmailChange
            )
        }

        // These rows are tappable only when editable; otherwise they just show their subtitle.
        Group {
            ClickableRow(
                title = stringResource(R.string.account_birthdate),
                subtitle = birthdate,
                enabled = editable,
                onClick = onBirthdateClick
            )

            ItemSpacer()

            ClickableRow(
                title = stringResource(R.string.account_gender),
                subtitle = gender,
                enabled = editable,
                onClick = onGenderClick
            )

            ItemSpacer()

            ClickableRow(
                title = stringResource(R.string.account_height),
                subtitle = height,
                enabled = editable,
                onClick = onHeightClick
            )

            ItemSpacer()

            ClickableRow(
                title = stringResource(R.string.account_weight),
                subtitle = weight,
                enabled = editable,
                onClick = onWeightClick
            )
        }
    }
}

/** The account form in edit mode: the user's rows, then the message of each field in error. */
@Composable
fun AccountEditView(
    isLastNameFirst: Boolean,
    editable: Boolean,
    name: String,
    avatarUrl: String,
    onAvatarClick: () -> Unit,
    firstName: String,
    onFirstNameChange: (String) -> Unit,
    @StringRes firstNameError: Int?,
    lastName: String,
    onLastNameChange: (String) -> Unit,
    @StringRes lastNameError: Int?,
    email: String,
    onEmailChange: (String) -> Unit,
    @StringRes emailError: Int?,
    birthDate: String,
    onBirthDateClick: () -> Unit,
    gender: String,
    onGenderClick: () -> Unit,
    height: String,
    onHeightClick: () -> Unit,
    weight: String,
    onWeightClick: () -> Unit,
) {
    // The first seven arguments are positional and must match UserDataView's parameter order, from
    // isLastNameFirst to onFirstNameChange. The phone and max-length parameters are not passed, so
    // they keep UserDataView's defaults.
    UserDataView(
        isLastNameFirst, editable, name, avatarUrl, onAvatarClick, firstName, onFirstNameChange,
        lastName = lastName, onLastNameChange = onLastNameChange, email = email, onEmailChange = onEmailChange,
        birthdate = birthDate, onBirthdateClick = onBirthDateClick, gender = gender, onGenderClick = onGenderClick,
        height = height, onHeightClick = onHeightClick, weight = weight, onWeightClick = onWeightClick,
    )
    // Null error ids are dropped, and the remaining messages keep the order first name, last name,
    // email. The Texts are emitted directly into the caller's layout, so their placement depends
    // on that parent.
    listOfNotNull(firstNameError, lastNameError, emailError).forEach {
        Text(
            text = stringResource(it),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            color = MaterialTheme.colors.error,
            style = MaterialTheme.typography.caption
        )
    }
}

/**
 * Returns an empty string for zero or negative input, so an unset height shows a blank subtitle.
 * Metric shows the rounded value with the centimetre abbreviation. Otherwise the value is scaled
 * and split into feet and inches for the US-units string.
 */
@Composable
fun formatHeight(heightValue: Double, units: MeasureUnitsType): String {
    if (heightValue <= 0) return ""
    return if (units == MeasureUnitsType.METRIC) {
        "${NumberUtils.round(heightValue)} ${stringResource(R.string.units_centimeters_abbrev)}"
    } else {
        // The value is multiplied by .01 and 39.3701 before rounding. For 180, this gives 70.866…,
        // which NumberUtils.round reduces.
        val heightInches = NumberUtils.round(heightValue * .01 * 39.3701)
        // If round yields a whole number such as 71, integer division gives feet 5 and inches 71 -
        // 60 = 11.
        val feet = heightInches / 12
        val inches = heightInches - (12 * feet)
        stringResource(R.string.intake_data_personal_height_us_units, feet, inches)
    }
}

/**
 * Like formatHeight, non-positive input yields an empty string. Both branches format with
 * FormatUtils.oneDecimalFormat and differ only in the factor and the unit label.
 */
@Composable
fun formatWeight(weightValue: Double, units: MeasureUnitsType): String {
    if (weightValue <= 0) return ""
    return if (units == MeasureUnitsType.METRIC) {
        "${FormatUtils.oneDecimalFormat.format(weightValue)} ${stringResource(R.string.units_kilograms_abbrev)}"
    } else {
        "${FormatUtils.oneDecimalFormat.format(weightValue * 2.20462)} ${stringResource(R.string.units_pounds_abbrev)}"
    }
}

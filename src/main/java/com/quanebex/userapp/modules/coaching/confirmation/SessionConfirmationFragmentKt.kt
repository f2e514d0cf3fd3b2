/*
 * Renders a Compose confirmation screen for a coaching session, with a mode for a session joined
 * on a waitlist. The internal overload reads the view model's model and waitlist flag and flattens
 * them into plain parameters for the public overload. The public overload draws a status badge, a
 * header, a subheader, a details card and an add-to-calendar button, and its Done button hands
 * control back through onDone. A non-null waitlistPosition switches the badge, the texts and an
 * extra label into waitlist mode. serviceColor and LeadingIconText are the shared helpers for
 * service tinting and icon-plus-text rows.
 */
package com.quanebex.userapp.modules.coaching.confirmation

import android.icu.text.MessageFormat
import android.provider.CalendarContract
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.modules.auth.presentation.shared.smallSpacer
import com.quanebex.userapp.modules.coaching.components.CoachingScaffold
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.coaching.data.durationText
import com.quanebex.userapp.modules.coaching.data.typeLabel
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import datetime.formatTime
import palette.WaitlistBackgroundColor
import palette.WaitlistColor
import palette.WaitlistLabelColor
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Adapts the view model to the parameter-based overload so the screen body depends only on plain
 * values and a callback.
 */
@Composable
internal fun SessionConfirmationScreen(viewModel: SessionConfirmationViewModel) {
    val data = viewModel.model
    val waitlistEnabled = viewModel.waitlistEnabled.value
    // coachName stays nullable so the texts below can pick their no-coach variants, while a null
    // avatar URL becomes an empty string. The waitlist position is the appointment's capacity when
    // the waitlist flag is on, and null otherwise, which selects the normal confirmation mode.
    SessionConfirmationScreen(
        service = data.coachingService,
        title = data.appointment.typeLabel(),
        coachName = data.appointment.coach?.firstName,
        avatarUrl = data.appointment.coach?.avatarUrl.orEmpty(),
        clubName = data.clubName,
        time = data.appointment.startDateTimeUtc,
        durationText = data.appointment.durationText(),
        durationMinutes = data.appointment.durationInMinutes,
        waitlistPosition = if (waitlistEnabled) data.appointment.capacity else null,
        onDone = viewModel::onDone
    )
}

/**
 * Every parameter has a default, so the screen can be composed with no arguments; the default time
 * is OffsetDateTime.now(), which is evaluated on each call that omits it.
 */
@Composable
fun SessionConfirmationScreen(service: CoachingService = CoachingService.GROUP_TRAINING,
                              title: String = "",
                              coachName: String? = "",
                              avatarUrl: String = "",
                              time: OffsetDateTime = OffsetDateTime.now(),
                              durationText: String = "",
                              durationMinutes: Int = 0,
                              clubName: String = "",
                              waitlistPosition: Int? = null,
                              onDone: () -> Unit = {}
) {
    // Captured during composition because the calendar button's onClick runs outside composition,
    // where LocalContext cannot be read.
    val context = LocalContext.current
    CoachingScaffold(
        contentAlignment = Alignment.Center,
        bottomBar = {
            primaryButton(
                text = stringResource(R.string.done),
                modifier = Modifier.fillMaxWidth(),
                onClick = onDone
            )
        }
    ){
        // Circular badge behind the status icon, filled with the waitlist color or the primary
        // color at 10% alpha.
        Box(
            modifier = Modifier
                .background(if(waitlistPosition != null) WaitlistBackgroundColor.copy(alpha = 0.1F) else MaterialTheme.colors.primary.copy(alpha = 0.1F), CircleShape)
        ) {
            // The waitlist mode shows a clock, and a confirmed session shows a check mark tinted
            // with the primary color.
            if(waitlistPosition != null) {
                Icon(
                    modifier = Modifier
                        .padding(currentAppDimens().spacing.regular)
                        .size(36.dp),
                    painter = painterResource(R.drawable.ic_clock),
                    tint = WaitlistColor,
                    contentDescription = null
                )
            }
            else{
                Icon(
                    modifier = Modifier
                        .padding(currentAppDimens().spacing.regular)
                        .size(36.dp),
                    imageVector = Icons.Filled.Check,
                    tint = MaterialTheme.colors.primary,
                    contentDescription = null
                )
            }

        }
        regularDivider()
        Text(
            text = when {
                // The position is turned into a localized ordinal by ICU MessageFormat before it
                // goes into the title, so 3 becomes "3rd" in an English locale.
                waitlistPosition != null -> stringResource(R.string.session_confirmation_waitlist_title, MessageFormat("{0, ordinal}", Locale.getDefault()).format(arrayOf(waitlistPosition)))
                // Fitness consultations get their own header, and every other service shares the
                // generic one.
                service == CoachingService.FITNESS_CONSULTATION -> stringResource(R.string.session_confirmation_header_fc)
                else -> stringResource(R.string.session_confirmation_header)
            },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5.copy(fontWeight = FontWeight.Bold)
        )
        smallSpacer()
        Text(
            text = when {
                waitlistPosition != null -> stringResource(R.string.session_confirmation_waitlist_description)
                else -> {
                    // "eeee" gives the full localized weekday name, for example "Monday", taken in
                    // the device's time zone so it matches the local day of the session; it is
                    // computed even for services whose text does not use it.
                    val day = DateTimeFormatter.ofPattern("eeee").format(time.atZoneSameInstant(ZoneId.systemDefault()))
                    // Group training names the title, the coach and the day, and falls back to a
                    // no-coach string when coachName is null. Consultation and personal training
                    // pass coachName.orEmpty(), so a missing coach leaves an empty name in the
                    // text. Any other service gets an empty subheader.
                    when (service) {
                        CoachingService.FITNESS_CONSULTATION -> stringResource(R.string.session_confirmation_subheader_fc, coachName.orEmpty())
                        CoachingService.GROUP_TRAINING ->
                            coachName?.let { stringResource(R.string.session_confirmation_subheader_gt, title, it, day) }
                                ?: stringResource(R.string.session_confirmation_subheader_gt_no_coach, title, day)
                        CoachingService.PERSONAL_TRAINING -> stringResource(R.string.session_confirmation_subheader_pt, coachName.orEmpty())
                        else -> ""
                    }
                }
            },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )
        smallSpacer()
        Card(
            modifier = Modifier.padding(horizontal = currentAppDimens().spacing.small),
            backgroundColor = if (service == CoachingService.FITNESS_CONSULTATION) Color.Unspecified else MaterialTheme.colors.surface,
            elevation = 3.dp
        ) {
            // Held here so the pixel width reported in onGloballyPositioned can be converted to
            // dp.
            val density = LocalDensity.current
            Column(modifier = Modifier.fillMaxWidth().padding(currentAppDimens().spacing.regular)) {
                // The Box stacks both labels at the same origin, and the waitlist label comes
                // first so the service label is drawn over it. The waitlist label is shifted right
                // by the measured service-label width. labelWidth starts at 0.dp, so the first
                // frame draws the waitlist label unshifted until measurement updates the state and
                // triggers recomposition.
                Box {
                    // Measured width of the service label; the waitlist label is shifted by it
                    var labelWidth by remember { mutableStateOf(0.dp) }
                    if (waitlistPosition != null) {
                        Text(
                            text = stringResource(R.string.session_confirmation_on_waitlist).uppercase(Locale.ROOT),
                            modifier = Modifier
                                .offset(x = labelWidth)
                                .background(WaitlistLabelColor, MaterialTheme.shapes.medium)
                                .padding(
                                    start = 36.dp,
                                    top = currentAppDimens().spacing.extraSmall,
                                    end = 12.dp,
                                    bottom = currentAppDimens().spacing.extraSmall
                                ),
                            color = Color.Unspecified,
                            style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold)
                        )
                    }
                    // Locale.ROOT keeps the uppercasing independent of the device locale, avoiding
                    // locale-specific mappings such as the Turkish dotted i.
                    val serviceLabel = stringResource(
                        when (service) {
                            CoachingService.FITNESS_CONSULTATION -> R.string.session_confirmation_appointment
                            else -> R.string.session_confirmation_training
                        }
                    ).uppercase(Locale.ROOT)
                    val labelStyle = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold)
                    // Consultation labels use the extended consultationLabel color, and the rest
                    // use onSurface so they stay readable on the card surface.
                    val labelColor = when (service) {
                        CoachingService.FITNESS_CONSULTATION -> LocalExtendedColors.current.consultationLabel
                        else -> MaterialTheme.colors.onSurface
                    }
                    Text(
                        text = serviceLabel,
                        modifier = Modifier
                            .background(serviceColor(service), MaterialTheme.shapes.medium)
                            .padding(horizontal = 12.dp, vertical = currentAppDimens().spacing.extraSmall)
                            .onGloballyPositioned {
                                // Writing the state recomposes the Box and moves the waitlist
                                // label. An unchanged width writes an equal value and does not
                                // cause another recomposition.
                                labelWidth = with(density) { it.size.width.toDp() }
                            },
                        color = labelColor,
                        style = labelStyle
                    )
                }
                smallSpacer()
                Row(horizontalArrangement = Arrangement.SpaceBetween) {
                    // Both columns have weight 1, so the text and the avatar each take half of the
                    // row's width.
                    Column(modifier = Modifier.weight(1F)) {
                        Text(
                            text = title,
                            color = serviceColor(service),
                            style = MaterialTheme.typography.body1.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold)
                        )
                        smallSpacer()
                        // The whole date, club and coach line is skipped when no club name is
                        // given.
                        if(clubName.isNotEmpty()){
                            // The pattern yields something like "Friday, 3/07," in the device
                            // zone. The trailing comma is part of the formatted value passed into
                            // the detail string.
                            val sessionDate = DateTimeFormatter.ofPattern("EEEE, M/dd,").format(time.atZoneSameInstant(ZoneId.systemDefault()))
                            val detailText = coachName?.let { stringResource(R.string.session_confirmation_detail, sessionDate, clubName, it) }
                                ?: stringResource(R.string.session_confirmation_detail_no_coach, sessionDate, clubName)
                            Text(
                                text = detailText,
                                color = when (service) {
                                    CoachingService.FITNESS_CONSULTATION -> LocalExtendedColors.current.paletteColor27
                                    else -> LocalExtendedColors.current.detailText
                                },
                                style = MaterialTheme.typography.body2
                            )
                        }
                    }
                    Column(modifier = Modifier.weight(1F), horizontalAlignment = Alignment.CenterHorizontally) {
                        // The placeholder and the error fallback use the same avatar drawable, so
                        // a failed load looks like a loading image. The image is cropped to fill a
                        // 120dp circle.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(avatarUrl)
                                .crossfade(true)
                                .placeholder(R.drawable.ic_avatar)
                                .error(R.drawable.ic_avatar)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier
                                .size(120.dp)
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
                smallSpacer()
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    // All three items share the service tint: the consultation palette color, or
                    // Unspecified for the other services.
                    val iconTint = serviceColor(service)
                    val startTime = formatTime(time, LocalContext.current)
                    LeadingIconText(
                        painter = painterResource(R.drawable.ic_clock),
                        contentDescription = stringResource(R.string.session_confirmation_session_start_time, startTime),
                        text = startTime,
                        tint = iconTint
                    )
                    LeadingIconText(
                        painter = painterResource(R.drawable.ic_stopwatch),
                        contentDescription = stringResource(R.string.session_confirmation_session_duration, durationText),
                        text = durationText,
                        tint = iconTint
                    )
                    // The visible text is a fixed gym label, while the accessibility description
                    // carries the actual club name.
                    LeadingIconText(
                        painter = painterResource(R.drawable.ic_gym),
                        contentDescription = stringResource(R.string.session_confirmation_session_location, clubName),
                        text = stringResource(R.string.session_confirmation_gym),
                        tint = iconTint
                    )
                }
            }
        }
        smallSpacer()
        // Builds a new-calendar-event intent from the session's start and duration. Converting to
        // the system zone and back to an Instant does not change the moment, so startMilis is
        // simply time's epoch milliseconds. The end adds durationMinutes, so 45 minutes puts it
        // 2,700,000 ms after the start, and 0 makes the end equal to the start.
        Button(
            onClick = {
                val startMilis = time.atZoneSameInstant(ZoneId.systemDefault()).toInstant().toEpochMilli()
                val endMilis = time.plusMinutes(durationMinutes.toLong()).atZoneSameInstant(ZoneId.systemDefault()).toInstant().toEpochMilli()
                val clubLocation = context.getString(R.string.session_confirmation_calendar_club_location, clubName)
                val intent = Intent(Intent.ACTION_INSERT).apply {
                    // ACTION_INSERT on the Events content URI asks a calendar app to open its
                    // event editor, prefilled from the extras below rather than saving silently.
                    data = CalendarContract.Events.CONTENT_URI
                    putExtra(CalendarContract.Events.TITLE, title)
                    putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMilis)
                    putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMilis)
                    putExtra(CalendarContract.Events.EVENT_LOCATION, clubLocation)
                }
                if (intent.resolveActivity(context.packageManager) != null){
                    // Reached only when resolveActivity found a handler. Without that check
                    // startActivity would throw ActivityNotFoundException on a device with no
                    // calendar app, so there the click does nothing.
                    context.startActivity(intent)
                }
            }) {
            Text(text = stringResource(id = R.string.session_confirmation_calendar))
        }
    }

}

/**
 * Only fitness consultations get a distinct color. Color.Unspecified lets Text use its default
 * content color and makes Icon draw its painter untinted.
 */
@Composable
fun serviceColor(service: CoachingService): Color = if(service == CoachingService.FITNESS_CONSULTATION) LocalExtendedColors.current.paletteColor27 else Color.Unspecified

/**
 * Draws an 18dp icon followed by text in one row. When contentDescription is null, the text itself
 * is used as the accessibility description for both the row and the icon.
 */
@Composable
fun LeadingIconText(painter: Painter,
                    contentDescription: String? = null,
                    text: String,
                    tint: Color = Color.Unspecified,
                    textStyle: TextStyle = MaterialTheme.typography.body2) {
    Row(modifier = Modifier.semantics {
        this.contentDescription = contentDescription ?: text
    }) {
        Icon(modifier = Modifier.size(18.dp), painter = painter, contentDescription = contentDescription ?: text, tint = tint)
        Text(modifier = Modifier.padding(start = currentAppDimens().spacing.small), text = text, color = tint, style = textStyle)
    }
}

/*
 * Builds the Compose UI for a support screen that shows either a club's contact card or a ticket
 * form with email, subject, message and attachments. The view-model overload of
 * ContactSupportScreen reads state from ContactSupportViewModel and hands it, with callbacks, to
 * the stateless overload, which picks ContactSupport or SupportForm by isClubSupport. Each form
 * field goes through InputField, which rejects edits past a length limit and maps validation
 * errors to caption strings. The dialog composables (email error, progress, attachment picker,
 * success) are composed apart from the screen and read view-model state or parameters directly.
 * The attachment picker copies the picked media into a temp file through copyUriToFile and
 * replaces the view model's attachment list with that one file.
 */
package com.quanebex.userapp.modules.support

import android.content.Context
import android.net.Uri
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.profile.components.GroupTitle
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.SimpleInfoDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.composephoto.AttachmentDialog
import com.quanebex.userapp.shared.composephoto.PhotoSource
import com.quanebex.userapp.shared.theme.LocalUserAppColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import java.io.File
import java.util.Locale
import logging.AppLogger
import me.ImageUtils

/**
 * Holds no state of its own beyond the scaffold state; every value and callback comes in as a
 * parameter, so the view-model overload further down is what feeds it live data and receives the
 * user's actions.
 */
@Composable
fun ContactSupportScreen(
    content: @Composable (() -> Unit)? = null,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    onAddAttachmentClick: () -> Unit = {},
    onSubmit: () -> Unit = {},
    onActionClick: () -> Unit = {},
    onEmailClick: () -> Unit = {},
    onCallClick: () -> Unit = {},
    isClubSupport: Boolean = false,
    topic: String? = null,
    clubName: String = "",
    clubEmail: String? = null,
    phoneNumber: String? = null,
    attachments: List<File> = emptyList(),
    onRemoveAttachment: (File) -> Unit = {},
    showEmailField: Boolean = false,
    email: String = "",
    onEmailChange: (String) -> Unit = {},
    emailError: ContactSupportViewModel.Error? = null,
    subject: String = "",
    onSubjectChange: (String) -> Unit = {},
    subjectError: ContactSupportViewModel.Error? = null,
    message: String = "",
    onMessageChange: (String) -> Unit = {},
    messageError: ContactSupportViewModel.Error? = null,
    submitError: ContactSupportViewModel.SubmitError? = null,
    isSubmitEnabled: Boolean = false
) {
    // Wrapping the passed host means snackbars shown through that same host object appear in this
    // scaffold.
    val scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState)
    val backgroundColor = LocalUserAppColors.current.background
    // The title resource and the presence of the close action both switch on isClubSupport; the
    // navigation icon is the caller's content, and a null content leaves the bar without one.
    UserAppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(
                            if (isClubSupport) R.string.support_contact_gym_title
                            else R.string.feedback_contact_support_toolbar_title
                        )
                    )
                },
                navigationIcon = content,
                actions = {
                    if (!isClubSupport) {
                        // Only the ticket form gets a close action; in club mode the only way out
                        // from this bar is whatever the content navigation icon provides.
                        IconButton(onClick = onActionClick) {
                            Icon(Icons.Filled.Close, contentDescription = null)
                        }
                    }
                },
                backgroundColor = MaterialTheme.colors.background
            )
        },
        backgroundColor = backgroundColor
    ) {
        // ContactSupport and SupportForm are ColumnScope extensions, so this Column supplies the
        // scope they need for weight and align.
        Column(modifier = Modifier.fillMaxSize()) {
            if (isClubSupport) {
                // The club's email is passed under the parameter name email, while phoneNumber
                // feeds both the description sentence and the tappable number.
                ContactSupport(
                    topic = topic,
                    clubName = clubName,
                    email = clubEmail,
                    phoneNumber = phoneNumber,
                    onEmailClick = onEmailClick,
                    onCallClick = onCallClick
                )
            } else {
                // The trailing lambda becomes bottomContent, which SupportForm composes after its
                // weighted, scrolling column, so the submit button sits below the scroll area
                // instead of scrolling with the fields.
                SupportForm(
                    onAddAttachmentClick = onAddAttachmentClick,
                    attachments = attachments,
                    onRemoveAttachment = onRemoveAttachment,
                    showEmailField = showEmailField,
                    email = email,
                    onEmailChange = onEmailChange,
                    emailError = emailError,
                    subject = subject,
                    onSubjectChange = onSubjectChange,
                    subjectError = subjectError,
                    message = message,
                    onMessageChange = onMessageChange,
                    messageError = messageError,
                    submitError = submitError
                ) {
                    // Enablement is decided by the caller; with the view-model overload a tap only
                    // works when the form is valid and the state is IDLE.
                    Button(
                        onClick = onSubmit,
                        enabled = isSubmitEnabled,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(currentAppDimens().spacing.large)
                    ) {
                        Text(text = stringResource(R.string.feedback_contact_support_submit))
                    }
                }
            }
        }
    }
}

/**
 * A full-width outlined field with a label, plus an error caption under it when error is non-null;
 * maxLength defaults to 255 characters.
 */
@Composable
fun InputField(
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    keyboardOptions: KeyboardOptions,
    maxLines: Int = 1,
    maxLength: Int = 255,
    error: ContactSupportViewModel.Error? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 44.dp)
            .padding(vertical = currentAppDimens().spacing.medium),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The length-guarding wrapper is remembered keyed on maxLength and onValueChange, so a new
        // lambda is built only when one of those changes, not on every recomposition.
        OutlinedTextField(
            value = value,
            onValueChange = remember(maxLength, onValueChange) {
                { text: String ->
                    // Input longer than maxLength is ignored
                    if (text.length <= maxLength) {
                        // The whole edit is dropped rather than truncated: pasting 300 characters
                        // into an empty field with the default limit of 255 leaves the field
                        // empty, because the value passed back in stays unchanged.
                        onValueChange(text)
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = true,
            label = { Text(text = hint) },
            isError = error != null,
            keyboardOptions = keyboardOptions,
            maxLines = maxLines,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = MaterialTheme.colors.background,
                cursorColor = MaterialTheme.colors.primary
            )
        )
        // The when has no else branch, so it must cover every Error value; adding a value without
        // mapping it here stops the file from compiling.
        if (error != null) {
            val errorRes = when (error) {
                ContactSupportViewModel.Error.INVALID_EMAIL -> R.string.feedback_contact_support_error_invalid_email
                ContactSupportViewModel.Error.EMPTY_EMAIL -> R.string.feedback_contact_support_error_empty_email
                ContactSupportViewModel.Error.EMPTY_SUBJECT -> R.string.feedback_contact_support_error_empty_subject
                ContactSupportViewModel.Error.EMPTY_BODY -> R.string.feedback_contact_support_error_empty_body
            }
            // align(Alignment.Start) overrides the column's CenterHorizontally so the caption
            // lines up with the field's left edge.
            Text(
                text = stringResource(errorRes),
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(start = currentAppDimens().spacing.large),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption
            )
        }
    }
}

/**
 * Shows a section header and a card with a title, a description sentence, and the club's email and
 * phone as tappable text that only call back; the callbacks receive no arguments, so they must
 * know the address or number themselves.
 */
@Composable
fun ColumnScope.ContactSupport(
    topic: String?,
    clubName: String = "",
    email: String? = null,
    phoneNumber: String? = null,
    onEmailClick: () -> Unit = {},
    onCallClick: () -> Unit = {}
) {
    // With a title string T and clubName "Downtown" the result is "T: Downtown"; a blank clubName
    // leaves just T.
    val title = buildString {
        append(stringResource(R.string.support_contact_gym_title))
        if (clubName.isNotBlank()) {
            append(": ")
            append(clubName)
        }
    }

    // The topic is lowercased with Locale.ROOT and passed as the format argument, so null becomes
    // an empty string; the phone sentence and number are appended only when phoneNumber is
    // non-null and not blank.
    val description = buildAnnotatedString {
        append(
            stringResource(
                R.string.support_contact_gym_description_beginning,
                topic?.lowercase(Locale.ROOT) ?: ""
            )
        )
        if (phoneNumber != null && phoneNumber.isNotBlank()) {
            append(" ")
            append(stringResource(R.string.support_contact_gym_description_end))
            append(" ")
            append(phoneNumber)
        }
    }

    // The header falls back to the generic toolbar title when no topic was given.
    val screenTitle = topic ?: stringResource(R.string.feedback_contact_support_toolbar_title)

    GroupTitle(text = screenTitle, modifier = Modifier.padding(top = 12.dp))

    Card(
        modifier = Modifier.padding(
            horizontal = currentAppDimens().spacing.large,
            vertical = currentAppDimens().spacing.medium
        )
    ) {
        Column(modifier = Modifier.padding(currentAppDimens().spacing.large)) {
            Text(text = title, style = MaterialTheme.typography.subtitle1)
            Text(text = description, style = MaterialTheme.typography.body2)
            // Each contact line is composed only when its value is non-null; tapping the text
            // calls the matching callback.
            if (email != null) {
                Text(
                    text = email,
                    modifier = Modifier.clickable(onClick = onEmailClick),
                    color = MaterialTheme.colors.primary
                )
            }
            if (phoneNumber != null) {
                Text(
                    text = phoneNumber,
                    modifier = Modifier.clickable(onClick = onCallClick),
                    color = MaterialTheme.colors.primary
                )
            }
        }
    }
}

/**
 * Reads view-model values during composition and passes them down; the screen updates only as far
 * as those reads are backed by Compose state.
 */
@Composable
fun ContactSupportScreen(
    content: @Composable (() -> Unit)? = null,
    viewModel: ContactSupportViewModel
) {
    // Remembered so the same host survives recomposition; the stateless overload's default would
    // otherwise build a new SnackbarHostState on each call.
    val snackBarHostState = remember { SnackbarHostState() }

    // With no club profile the name becomes an empty string and email and phone become null, so
    // the card shows no club suffix and no contact links.
    val club = viewModel.clubProfile
    // The email field appears only when isMember is false, the close action is sent through
    // coordinate with Effect.Close, and submit is enabled only while the form is valid and the
    // state is IDLE, so taps during a BUSY submission do nothing.
    ContactSupportScreen(
        content = content,
        snackbarHostState = snackBarHostState,
        onAddAttachmentClick = viewModel::onAddAttachmentsClicked,
        onSubmit = viewModel::submitSupportTicket,
        onActionClick = { viewModel.coordinate(ContactSupportViewModel.Effect.Close) },
        onEmailClick = viewModel::onEmailClick,
        onCallClick = viewModel::onCallClick,
        isClubSupport = viewModel.shouldContactGym,
        topic = viewModel.categoryName,
        clubName = club?.name.orEmpty(),
        clubEmail = club?.email,
        phoneNumber = club?.phoneNumber,
        attachments = viewModel.attachments,
        onRemoveAttachment = viewModel::onRemoveImage,
        showEmailField = !viewModel.isMember,
        email = viewModel.email.value,
        onEmailChange = viewModel::onEmailChanged,
        emailError = viewModel.emailError,
        subject = viewModel.subject.value,
        onSubjectChange = viewModel::onSubjectChanged,
        subjectError = viewModel.subjectError,
        message = viewModel.body.value,
        onMessageChange = viewModel::onBodyChanged,
        messageError = viewModel.bodyError,
        submitError = viewModel.submitError,
        isSubmitEnabled = viewModel.isFormValid &&
            viewModel.state == ContactSupportViewModel.State.IDLE
    )
}

/**
 * An error icon with a title and a message, where the message defaults to the generic submit-error
 * body text.
 */
@Composable
fun ErrorContainer(
    modifier: Modifier = Modifier,
    title: String,
    message: String = stringResource(R.string.feedback_contact_support_submit_error_body)
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(currentAppDimens().spacing.small)
    ) {
        val contentColor = MaterialTheme.colors.onBackground
        Image(
            painter = painterResource(R.drawable.network_backend_error),
            contentDescription = null,
            modifier = Modifier.size(35.dp)
        )
        // Providing onBackground as the content color gives both Text calls that color without
        // setting it on each; the Image above is outside the provider.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            Text(text = title, style = MaterialTheme.typography.subtitle1)
            Text(text = message, style = MaterialTheme.typography.body2)
        }
    }
}

/**
 * Composes an alert only for the EMPTY_EMAIL and INVALID_EMAIL submit errors; null and every other
 * value return before anything is composed. Both the OK button and a dismiss request call
 * onDismiss.
 */
@Composable
fun ShowEmailErrorDialog(
    error: ContactSupportViewModel.SubmitError?,
    enabled: Boolean,
    onDismiss: () -> Unit
) {
    if (error == null) return
    val title = when (error) {
        ContactSupportViewModel.SubmitError.EMPTY_EMAIL -> R.string.feedback_contact_support_submit_empty_email_title
        ContactSupportViewModel.SubmitError.INVALID_EMAIL -> R.string.feedback_contact_support_submit_invalid_email_title
        else -> return
    }

    // This second when repeats the same filter, so title and message always come from the same
    // case.
    val message = when (error) {
        ContactSupportViewModel.SubmitError.EMPTY_EMAIL -> R.string.feedback_contact_support_submit_empty_email_message
        // When enabled is false, INVALID_EMAIL uses a different message resource while keeping the
        // same title.
        ContactSupportViewModel.SubmitError.INVALID_EMAIL -> if (enabled)
            R.string.feedback_contact_support_submit_invalid_email_message
        else
            R.string.feedback_contact_support_submit_error_entered_during_submission

        else -> return
    }
    CommonAlertDialog(titleRes = title, textRes = message, confirmRes = R.string.ok, onConfirm = onDismiss, onDismissRequest = onDismiss)
}

/**
 * The progress dialog is visible only in the BUSY state; every other state hides it.
 */
@Composable
fun ShowProgress(state: ContactSupportViewModel.State) {
    ProgressDialog(visible = state == ContactSupportViewModel.State.BUSY)
}

/**
 * Offers camera and gallery as sources; visibility comes from isAddAttachmentsDialogVisible and
 * closing goes through onAddAttachmentsDialogDismissed.
 */
@Composable
fun ShowAddAttachmentsDialog(viewModel: ContactSupportViewModel, context: Context) {
    AttachmentDialog(
        types = listOf<PhotoSource>(
            PhotoSource.PhotoCamera,
            PhotoSource.Gallery
        ),
        showDialog = viewModel.isAddAttachmentsDialogVisible.value,
        onDismiss = viewModel::onAddAttachmentsDialogDismissed,
        onImagePicked = { uri ->
            // The list is replaced with the single copied file, so a new photo displaces any
            // earlier attachment instead of adding to it.
            if (uri != Uri.EMPTY) copyUriToFile(uri, context) { viewModel._attachments.value = listOf(it) }
            AppLogger.d("Image uri = $uri")
        },
        onVideoPicked = { uri ->
            if (uri != Uri.EMPTY) {
                // Video goes through the same copy helper as images, which saves through
                // ImageUtils.saveBitmap, and it likewise replaces the list with the single copied
                // file; Uri.EMPTY skips the copy but the uri is still logged.
                copyUriToFile(uri, context) {
                    viewModel._attachments.value = listOf(it)
                }
            }
            AppLogger.d("Image uri = $uri")
        }
    )
}

/**
 * The dialog stays composed for as long as submitResult reports isSubmitted, so it closes only
 * once onSuccessDialogDismissClicked leads the view model to clear that flag.
 */
@Composable
fun ShowSuccessDialog(viewModel: ContactSupportViewModel) {
    if (viewModel.submitResult.value.isSubmitted) {
        SimpleInfoDialog(
            title = stringResource(R.string.feedback_contact_support_submit_ticket_success_popup_title),
            contentStyle = TextAlign.Center,
            onButtonClick = viewModel::onSuccessDialogDismissClicked,
            buttonText = stringResource(R.string.sounds_good),
            content = {
                Text(
                    text = stringResource(R.string.feedback_contact_support_submit_ticket_success_popup_message),
                    textAlign = TextAlign.Center
                )
            }
        )
    }
}

/**
 * Lays out the submit-error header, the optional email field, subject and message fields, the
 * add-attachment row and the attachment names, followed by bottomContent.
 */
@Composable
fun ColumnScope.SupportForm(
    onAddAttachmentClick: () -> Unit = {},
    attachments: List<File> = emptyList(),
    onRemoveAttachment: (File) -> Unit = {},
    showEmailField: Boolean = false,
    email: String = "",
    onEmailChange: (String) -> Unit = {},
    emailError: ContactSupportViewModel.Error? = null,
    subject: String = "",
    onSubjectChange: (String) -> Unit = {},
    subjectError: ContactSupportViewModel.Error? = null,
    message: String = "",
    onMessageChange: (String) -> Unit = {},
    messageError: ContactSupportViewModel.Error? = null,
    submitError: ContactSupportViewModel.SubmitError? = null,
    bottomContent: @Composable () -> Unit = {}
) {
    val scrollState = rememberScrollState()
    // weight(1f, fill = true) gives this column all the parent's height left after bottomContent,
    // and verticalScroll comes before padding so the padding scrolls with the content.
    Column(
        modifier = Modifier
            .weight(1f, fill = true)
            .verticalScroll(scrollState)
            .padding(horizontal = currentAppDimens().spacing.large)
            .padding(bottom = currentAppDimens().spacing.large)
    ) {
        // Animates the header as submitError changes; only UNKNOWN_ERROR, TEMP_ATTACHMENT_FAILURE
        // and SUBMIT_TICKET_FAILURE show the error block here, while null and the email submit
        // errors leave it empty.
        AnimatedContent(
            targetState = submitError,
            label = "Contact Support Header Content"
        ) { error ->
            if (error == ContactSupportViewModel.SubmitError.UNKNOWN_ERROR ||
                error == ContactSupportViewModel.SubmitError.TEMP_ATTACHMENT_FAILURE ||
                error == ContactSupportViewModel.SubmitError.SUBMIT_TICKET_FAILURE
            ) {
                ErrorContainer(title = stringResource(R.string.feedback_contact_support_submit_error_title))
            }
        }
        // The email field is composed only when showEmailField is true.
        if (showEmailField) {
            InputField(
                value = email,
                onValueChange = onEmailChange,
                hint = stringResource(R.string.feedback_contact_support_email_hint),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                maxLines = 1,
                error = emailError
            )
        }
        // The subject uses InputField's defaults: one line and at most 255 characters.
        InputField(
            value = subject,
            onValueChange = onSubjectChange,
            hint = stringResource(R.string.feedback_contact_support_subject_hint),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            error = subjectError
        )
        // The message allows up to 20 visible lines and 3200 characters, and edits past 3200 are
        // dropped whole.
        InputField(
            value = message,
            onValueChange = onMessageChange,
            hint = stringResource(R.string.feedback_contact_support_body_hint),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            maxLines = 20,
            maxLength = 3200,
            error = messageError
        )
        Text(
            text = stringResource(R.string.feedback_contact_support_optional),
            style = MaterialTheme.typography.caption
        )
        // The whole bordered row is the tap target; its click lambda is remembered keyed on
        // onAddAttachmentClick, so it is rebuilt only when that callback changes.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = currentAppDimens().spacing.medium)
                .background(MaterialTheme.colors.background, MaterialTheme.shapes.small)
                .border(1.dp, MaterialTheme.colors.onSurface.copy(alpha = 0.38f), MaterialTheme.shapes.small)
                .clickable(onClick = remember(onAddAttachmentClick) { { onAddAttachmentClick() } })
        ) {
            Image(
                painter = painterResource(R.drawable.ic_clip),
                contentDescription = stringResource(R.string.feedback_contact_support_add_attachment_content_description),
                modifier = Modifier
                    .padding(vertical = currentAppDimens().spacing.large)
                    .padding(start = currentAppDimens().spacing.large, end = currentAppDimens().spacing.medium),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
            )
            Text(
                text = stringResource(R.string.feedback_contact_support_add_attachment),
                modifier = Modifier
                    .defaultMinSize(minHeight = 44.dp)
                    .align(Alignment.CenterVertically)
                    .wrapContentHeight(),
                color = MaterialTheme.colors.primary,
                textAlign = TextAlign.Center
            )
        }
        // Lists each attachment by file name; tapping a name calls onRemoveAttachment with that
        // File.
        LazyRow(
            modifier = Modifier
                .padding(vertical = currentAppDimens().spacing.medium)
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.spacedBy(currentAppDimens().spacing.medium)
        ) {
            items(attachments) { file ->
                Text(
                    text = file.name,
                    modifier = Modifier.clickable { onRemoveAttachment(file) }
                )
            }
        }
    }
    // Composed outside the weighted column, so it stays at the bottom of the parent Column at its
    // natural height.
    bottomContent()
}

/**
 * Runs on the calling thread: creates a temp file, calls onCopied only if saveBitmap returns true,
 * and logs any exception, in which case the callback is not called and the attachment list is left
 * as it was.
 */
fun copyUriToFile(uri: Uri, context: Context, onCopied: (File) -> Unit) {
    try {
        val tempFile = ImageUtils.createTempImageFile(context)
        if (ImageUtils.saveBitmap(context, uri, tempFile)) onCopied(tempFile)
    } catch (e: Exception) {
        AppLogger.e("Error reading image", e)
    }
}

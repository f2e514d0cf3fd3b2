package com.quanebex.userapp.modules.account

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.account.components.AccountEditView
import com.quanebex.userapp.modules.account.components.SingleSelectDialog
import com.quanebex.userapp.modules.account.components.toHeightString
import com.quanebex.userapp.modules.account.components.toWeightString
import com.quanebex.userapp.shared.components.DatePicker
import com.quanebex.userapp.shared.components.NumberPickerDialog
import com.quanebex.userapp.shared.components.PickerPayload.UnitType
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.UserAppDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.composephoto.AttachmentDialog
import com.quanebex.userapp.shared.composephoto.PhotoSource
import com.quanebex.userapp.shared.data.UserService.Demographics.Gender
import com.quanebex.userapp.shared.theme.LocalAppColors
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import events.ErrorEvent
import formatting.toDisplayString
import timber.log.Timber

@Composable
fun AccountEditContent(
    state: SnackbarHostState = SnackbarHostState(),
    content: (@Composable () -> Unit)? = null,
    showBack: Boolean = false,
    onSave: () -> Unit = {},
    saveEnabled: Boolean = false,
    avatar: String = "",
    onAvatarClick: () -> Unit = {},
    title: String = "",
    firstName: String = "",
    onFirstNameChange: (String) -> Unit = {},
    firstNameError: Int? = null,
    lastName: String = "",
    onLastNameChange: (String) -> Unit = {},
    lastNameError: Int? = null,
    email: String = "",
    onEmailChange: (String) -> Unit = {},
    emailError: Int? = null,
    birthDate: String = "",
    onBirthDateClick: () -> Unit = {},
    gender: String = "",
    onGenderClick: () -> Unit = {},
    height: String = "",
    onHeightClick: () -> Unit = {},
    weight: String = "",
    onWeightClick: () -> Unit = {}
) {
    // The scaffold uses the caller's SnackbarHostState, so snackbars shown by AccountEditScreen
    // appear in this layout.
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = state),
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.account_edit_title)) },
                navigationIcon = content,
                actions = {
                    TextButton(onClick = { onSave() }, enabled = saveEnabled) {
                        Text(text = stringResource(R.string.comm_action_save))
                    }
                },
                backgroundColor = MaterialTheme.colors.background
            )
        },
        backgroundColor = LocalAppColors.current.background,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AccountEditView(
                    showBack,
                    true,
                    title,
                    avatar,
                    onAvatarClick,
                    firstName,
                    onFirstNameChange,
                    firstNameError,
                    lastName,
                    onLastNameChange,
                    lastNameError,
                    email = email,
                    onEmailChange = onEmailChange,
                    emailError = emailError,
                    birthDate = birthDate,
                    onBirthDateClick = onBirthDateClick,
                    gender = gender,
                    onGenderClick = onGenderClick,
                    height = height,
                    onHeightClick = onHeightClick,
                    weight = weight,
                    onWeightClick = onWeightClick
                )
            }
        }
    )
}

@Composable
fun AccountEditScreen(
    content: (@Composable () -> Unit)? = null,
    viewModel: AccountEditViewModel
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val measureUnits by viewModel.measureUnits.collectAsState()
    // Keyed on the errors stream, so collection starts once and restarts only if the view model
    // hands out a different stream; each error waits for the snackbar before the next is shown.
    LaunchedEffect(viewModel.errors) {
        viewModel.errors.collect {
            snackbarHostState.showSnackbar(
                when (it) {
                    is ErrorEvent.Unknown -> {
                        context.resources.getString(R.string.error_unknown)
                    }
                }
            )
        }
    }
    // These .value reads happen during composition, so a change to any of them recomposes this
    // screen.
    val showBack = viewModel.showBack.value
    val saveEnabled = viewModel.saveEnabled.value
    val avatar = viewModel.avatar.value
    val title = viewModel.title.value

    val firstName = viewModel.firstName.value
    val firstNameError = viewModel.firstNameError.value
    val lastName = viewModel.lastName.value
    val lastNameError = viewModel.lastNameError.value
    val email = viewModel.email.value
    val emailError = viewModel.emailError.value
    val gender = viewModel.gender.value
    val height = viewModel.height.value
    val weight = viewModel.weight.value

    AccountEditContent(
        state = snackbarHostState,
        content = content,
        showBack = showBack,
        onSave = { viewModel.onSaveClick() },
        saveEnabled = saveEnabled,
        avatar = avatar,
        onAvatarClick = { viewModel.onAvatarClick() },
        title = title,
        firstName = firstName,
        onFirstNameChange = { value -> viewModel.onFirstNameChange(value) },
        firstNameError = firstNameError?.let { getErrorMessageRes(it) },
        lastName = lastName,
        onLastNameChange = { value -> viewModel.onLastNameChange(value) },
        lastNameError = lastNameError?.let { getErrorMessageRes(it) },
        email = email,
        onEmailChange = { viewModel.onEmailChange(it) },
        emailError = emailError?.let { getErrorMessageRes(it) },
        birthDate = viewModel.birthDate.value.toDisplayString(),
        onBirthDateClick = { viewModel.onBirthdateClick() },
        gender = gender?.takeIf { it != Gender.DID_NOT_ANSWER }
            ?.run { localize() }.orEmpty(),
        onGenderClick = { viewModel.onGenderClick() },
        height = height?.toHeightString(measureUnits).orEmpty(),
        onHeightClick = { viewModel.onHeightClick() },
        weight = weight?.toWeightString(measureUnits).orEmpty(),
        onWeightClick = { viewModel.onWeightClick() }
    )
}

@Composable
fun ShowDatePicker(viewModel: AccountEditViewModel) {
    // Each dialog below is drawn only while the view model state equals its own value, so at most
    // one of the state-driven dialogs is open at a time.
    if (viewModel.state.value == AccountEditViewModel.State.SHOW_DATE_PICKER) {
        DatePicker(
            context = LocalContext.current,
            initialDate = viewModel.birthDate.value,
            onDateSelected = { date -> viewModel.onBirthdateChanged(date) },
            onDismiss = { viewModel.onDismissAlertClicked() }
        )
    }
}

@Composable
fun ShowHeightWeightPickerDialog(viewModel: AccountEditViewModel) {
    // Returns without drawing any dialog while pickerUnitType is null, so setting it to null in
    // onDismiss is what closes the picker.
    val unitType = viewModel.pickerUnitType.value ?: return
    val measureUnits by viewModel.measureUnits.collectAsState()
    when (unitType) {
        UnitType.HEIGHT -> {
            NumberPickerDialog(
                onDismiss = { viewModel.pickerUnitType.value = null },
                value = viewModel.height.value ?: 0.0,
                onSave = { viewModel.onHeightChanged(it) },
                isMetric = measureUnits == MeasureUnitsType.METRIC,
                unitType = unitType
            )
        }

        UnitType.WEIGHT -> {
            NumberPickerDialog(
                onDismiss = { viewModel.pickerUnitType.value = null },
                value = viewModel.weight.value ?: 0.0,
                onSave = { viewModel.onWeightChanged(it) },
                isMetric = measureUnits == MeasureUnitsType.METRIC,
                unitType = unitType
            )
        }

        else -> Unit
    }
}

@Composable
fun ShowMinimumAgeDialog(viewModel: AccountEditViewModel) {
    if (viewModel.state.value == AccountEditViewModel.State.SHOW_MINIMUM_AGE_ERROR_DIALOG) {
        val minimumAge by viewModel.minimumAge.collectAsStateWithLifecycle()
        UserAppDialog(
            title = stringResource(R.string.onboarding_birthday_error_popup_title),
            message = stringResource(
                R.string.onboarding_birthday_age_error_message,
                minimumAge.toLong()
            ),
            btn1Text = stringResource(R.string.ok),
            onBtn1Clicked = { viewModel.onDismissAlertClicked() },
            onDismiss = { viewModel.onDismissAlertClicked() }
        )
    }
}

@Composable
fun ShowSelectGenderDialog(viewModel: AccountEditViewModel) {
    if (viewModel.state.value == AccountEditViewModel.State.SHOW_SELECT_GENDER) {
        SingleSelectDialog(
            title = stringResource(R.string.account_gender),
            options = viewModel.genders.value,
            selectedOption = viewModel.gender.value,
            onSelectOption = { option -> viewModel.onGenderChanged(option) },
            onDismiss = { viewModel.onDismissAlertClicked() }
        )
    }
}

@Composable
fun AttachmentDialogView(model: AccountEditViewModel) {
    AttachmentDialog(
        sources = listOf(PhotoSource.Camera, PhotoSource.Gallery),
        showDialog = model.state.value == AccountEditViewModel.State.ATTACHMENT_DIALOG_SHOWING,
        onDialogDismiss = { model.onDismissAlertClicked() },
        onAttachment = { uri -> model.onUriCreated(uri) },
        onCameraAttached = { status ->
            if (status && model.imageUri.value != Uri.EMPTY)
                model.onAvatarChange(model.imageUri.value)
            Timber.d("Image uri = ${model.imageUri.value}")
        },
        onGalleryAttached = { uri ->
            if (uri != Uri.EMPTY)
                model.onAvatarChange(uri)
            Timber.d("Image uri = $uri")
        }
    )
}

@Composable
fun ShowProgress(state: AccountEditViewModel.State) {
    // The progress dialog is visible only while the state is BUSY and hides for every other state.
    ProgressDialog(state == AccountEditViewModel.State.BUSY)
}

fun getErrorMessageRes(error: AccountEditViewModel.Error): Int =
    when (error) {
        AccountEditViewModel.Error.EMPTY_FIRST_NAME -> R.string.account_error_empty_first_name
        AccountEditViewModel.Error.EMPTY_LAST_NAME -> R.string.account_error_empty_last_name
        AccountEditViewModel.Error.INVALID_EMAIL -> R.string.account_error_invalid_email
    }

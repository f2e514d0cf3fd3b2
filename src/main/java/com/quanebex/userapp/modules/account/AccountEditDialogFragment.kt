/*
 * Hosts a Compose screen for editing a user's profile, which covers names, email, birth date,
 * gender, height, weight and avatar, with AccountEditViewModel as the single source of state. The
 * view model's `state` picks which overlay appears (date picker, gender dialog, minimum-age alert,
 * attachment dialog or progress), and every overlay reports back through view-model callbacks,
 * with dismissals going to onDismissAlertClicked. AccountEditScreen reads fields and errors from
 * the view model, formats them and hands them to the stateless AccountEditContent. Error effects
 * become snackbars, and a SaveCompleted event pops the fragment off the navigation back stack.
 */
package com.quanebex.userapp.modules.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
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
import com.quanebex.userapp.modules.account.components.formatHeight
import com.quanebex.userapp.modules.account.components.formatWeight
import com.quanebex.userapp.shared.components.showDatePicker
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.NumberPickerDialog
import com.quanebex.userapp.shared.components.PickerPayload.UnitType
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.composephoto.AttachmentDialog
import com.quanebex.userapp.shared.composephoto.PhotoSource
import com.quanebex.userapp.shared.data.UserService.Demographics.Gender
import com.quanebex.userapp.shared.theme.LocalAppColors
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import dates.formatDate
import errors.ErrorEvent
import timber.log.Timber

/**
 * Builds its UI as a ComposeView instead of inflating layouts, so everything shown depends on the
 * fragment-scoped view model.
 */
class AccountEditDialogFragment : InjectableFragment() {
	/**
	 * The viewModels() delegate scopes this instance to the fragment, so field edits survive
	 * configuration changes while the fragment stays in place.
	 */
	private val viewModel: AccountEditViewModel by viewModels()

	override fun getScreenName(): String = "Account Edit"

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// The event collector is set up before the view is returned. Only SaveCompleted is acted
		// on and any other event is ignored here.
		launchOnLifecycleState(Lifecycle.State.STARTED) {
			viewModel.sharedEvents.collect { event ->
				if (event is AccountEditViewModel.AccountEffect.SaveCompleted) {
					NavHostFragment.findNavController(this@AccountEditDialogFragment).popBackStack()
				}
			}
		}
		return ComposeView(inflater.context).apply {
			setContent {
				// The Show* composables emit nothing unless their condition holds. The
				// state-driven ones are mutually exclusive because `state` holds one value, but
				// the number picker depends on pickerUnitType and can appear alongside them.
				UserAppTheme {
					AttachmentDialogView(viewModel)
					ShowHeightWeightPickerDialog(viewModel)
					ShowDatePicker(viewModel)
					ShowProgress(viewModel.state)
					ShowSelectGenderDialog(viewModel)
					AccountEditScreen({ fragmentNavBackIconWithAction {} }, viewModel = viewModel)
					ShowMinimumAgeDialog(viewModel)
				}
			}
		}
	}
}

/**
 * Takes every value and callback as a parameter and holds no state of its own. With all defaults
 * it renders an empty form with Save disabled.
 */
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
    // The caller's SnackbarHostState is wrapped into the scaffold state, so snackbars shown by
    // AccountEditScreen appear in this scaffold.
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
                // The first eleven arguments are positional and must stay in AccountEditView's
                // parameter order, including the literal true. The remaining arguments are named.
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

/**
 * Adapts the view model to AccountEditContent by turning raw values into display strings and
 * resource ids, and by turning user actions into view-model calls.
 */
@Composable
fun AccountEditScreen(
    content: (@Composable () -> Unit)? = null,
    viewModel: AccountEditViewModel
) {
    // The remember call keeps one host across recompositions, so a snackbar currently showing is
    // not dropped.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val measureUnits by viewModel.measureUnits.collectAsState()
    // The effect is keyed on the flow, so collection restarts only if a different flow instance is
    // exposed. showSnackbar suspends until the snackbar is dismissed, so queued errors appear one
    // after another.
    LaunchedEffect(viewModel.effectFlow) {
        viewModel.effectFlow.collect {
            snackbarHostState.showSnackbar(
                when (it) {
                    is ErrorEvent.Generic, is ErrorEvent.ErrorPageDisplayed -> {
                        context.resources.getString(R.string.error_unknown)
                    }
                }
            )
        }
    }
    val showBack = viewModel.invertNames
    val saveEnabled = viewModel.saveEnabled
    val avatar = viewModel.avatarUrl.orEmpty()
    val title = viewModel.displayName

    val firstName = viewModel.firstName
    val firstNameError = viewModel.firstNameError
    val lastName = viewModel.lastName
    val lastNameError = viewModel.lastNameError
    val email = viewModel.email
    val emailError = viewModel.emailError
    val gender = viewModel.gender
    val height = viewModel.height
    val weight = viewModel.weight

    // A null gender and DID_NOT_ANSWER both display as an empty field. A null height or weight
    // displays as empty rather than as a formatted zero. Error enums become string resource ids,
    // and null means no error is shown.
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
        birthDate = formatDate(viewModel.birthDate),
        onBirthDateClick = { viewModel.onBirthdateClick() },
        gender = gender?.takeIf { it != Gender.DID_NOT_ANSWER }
            ?.run { stringResource(titleResId) }.orEmpty(),
        onGenderClick = { viewModel.onGenderClick() },
        height = height?.let { formatHeight(it, measureUnits) }.orEmpty(),
        onHeightClick = { viewModel.onHeightClick() },
        weight = weight?.let { formatWeight(it, measureUnits) }.orEmpty(),
        onWeightClick = { viewModel.onWeightClick() }
    )
}

@Composable
fun ShowDatePicker(viewModel: AccountEditViewModel) {
    // LaunchedEffect(Unit) lives inside this branch, so the picker launches once per entry into
    // SHOW_DATE_PICKER. Recompositions while still in that state do not reopen it, but leaving the
    // state and coming back does.
    if (viewModel.state == AccountEditViewModel.State.SHOW_DATE_PICKER) {
        val context = LocalContext.current
        // Shown once on entering this state: the picker is a dialog fragment outside composition.
        LaunchedEffect(Unit) {
            showDatePicker(
                context = context,
                date = viewModel.birthDate,
                onDateSelected = { date -> viewModel.onBirthdateChanged(date) },
                onCancel = { viewModel.onDismissAlertClicked() }
            )
        }
    }
}

/**
 * Driven by pickerUnitType rather than `state`. Dismissing clears it to null, which removes the
 * dialog on the next composition.
 */
@Composable
fun ShowHeightWeightPickerDialog(viewModel: AccountEditViewModel) {
    // The early return skips everything below, including collecting measureUnits, while no picker
    // is requested.
    val unitType = viewModel.pickerUnitType.value ?: return
    val measureUnits by viewModel.measureUnits.collectAsState()
    // The else branch catches any UnitType other than HEIGHT and WEIGHT and shows nothing.
    when (unitType) {
        UnitType.HEIGHT -> {
            // A missing height opens the picker at 0.0. The metric flag is true only for
            // MeasureUnitsType.METRIC, and any other unit system gets false.
            NumberPickerDialog(
                onDismiss = { viewModel.pickerUnitType.value = null },
                value = viewModel.height ?: 0.0,
                onValueChanged = { viewModel.onHeightChanged(it) },
                metric = measureUnits == MeasureUnitsType.METRIC,
                unitType = unitType
            )
        }

        UnitType.WEIGHT -> {
            NumberPickerDialog(
                onDismiss = { viewModel.pickerUnitType.value = null },
                value = viewModel.weight ?: 0.0,
                onValueChanged = { viewModel.onWeightChanged(it) },
                metric = measureUnits == MeasureUnitsType.METRIC,
                unitType = unitType
            )
        }

        else -> Unit
    }
}

/**
 * Both the OK button and an outside dismissal call onDismissAlertClicked.
 */
@Composable
fun ShowMinimumAgeDialog(viewModel: AccountEditViewModel) {
    if (viewModel.state == AccountEditViewModel.State.SHOW_MINIMUM_AGE_ERROR_DIALOG) {
        // Collection of minimumAge happens only while the alert is shown. The value is passed to
        // the message resource as a Long format argument.
        val minimumAge by viewModel.minimumAge.collectAsStateWithLifecycle()
        CommonAlertDialog(
            title = stringResource(R.string.onboarding_birthday_error_popup_title),
            text = stringResource(
                R.string.onboarding_birthday_age_error_message,
                minimumAge.toLong()
            ),
            confirmText = stringResource(R.string.ok),
            onConfirm = { viewModel.onDismissAlertClicked() },
            onDismissRequest = { viewModel.onDismissAlertClicked() }
        )
    }
}

/**
 * When gender is null, DID_NOT_ANSWER is preselected. The options come from viewModel.genders.
 */
@Composable
fun ShowSelectGenderDialog(viewModel: AccountEditViewModel) {
    if (viewModel.state == AccountEditViewModel.State.SHOW_SELECT_GENDER) {
        SingleSelectDialog(
            title = stringResource(R.string.account_gender),
            items = viewModel.genders,
            selected = viewModel.gender ?: Gender.DID_NOT_ANSWER,
            onOptionSelected = { option -> viewModel.onGenderChanged(option) },
            onDismiss = { viewModel.onDismissAlertClicked() }
        )
    }
}

/**
 * The dialog is always composed, and showDialog decides whether it is visible.
 */
@Composable
fun AttachmentDialogView(model: AccountEditViewModel) {
    // onImagePicked hands a URI to onUriCreated, and onCameraResult later reads model.avatarUri.
    // The avatar changes only when the status is true and that URI is neither null nor Uri.EMPTY.
    // onVideoPicked passes its URI straight to onAvatarChange unless it is Uri.EMPTY.
    AttachmentDialog(
        types = listOf(PhotoSource.PhotoCamera, PhotoSource.Gallery),
        showDialog = model.state == AccountEditViewModel.State.ATTACHMENT_DIALOG_SHOWING,
        onDismiss = { model.onDismissAlertClicked() },
        onImagePicked = { uri -> model.onUriCreated(uri) },
        onCameraResult = { status ->
            val uri = model.avatarUri
            if (status && uri != null && uri != Uri.EMPTY)
                model.onAvatarChange(uri)
            Timber.d("Image uri = ${model.avatarUri}")
        },
        onVideoPicked = { uri ->
            if (uri != Uri.EMPTY)
                model.onAvatarChange(uri)
            Timber.d("Image uri = $uri")
        }
    )
}

/**
 * The progress dialog is visible only while the state is BUSY.
 */
@Composable
fun ShowProgress(state: AccountEditViewModel.State) {
    ProgressDialog(state == AccountEditViewModel.State.BUSY)
}

/**
 * This is a when expression over every Error, so adding a constant stops compilation until it is
 * mapped to a message.
 */
fun getErrorMessageRes(error: AccountEditViewModel.Error): Int =
    when (error) {
        AccountEditViewModel.Error.EMPTY_FIRST_NAME -> R.string.account_error_empty_first_name
        AccountEditViewModel.Error.EMPTY_LAST_NAME -> R.string.account_error_empty_last_name
        AccountEditViewModel.Error.INVALID_EMAIL -> R.string.account_error_invalid_email
    }

/*
 * Shows the plan editor in a ComposeView and binds it to EditPlanViewModel. The fragment's view
 * composes the screen plus a progress dialog and two error dialogs, each reading a separate piece
 * of view model state. The view-model-bound EditPlanScreen collects navigation events and maps
 * state and handlers onto the stateless overload. That overload draws the plan summary under a top
 * bar and puts the active question's editor, with an update button, in a modal bottom sheet. Sheet
 * visibility runs both ways: isFetching drives showing or hiding, and settled sheet changes are
 * reported back through onEditPlanOptionsStateChange.
 */
package com.quanebex.userapp.modules.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.R.id as ViewIds
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.quanebex.userapp.R
import app.onboarding.model.HealthAssessment
import app.onboarding.model.OnboardingData
import com.quanebex.userapp.modules.onboarding.presentation.components.HealthQuestion
import com.quanebex.userapp.modules.onboarding.presentation.components.QuestionContent
import com.quanebex.userapp.modules.plan.components.EditPlanView
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.CommonAlertDialogRes
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.primaryButton
import healthdata.PlanSettingEvent
import options.Option
import com.quanebex.userapp.shared.theme.currentAppDimens
import androidx.compose.ui.platform.LocalContext
import com.quanebex.userapp.shared.utils.highlightedStringResource
import java.util.Locale

/**
 * The fragment has no layout resource; its whole view is built in code as a ComposeView.
 */
class EditPlanFragment : InjectableFragment() {
  /**
   * Scoped to this fragment by viewModels(), so the same instance outlives configuration changes
   * and is handed to every composable below.
   */
  private val viewModel: EditPlanViewModel by viewModels()

  override fun getScreenName(): String = "Edit Plan"

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = ComposeView(inflater.context).apply {
    setContent {
      UserAppTheme {
        // On back, the flag is written to the plan fragment's back stack entry before popping,
        // while that entry is still reachable, so the plan screen can read EXTRAS_KEY_PLAN_UPDATED
        // from its saved state handle when it returns; getBackStackEntry throws if planFragment is
        // not on the back stack.
        EditPlanScreen(
          content = {
            fragmentNavBackIconWithAction(this@EditPlanFragment)
          },
          onBack = {
            findNavController().getBackStackEntry(ViewIds.planFragment)
              .savedStateHandle["EXTRAS_KEY_PLAN_UPDATED"] = true
            findNavController().popBackStack()
          },
          viewModel = viewModel
        )
        // The progress dialog is visible only while loadState equals BUSY; every other state hides
        // it.
        ShowProgress(viewModel.loadState.value)
        // Both dialogs are composed on every pass and check their own view model flag, rendering
        // nothing while that flag is false.
        SavingDataErrorDialog(viewModel)
        ShowNotAllDataLoadedDialog(viewModel)
      }
    }
  }
}

/**
 * Stateless form of the screen: actions leave only through callbacks, whose defaults do nothing.
 * currentQuestion picks the sheet's editor and header, healthAssessment feeds that editor, and
 * assessmentState feeds the summary list behind the sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EditPlanScreen(
    titleContent: (@Composable () -> Unit)? = null,
    showSheet: Boolean = false,
    onSheetStateChange: (Boolean) -> Unit = {},
    currentQuestion: HealthQuestion,
    healthAssessment: HealthAssessment,
    assessmentState: HealthAssessment,
    isMetric: Boolean,
    onEditPlanName: () ->  Unit = {},
    onEditPlanOption: (HealthQuestion) -> Unit = {},
    onPickerChanged: (OnboardingData) -> Unit = {},
    onSelectionChanged: (Option) -> Unit = {},
    onAddCustomOptionClicked: () -> Unit = {},
    onCustomOptionAdded: (Option) -> Unit = {},
    onInputFieldChanged: (PlanSettingEvent) -> Unit = {},
    buttonState: EditPlanViewModel.ButtonState,
    onUpdate: () -> Unit = {},
) {
    // Starts hidden; with skipHalfExpanded false the sheet can rest half open as well as fully
    // expanded.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = false)
    // Restarts each time the settled sheet value changes and reports true for HalfExpanded or
    // Expanded and false for Hidden, so a swipe-away reaches the caller too; it also fires once at
    // start with false.
    LaunchedEffect(sheetState.currentValue) {
        onSheetStateChange(sheetState.currentValue != ModalBottomSheetValue.Hidden)
    }
    // Runs on first composition and whenever showSheet flips; show and hide suspend while the
    // sheet animates, and a new key value cancels the running call.
    LaunchedEffect(showSheet) {
        if (showSheet) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
    // Only the top corners stay rounded, since the sheet is anchored to the bottom edge.
    val shape = MaterialTheme.shapes.large.copy(bottomStart = ZeroCornerSize, bottomEnd = ZeroCornerSize)

    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetContent(
                headerRes = when (currentQuestion) {
                    // Only these three questions get a header; for any other question headerRes is
                    // null and Header emits nothing.
                    HealthQuestion.PRIMARY_FITNESS_GOALS -> R.string.primary_goal_question_new
                    HealthQuestion.WEIGHT_GOAL -> R.string.goal_weight_question_new
                    HealthQuestion.EQUIPMENTS -> R.string.equipment_question_new
                    else -> null
                },
                buttonState = buttonState,
                onUpdate = onUpdate,
                content = {
                    // The goal weight picker takes its units from the assessment's goal weight, so
                    // isMetric has no slot here.
                    QuestionContent(
                        modifier = Modifier.padding(horizontal = currentAppDimens().spacing.small),
                        question = currentQuestion,
                        healthAssessment = healthAssessment,
                        includeNonBinary = false,
                        onHealthDataChange = onPickerChanged,
                        onSelect = onSelectionChanged,
                        onAddPainAreaClick = onAddCustomOptionClicked,
                        onPainAreaAdded = onCustomOptionAdded,
                        onPlanSettingChange = onInputFieldChanged,
                    )
                })
        },
        sheetState = sheetState,
        sheetShape = shape,
    ) {
        // The scaffold's content parameter is discarded, so EditPlanView gets no padding from it.
        UserAppScaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = titleContent,
                    backgroundColor = MaterialTheme.colors.primary,
                )
            },
            backgroundColor = MaterialTheme.colors.background
        ) { _ ->
            EditPlanView(
                details = assessmentState,
                onNameClick = onEditPlanName,
                onClick = onEditPlanOption
            )
        }
    }
}

/**
 * Resolves the title through highlightedStringResource with a bold span style and centers it
 * across the full width, with medium spacing below and at both sides.
 */
@Composable
fun Header(
    @StringRes titleRes: Int?,
) {
    // A null id returns before anything is emitted, which lets callers pass a header that only
    // some questions have.
    titleRes ?: return
    Text(
        text = highlightedStringResource(id = titleRes, style = SpanStyle(fontWeight = FontWeight.Bold)),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = currentAppDimens().spacing.medium)
            .padding(horizontal = currentAppDimens().spacing.medium),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1
    )
}

/**
 * Defaults to the DONE state, so a bare call shows the done label and DONE's enabled flag.
 */
@Composable
fun UpdatePlanButton(
    modifier: Modifier = Modifier,
    buttonState: EditPlanViewModel.ButtonState = EditPlanViewModel.ButtonState.DoneButtonState.DONE,
    onClick: () -> Unit = {},
) {
    // Label and enabled flag both come from buttonState, and loading is true for any
    // LoadingButtonState.
    primaryButton(
        text = stringResource(buttonState.labelRes),
        modifier = modifier,
        onClick = onClick,
        loading = buttonState is EditPlanViewModel.ButtonState.LoadingButtonState,
        enabled = buttonState.enabled
    )
}

@Composable
fun BottomSheetContent(
    buttonState: EditPlanViewModel.ButtonState,
    onUpdate: () -> Unit,
    @StringRes
    headerRes: Int? = null,
    content: @Composable () -> Unit,
) {
    // imePadding lifts the column by the soft keyboard's height so the update button stays visible
    // while typing in the sheet.
    Column(
        modifier = Modifier
            .padding(horizontal = currentAppDimens().spacing.large, vertical = currentAppDimens().spacing.extraLarge)
            .imePadding()
    ) {
        // Order is fixed top to bottom: optional header, question editor, then the full-width
        // update button.
        Header(headerRes)
        content()

        UpdatePlanButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = currentAppDimens().spacing.medium),
            buttonState = buttonState,
            onClick = onUpdate
        )
    }
}

/**
 * Reads view model State values directly, so any change to them recomposes this screen and the
 * stateless overload.
 */
@Composable
fun EditPlanScreen(
    content: @Composable () -> Unit,
    onBack: () -> Unit,
    viewModel: EditPlanViewModel,
) {
    // Handle Nav Events
    LaunchedEffect(key1 = viewModel.events) {
        // collect does not return while the screen is composed; keyed on the events object, it
        // restarts only if that object is replaced, and each NavigateBackEvent calls onBack.
        viewModel.events.collect {
            when (it) {
                is EditPlanViewModel.Event.NavigateBackEvent -> {
                    onBack()
                }
            }
        }
    }

    // The sheet editor always gets screenState(), while the summary shows the latest uiStateFlow
    // value and falls back to screenState() whenever that value is null.
    EditPlanScreen(
        titleContent = content,
        showSheet = viewModel.isFetching.value,
        onSheetStateChange = { viewModel.onEditPlanOptionsStateChange(it) },
        currentQuestion = viewModel.currentQuestion.value,
        healthAssessment = viewModel.screenState(),
        assessmentState = viewModel.uiStateFlow.collectAsState().value ?: viewModel.screenState(),
        isMetric = LocalContext.current.resources.configuration.locales[0].country
            .uppercase().equals(Locale.US.country, ignoreCase = false),
        onEditPlanName = viewModel::onEditPlanName,
        onEditPlanOption = viewModel::onEditPlanOption,
        onPickerChanged = viewModel::onPickerChanged,
        onSelectionChanged = viewModel::onSelectionChanged,
        onAddCustomOptionClicked = viewModel::onAddCustomOptionClicked,
        onCustomOptionAdded = viewModel::onCustomOptionAdded,
        onInputFieldChanged = viewModel::onInputFieldChanged,
        buttonState = viewModel.buttonState.value,
        onUpdate = viewModel::onUpdate
    )
}

@Composable
fun SavingDataErrorDialog(viewModel: EditPlanViewModel) {
    // Shown only while hasSaveError is true; the OK button calls onConfirmSavingDataErrorClicked
    // and the retry button, placed as the dismiss action, calls onDismissSavingDataErrorClicked.
    if (viewModel.hasSaveError.value) {
        CommonAlertDialogRes(
            titleRes = R.string.onboarding_saving_data_error_title,
            message = R.string.plan_saving_data_error_message,
            confirmText = R.string.ok,
            onConfirm = viewModel::onConfirmSavingDataErrorClicked,
            dismissText = R.string.retry,
            onDismiss = viewModel::onDismissSavingDataErrorClicked,
        )
    }
}


@Composable
fun ShowNotAllDataLoadedDialog(viewModel: EditPlanViewModel,) {
    // Shown only while hasLoadError is true; Yes calls onDataLoadClick, while No and
    // onDismissRequest both go to onDismissNotAllDataLoadedClicked.
    if (viewModel.hasLoadError.value) {
        CommonAlertDialog(
            text = stringResource(id = R.string.coaching_not_all_data),
            confirmText = stringResource(id = R.string.yes),
            onConfirm = viewModel::onDataLoadClick,
            onDismissRequest = viewModel::onDismissNotAllDataLoadedClicked,
            dismissText = stringResource(id = R.string.no),
            onDismiss = viewModel::onDismissNotAllDataLoadedClicked
        )
    }
}

@Composable
fun ShowProgress(state: EditPlanViewModel.State) {
    // The dialog is always composed and receives visibility as a flag, so hiding it is left to
    // ProgressDialog.
    ProgressDialog(
        visible = state == EditPlanViewModel.State.BUSY
    )
}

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

/**
 * Hosts the Compose edit plan screen inside a fragment so it can sit in the navigation graph.
 */
class EditPlanFragment : InjectableFragment() {
  /**
   * Scoped to this fragment, so the screen and both dialogs below share one view model instance.
   */
  private val viewModel: EditPlanViewModel by viewModels()

  override val title: String = "Edit Plan"

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = ComposeView(inflater.context).apply {
    // Save success writes a true flag under the key "EXTRAS_KEY_PLAN_UPDATED" into the saved state
    // of the plan fragment's back stack entry. getBackStackEntry throws if planFragment is not on
    // the back stack, so this screen must be reached from it.
    setContent {
      UserAppTheme {
        EditPlanScreen(
          navigationIcon = {
            fragmentNavBackIconWithAction(this@EditPlanFragment)
          },
          onSaveSuccess = {
            findNavController().getBackStackEntry(ViewIds.planFragment)
              .savedStateHandle["EXTRAS_KEY_PLAN_UPDATED"] = true
          },
          viewModel = viewModel
        )
        // The progress indicator and dialogs come after the screen in the same block, so they are
        // composed on top of it.
        ShowProgress(viewModel.loadingState.value)
        SavingDataErrorDialog(viewModel)
        ShowNotAllDataLoadedDialog(viewModel)
      }
    }
  }
}

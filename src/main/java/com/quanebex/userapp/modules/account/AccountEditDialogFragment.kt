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

class AccountEditDialogFragment : InjectableFragment() {
	private val viewModel: AccountEditViewModel by viewModels()

	override fun getTitle(): String = "Account Edit"

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Collect events only while the fragment is at least started, so a save that completes in
		// the background never pops the back stack while the view is hidden.
		launchOnLifecycleState(Lifecycle.State.STARTED) {
			viewModel.sharedEvents.collect { event ->
				if (event is AccountEditViewModel.AccountEffect.SaveCompleted) {
					// A completed save closes this screen; any other event is ignored here.
					NavHostFragment.findNavController(this@AccountEditDialogFragment).popBackStack()
				}
			}
		}
		return ComposeView(inflater.context).apply {
			setContent {
				UserAppTheme {
					// The dialogs sit beside the screen in the same theme, so each shows on top
					// only when its own state asks for it.
					AttachmentDialogView(viewModel)
					ShowHeightWeightPickerDialog(viewModel)
					ShowDatePicker(viewModel)
					// Reading uiState here ties progress display to recomposition on every state
					// change.
					viewModel.uiState.value.showProgress()
					ShowSelectGenderDialog(viewModel)
					AccountEditScreen({ fragmentNavBackIconWithAction {} }, viewModel = viewModel)
					ShowMinimumAgeDialog(viewModel)
				}
			}
		}
	}
}

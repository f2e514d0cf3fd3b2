/*
 * Compose entry points for the add-digital-key screen. AddDigitalKeyScreen remembers one
 * SnackbarHostState across recompositions and gives the view model's events flow, with a handler,
 * to z_2.e. It then reads the popup type, state, loading flag, navigation flow and pass state of
 * AddPassViewModel and passes them, with callbacks built from the view model, to
 * AddPassScreenContentKt.AddDigitalKeyScreen. ShowInternetConnectionErrorDialog emits a common
 * alert only while showInternetError is true. Each function registers a restart object carrying
 * the same view model and changed value.
 */
package com.quanebex.userapp.modules.digitalkey;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.material.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow;
import com.quanebex.userapp.modules.googewallet.PassesManager;
import com.quanebex.userapp.shared.components.DialogsKt;

import f10.x_2;

import g1.f1_2;
import g1.z_2;

import snackbar.SnackbarStateHelper;

public final class AddPassDigitalKeyScreenKt {
    public static final void AddDigitalKeyScreen(AddPassViewModel viewModel, Composer parentComposer, int changed) {
        ComposerImpl composer = parentComposer.startRestartGroup(423748376);
        Object remembered = composer.rememberedValue();
        // Creates the snackbar state only when nothing is remembered yet. Later recompositions
        // reuse the stored instance, so its queued messages are kept.
        if (remembered == Composer.Companion.a) {
            remembered = SnackbarStateHelper.createAndRemember(composer);
        }
        SnackbarHostState snackbarHostState = (SnackbarHostState) remembered;
        // Resources come from the Context in the current composition and are handed to the events
        // handler together with the snackbar state.
        Resources resources = ((Context) composer.consume(AndroidCompositionLocals_androidKt.b)).getResources();
        z_2.e(viewModel.events, new AddPassFragmentKt$AddDigitalKeyScreen$1(viewModel, snackbarHostState, resources, null), composer);
        AddPassViewModel.PopupType popupType = (AddPassViewModel.PopupType) viewModel.popupType.getValue();
        AddPassFragmentKt$AddDigitalKeyScreen$2 addPassFragmentKt$AddDigitalKeyScreen$2 = new AddPassFragmentKt$AddDigitalKeyScreen$2(viewModel);
        AddPassFragmentKt$AddDigitalKeyScreen$3 addPassFragmentKt$AddDigitalKeyScreen$3 = new AddPassFragmentKt$AddDigitalKeyScreen$3(viewModel);
        boolean isPlanFlow = viewModel.navigationFlow == NavigationFlow.PLAN;
        // Busy is forced true while state is BUSY and otherwise mirrors the loading flag. For
        // example, state BUSY with loading false still gives true, and any other state with
        // loading true also gives true.
        boolean isBusy = true;
        if (((AddPassViewModel.State) viewModel.state.getValue()) != AddPassViewModel.State.BUSY) {
            isBusy = ((Boolean) viewModel.loading.getValue()).booleanValue();
        }
        AddPassFragmentKt$AddDigitalKeyScreen$4 addPassFragmentKt$AddDigitalKeyScreen$4 = new AddPassFragmentKt$AddDigitalKeyScreen$4(viewModel);
        AddPassFragmentKt$AddDigitalKeyScreen$5 addPassFragmentKt$AddDigitalKeyScreen$5 = new AddPassFragmentKt$AddDigitalKeyScreen$5(viewModel);
        // Only passState is read through a0.c_2.j with the composer, and its nfcState is passed
        // last. popupType, state and loading are read directly with getValue.
        AddPassScreenContentKt.AddDigitalKeyScreen(popupType, addPassFragmentKt$AddDigitalKeyScreen$2, addPassFragmentKt$AddDigitalKeyScreen$3, isPlanFlow, snackbarHostState, isBusy, addPassFragmentKt$AddDigitalKeyScreen$4, addPassFragmentKt$AddDigitalKeyScreen$5, ((PassesManager.PassState) a0.c_2.j(viewModel.passState, composer).getValue()).nfcState, composer, 24576, 0);
        f1_2 scope = composer.endRestartGroup();
        if (scope != null) {
            scope.d = new AddPassFragmentKt$AddDigitalKeyScreen$6(viewModel, changed);
        }
    }

    public static final void ShowInternetConnectionErrorDialog(AddPassViewModel viewModel, Composer parentComposer, int changed) {
        ComposerImpl composer = parentComposer.startRestartGroup(1360195928);
        // When the flag is false, nothing is emitted inside the group, so no dialog is shown on
        // that composition.
        if (((Boolean) viewModel.showInternetError.getValue()).booleanValue()) {
            String title = x_2.C(R.string.session_full_dialog_title, composer);
            String text = x_2.C(R.string.error_internet_connection, composer);
            String confirmText = x_2.C(R.string.ok, composer);
            AddPassFragmentKt$ShowInternetConnectionErrorDialog$1 addPassFragmentKt$ShowInternetConnectionErrorDialog$1 = new AddPassFragmentKt$ShowInternetConnectionErrorDialog$1(viewModel);
            AddPassFragmentKt$ShowInternetConnectionErrorDialog$2 addPassFragmentKt$ShowInternetConnectionErrorDialog$2 = new AddPassFragmentKt$ShowInternetConnectionErrorDialog$2(viewModel);
            // Title, message and confirm label are resolved from string resources on each
            // composition. Two callbacks built from the view model are passed to
            // CommonAlertDialog, with null for the other optional arguments.
            DialogsKt.CommonAlertDialog(title, text, null, confirmText, addPassFragmentKt$ShowInternetConnectionErrorDialog$1, null, null, addPassFragmentKt$ShowInternetConnectionErrorDialog$2, false, composer, 0, 356);
        }
        f1_2 scope = composer.endRestartGroup();
        if (scope != null) {
            scope.d = new AddPassFragmentKt$ShowInternetConnectionErrorDialog$3(viewModel, changed);
        }
    }
}

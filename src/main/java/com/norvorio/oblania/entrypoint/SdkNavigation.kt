/*
 * Hosts the workout player inside a themed navigation graph with one destination, shown only while
 * the view model's scope state is Init. Finish and error results from OblaNia go to the caller's
 * callbacks when given; otherwise they are stored in local remembered state, which drives a
 * loading indicator or an error dialog. The dialog's buttons clear that error and either raise
 * loadingState or call onRetry. Separately, the progress argument is written into the view model's
 * sdk session once, when the composable first enters composition.
 */
package com.norvorio.oblania.entrypoint

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.coresdk.data.repository.UnrecoverableErrorException
import com.norvorio.oblania.players.OblaNia
import com.norvorio.oblania.theme.SdkTheme
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import com.norvorio.oblania.uicomponents.LoadingIndicator
import com.norvorio.oblania.util.SdkErrorHandler
import privevio.ErrorDialogProvider
import modifiers.screenPadding
import modifiers.surfacePadding
import designsystem.LightBackground as SurfaceBackground
import app.theme4.SessionData
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException

/**
 * loadingState is shared three ways: SdkTheme reads it to show loading, OblaNia receives it as
 * visibilityState, and the dialog's confirm action sets it to true.
 */
@Composable
fun SdkNavigation(
    sessionId: Long,
    progress: Double,
    onFinished: ((Boolean) -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null,
    loadingState: MutableState<Boolean>,
    onClose: () -> Unit = {},
    onStep: (Int, SessionData) -> Unit = { _, _ -> },
    onRetry: (() -> Unit)? = null,
    errorHandler: ErrorDialogProvider? = SdkErrorHandler()
) {
    // Resolved through Hilt, scoped to the nearest ViewModelStoreOwner rather than to this
    // composable.
    val viewModel = hiltViewModel<SdkNavigationViewModel>()

    // Both flags are remembered outside the when, so they keep their values if scope leaves Init
    // and later returns to it.
    val selfFinished = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<Throwable?>(null) }

    // Only Init has a branch here; for any other value this function draws nothing, though the
    // progress effect at the end still runs.
    when (viewModel.scope.collectAsStateWithLifecycle().value) {
        SdkNavigationViewModel.NavigationState.Init -> {
            SdkTheme(showLoading = loadingState) {
                Surface(
                    modifier = Modifier.screenPadding().surfacePadding().fillMaxSize(),
                    color = if (MaterialTheme.colors.isLight) SurfaceBackground else MaterialTheme.colors.surface
                ) {
                    // Remembered inside the Init branch, so leaving Init drops the controller and
                    // its back stack, and returning to Init starts again at the player.
                    val appNavController = rememberNavController()
                    // The host starts at the nested graph, whose own start is the player route, so
                    // the player is the first and only screen.
                    NavHost(navController = appNavController, startDestination = ROOT_NAV_PARENT) {
                        navigation(startDestination = ROOT_NAV_WORKOUT_PLAYER, route = ROOT_NAV_PARENT) {
                            composable(ROOT_NAV_WORKOUT_PLAYER) { entry ->
                                OblaNia(
                                    workoutId = sessionId,
                                    onBack = onClose,
                                    onRetry = onStep,
                                    // Without a caller callback the result is kept locally
                                    onFinished = { finished ->
                                        if (onFinished == null) {
                                            selfFinished.value = finished
                                        } else {
                                            onFinished.invoke(finished)
                                        }
                                    },
                                    onError = { throwable ->
                                        if (onError == null) {
                                            error.value = throwable
                                        } else {
                                            onError.invoke(throwable)
                                        }
                                    },
                                    visibilityState = loadingState
                                )
                            }
                        }
                    }

                    // Can only become true when the caller passed no onFinished.
                    if (selfFinished.value) {
                        LoadingIndicator()
                    }

                    // Runs while an error is set; a caller's onFinished(false) fires once for
                    // each new error.
                    // Only errors stored locally reach this branch; with a caller onError they
                    // never land here.
                    if (error.value != null) {
                        LaunchedEffect(error.value) {
                            onFinished?.invoke(false)
                        }
                        // Clears any locally stored finished result, which also hides the loading
                        // indicator while the error is handled.
                        selfFinished.value = false
                        // Confirm action: sets loadingState to true and clears the error so the
                        // dialog closes; unlike dismiss, it does not call onRetry.
                        val refreshLambda: () -> Unit = {
                            loadingState.value = true
                            error.value = null
                        }

                        // Network errors can be retried, all others can only be dismissed
                        when (error.value) {
                            is ServerResponseException, is ClientRequestException -> {
                                // With a null errorHandler no dialog is drawn and the error stays
                                // set; dismissing clears the error first, then calls the caller's
                                // onRetry if one was given.
                                errorHandler?.ErrorDialog(
                                    title = getLocalizedString(SdkStrings, LocalizationKey.ErrorDialogTitle),
                                    body = getLocalizedString(SdkStrings, LocalizationKey.ErrorDialogBody),
                                    onDismiss = {
                                        error.value = null
                                        onRetry?.invoke()
                                    },
                                    onConfirm = refreshLambda
                                )
                            }
                            is UnrecoverableErrorException -> {
                                // Same title and body as the network case but with no onConfirm,
                                // so dismiss is the only action.
                                errorHandler?.ErrorDialog(
                                    title = getLocalizedString(SdkStrings, LocalizationKey.ErrorDialogTitle),
                                    body = getLocalizedString(SdkStrings, LocalizationKey.ErrorDialogBody),
                                    onDismiss = {
                                        error.value = null
                                        onRetry?.invoke()
                                    }
                                )
                            }
                            else -> {
                                // Any other Throwable gets the same dismiss-only dialog as
                                // UnrecoverableErrorException.
                                errorHandler?.ErrorDialog(
                                    title = getLocalizedString(SdkStrings, LocalizationKey.ErrorDialogTitle),
                                    body = getLocalizedString(SdkStrings, LocalizationKey.ErrorDialogBody),
                                    onDismiss = {
                                        error.value = null
                                        onRetry?.invoke()
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    // Keyed on Unit, so it runs once per entry into composition; later changes to progress are not
    // written, and a null session skips the write.
    LaunchedEffect(Unit) {
        viewModel.sdk.session?.progress = progress
    }
}

/**
 * Serves as both the NavHost start destination and the nested graph's route; it must differ from
 * the player route because both are registered in the same host.
 */
private const val ROOT_NAV_PARENT = "Parent"
/**
 * Route of the player destination and the nested graph's start destination.
 */
private const val ROOT_NAV_WORKOUT_PLAYER = "oblaNia"

/*
 * Shows and edits a gym membership's billing details on a Compose screen hosted in a fragment. The
 * fragment renders BillingInfoScreen with its BillingInfoViewModel and, while started, collects
 * the model's sharedEvents to navigate up, open the dialer or open an e-mail app. The model-bound
 * BillingInfoScreen reads the model's editState, validity, form flow and contact items and passes
 * them, with the model's handlers, to a stateless BillingInfoScreen that draws the payment, vendor
 * and contact groups. The system back button and the toolbar icon both call into the model (save
 * or onEditClicked) rather than navigating, so the screen is left only when a DismissAction
 * arrives on sharedEvents.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.AnimatedContent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.modules.gymmembership.billinginfo.BillingInfoViewModel.Action.CallVendor
import com.quanebex.userapp.modules.gymmembership.billinginfo.BillingInfoViewModel.Action.DismissAction
import com.quanebex.userapp.modules.gymmembership.billinginfo.BillingInfoViewModel.Action.EmailVendor
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.navBackIcon
import com.quanebex.userapp.shared.theme.UserAppTheme
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import billing.PaymentBillingInfo
import billing.VendorBillingInfo
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.regularSpacer
import com.quanebex.userapp.modules.profile.components.GroupTitle
import com.quanebex.userapp.modules.profile.components.Group
import com.quanebex.userapp.modules.profile.components.GroupCaption
import com.quanebex.userapp.modules.profile.components.ItemSpacer
import com.quanebex.userapp.modules.profile.components.ItemWrapper
import com.quanebex.userapp.modules.profile.components.RowItem
import com.quanebex.userapp.modules.profile.components.ShimmerGroup
import com.quanebex.userapp.modules.profile.components.TextInputRow
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import app.nav.args.PhoneNumberTextTransformation
import androidx.compose.material.Text
import java.util.Locale

/**
 * Hosts the billing screen in a ComposeView and turns actions from the model's sharedEvents into
 * navigation and implicit intents.
 */
class BillingInfoFragment : InjectableFragment() {

    override fun getScreenName(): String = "Billing Info"

    /**
     * viewModels() scopes the model to this fragment, so the same instance survives configuration
     * changes and is shared by the back callback, the event collector and the composable tree.
     */
    private val viewModel: BillingInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing the fragment as lifecycle owner removes the callback when the fragment is
        // destroyed and keeps it active only while the fragment is at least started. Because it is
        // created enabled, it takes every system back press, so back calls save instead of popping
        // the back stack; navigateUp runs only when a DismissAction is collected below.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.save()
                }
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        launchOnLifecycleState(Lifecycle.State.STARTED) {
            // DismissAction navigates up, while CallVendor and EmailVendor build implicit intents
            // from the phone or e-mail address carried by the action.
            viewModel.sharedEvents.collect { action ->
                when (action) {
                    is DismissAction -> findNavController().navigateUp()
                    is CallVendor -> {
                        val context = requireContext()
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call, so no call permission is needed; a phone of 5551234
                        // gives the URI tel:5551234.
                        val intent = Intent(Intent.ACTION_DIAL).apply {
                            data = Uri.parse("tel:${action.phone}")
                        }
                        // Only start the intent when some app can handle it
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    }
                    is EmailVendor -> {
                        val context = requireContext()
                        // ACTION_SENDTO with a bare mailto: URI limits the handlers to e-mail
                        // apps, while the address travels in EXTRA_EMAIL, which expects a String
                        // array, hence arrayOf with the single vendor address.
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:")
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(action.email))
                        }
                        // Same guard as for the dialer: calling startActivity when no activity
                        // matches would throw ActivityNotFoundException.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed rather
            // than when the view is detached, so the composition lasts as long as the fragment's
            // view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    BillingInfoScreen(
                        navigationIcon = {
                            navBackIcon(
                                canNavigateBack = { findNavController().currentDestination != null },
                                onNavigateBack = { if (viewModel.editState == BillingInfoViewModel.State.EDIT_MODE) viewModel.save() else viewModel.onEditClicked() }
                            ) {
                                // Animates between the two labels whenever editState changes; the
                                // label reads "cancel" only in EDIT_MODE and "edit" in every other
                                // state, BUSY included.
                                AnimatedContent(targetState = viewModel.editState) {
                                    if (it == BillingInfoViewModel.State.EDIT_MODE) {
                                        Text(text = "cancel")
                                    } else {
                                        Text(text = "edit")
                                    }
                                }
                            }
                        },
                        model = viewModel
                    )
                }
            }
        }
    }

}

/**
 * Binds BillingInfoViewModel to the stateless screen: it owns the snackbar host state, shows model
 * events as snackbars and maps editState to the busy and edit flags.
 */
@Composable
fun BillingInfoScreen(
    navigationIcon: (@Composable () -> Unit)? = null,
    model: BillingInfoViewModel
) {
    val snackbarState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Keyed on the flow instance, so collection restarts only if eventFlow yields a different
    // flow; showSnackbar suspends until the snackbar goes away, so each event waits for the
    // previous snackbar.
    LaunchedEffect(model.eventFlow) {
        model.eventFlow.collect { event ->
            snackbarState.showSnackbar(
                context.resources.getString(
                    when (event) {
                        is BillingInfoViewModel.NavigationEvent.BackEvent -> R.string.error_unknown
                    }
                )
            )
        }
    }

    // collectAsState without an initial value needs formFlow to be a StateFlow; its current value
    // feeds the payment and vendor sections, and each new value recomposes the screen.
    val form by model.formFlow.collectAsState()

    BillingInfoScreen(
        snackbarState = snackbarState,
        navigationIcon = navigationIcon,
        isBusy = model.editState == BillingInfoViewModel.State.BUSY,
        isEditMode = model.editState == BillingInfoViewModel.State.EDIT_MODE,
        isSaveEnabled = model.valid,
        paymentInfo = form.paymentMethod,
        vendorInfo = form.vendor,
        contactItems = model.items,
        onCallClick = model::onCallClicked,
        onEmailClick = model::onEmailClicked,
        onEditClick = model::onEditClicked,
        onDoneClick = model::save,
        onFieldChanged = model::onFieldChanged,
    )
}

/**
 * Lays out the billing screen from plain values and callbacks; every input has a default, and
 * called with none it draws the loading layout with empty payment and vendor data.
 */
@Composable
fun BillingInfoScreen(
    snackbarState: SnackbarHostState = SnackbarHostState(),
    navigationIcon: (@Composable () -> Unit)? = null,
    isBusy: Boolean = true,
    isEditMode: Boolean = false,
    isSaveEnabled: Boolean = false,
    paymentInfo: PaymentBillingInfo = PaymentBillingInfo(),
    vendorInfo: VendorBillingInfo = VendorBillingInfo(),
    contactItems: List<ContactItem> = emptyList(),
    onCallClick: () -> Unit = {},
    onEmailClick: () -> Unit = {},
    onEditClick: () -> Unit = {},
    onDoneClick: () -> Unit = {},
    onFieldChanged: (type: BillingInfoViewModel.FieldType, value: String) -> Unit = { _, _ -> }
) {
    val colors = LocalExtendedColors.current

    // The scaffold state is built around the supplied snackbar host, so snackbars started by the
    // model-bound overload appear in this scaffold.
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarState),
        topBar = {
            TopAppBar(
                title = { TitleLambda() },
                navigationIcon = navigationIcon,
                actions = {
                    AnimatedVisibility(
                        visible = isEditMode
                    ) {
                        // Shown only in edit mode and disabled until isSaveEnabled, which the
                        // model-bound overload takes from model.valid.
                        Button(
                            onClick = onDoneClick,
                            enabled = isSaveEnabled,
                        ) {
                            DoneButtonLambda()
                        }
                    }
                },
                backgroundColor = MaterialTheme.colors.primary,
            )
        },
        backgroundColor = colors.screenBackground,
    ) {
        // The column scrolls vertically, so all contact rows stay reachable when they are taller
        // than the screen.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
        ) {
            Spacer(modifier = Modifier.fillMaxWidth().height(26.dp))

            // Payment method: hidden while editing, shown while loading or when a method is known
            AnimatedVisibility(
                visible = !isEditMode
            ) {
                // Once loading is done, a blank payment type name hides the whole group, title and
                // caption included; while busy the title is drawn as shimmer.
                if (isBusy || paymentInfo.paymentTypeName.isNotBlank()) {
                    Column {
                        GroupTitle(
                            text = stringResource(R.string.billing_info_payment_group_title),
                            isShimmer = isBusy,
                        )
                        Group(isBusy) {
                            val methodName = paymentInfo.paymentTypeName
                            // A null accountNumberLastFour leaves the row without a subtitle;
                            // otherwise the digits become the argument of the last-four string,
                            // e.g. "4242" is inserted into that resource text.
                            val lastFour = paymentInfo.accountNumberLastFour?.let {
                                stringResource(R.string.billing_info_account_last_four, it)
                            }
                            RowItem(
                                title = methodName,
                                subtitle = lastFour,
                                trailing = null,
                            )
                        }
                        GroupCaption(
                            stringResource(R.string.billing_info_payment_group_caption_member),
                            isBusy,
                        )
                    }
                }
            }

            // Vendor contact: hidden while editing, shown while loading or when a phone or e-mail is known
            AnimatedVisibility(
                visible = !isEditMode
            ) {
                val phone = vendorInfo.phone
                val email = vendorInfo.email
                // While busy this column is composed even when both values are blank, and the
                // group then holds no rows.
                if (isBusy || !phone.isNullOrBlank() || !email.isNullOrBlank()) {
                    Column {
                        Group(isBusy, 2) {
                            if (!phone.isNullOrBlank()) {
                                RowItem(
                                    title = phone,
                                    onClick = onCallClick,
                                )
                            }
                            // The spacer goes only between two rows: with a phone and a blank
                            // e-mail the group holds a single phone row and no spacer.
                            if (!phone.isNullOrBlank() && !email.isNullOrBlank()) {
                                ItemSpacer()
                            }
                            if (!email.isNullOrBlank()) {
                                RowItem(
                                    title = email,
                                    onClick = onEmailClick,
                                )
                            }
                        }
                        regularSpacer()
                    }
                }
            }

            // Unlike the payment and vendor sections, the contact title stays visible in edit mode
            // and is drawn as shimmer while busy.
            GroupTitle(
                text = stringResource(R.string.billing_info_contact_group_title),
                modifier = Modifier.padding(
                    bottom = currentAppDimens().spacing.medium,
                ),
                isShimmer = isBusy,
            )

            if (isBusy) {
                // While loading, five shimmer rows stand in for the contact fields no matter how
                // many items contactItems holds.
                ShimmerGroup(count = 5)
            } else {
                // The index and size tell each wrapper its position in the list, e.g. nine items
                // give indexes 0 to 8 with count 9.
                contactItems.forEachIndexed { index, item ->
                    ItemWrapper(
                        index = index,
                        count = contactItems.size
                    ) {
                        // The when is used as an expression, so it must cover every FieldType; a
                        // new field type will not compile until it has a label here.
                        val label = stringResource(
                            when (item.fieldType) {
                                BillingInfoViewModel.FieldType.FirstNameField -> R.string.billing_info_first_name
                                BillingInfoViewModel.FieldType.LastNameField -> R.string.billing_info_last_name
                                BillingInfoViewModel.FieldType.PhoneField -> R.string.billing_info_mobile_phone
                                BillingInfoViewModel.FieldType.EmailField -> R.string.billing_info_email_address
                                BillingInfoViewModel.FieldType.AddressField -> R.string.billing_info_address
                                BillingInfoViewModel.FieldType.Address2Field -> R.string.billing_info_unit
                                BillingInfoViewModel.FieldType.CityField -> R.string.billing_info_city
                                BillingInfoViewModel.FieldType.StateProvinceField -> R.string.billing_info_state
                                BillingInfoViewModel.FieldType.PostCodeField -> R.string.billing_info_postal_code
                            }
                        )
                        // A null error shows no message; otherwise each ChangeEvent value picks
                        // one validation string, and this when must also cover every case.
                        val errorRes = item.error?.let { error ->
                                when (error) {
                                    BillingInfoViewModel.ChangeEvent.SaveEvent -> R.string.billing_info_error_empty_first_name
                                    BillingInfoViewModel.ChangeEvent.CancelEvent -> R.string.billing_info_error_empty_last_name
                                    BillingInfoViewModel.ChangeEvent.EditEvent -> R.string.billing_info_error_empty_mobile_phone
                                    BillingInfoViewModel.ChangeEvent.RetryEvent -> R.string.billing_info_error_invalid_mobile_phone
                                    BillingInfoViewModel.ChangeEvent.ClearEvent -> R.string.billing_info_error_invalid_email
                                }
                            }
                        // Edits are sent together with the row's field type and reach
                        // model::onFieldChanged through the model-bound overload.
                        TextInputRow(
                            title = label,
                            value = item.value,
                            isEditing = isEditMode,
                            onValueChange = { onFieldChanged(item.fieldType, it) },
                            visualTransformation =
                                if (item.fieldType == BillingInfoViewModel.FieldType.PhoneField) {
                                    // Only the phone field gets formatting, built from the default
                                    // locale's country code, so the grouping of digits follows the
                                    // device's region.
                                    PhoneNumberTextTransformation(Locale.getDefault().country)
                                } else {
                                    VisualTransformation.None
                                },
                            keyboardOptions = when (item.fieldType) {
                                BillingInfoViewModel.FieldType.PhoneField -> KeyboardOptions(keyboardType = KeyboardType.Phone)
                                BillingInfoViewModel.FieldType.EmailField -> KeyboardOptions(keyboardType = KeyboardType.Email)
                                BillingInfoViewModel.FieldType.PostCodeField -> KeyboardOptions(keyboardType = KeyboardType.Number)
                                else -> KeyboardOptions.Default
                            },
                        )
                        // The field's validation message, under the row while the value is invalid.
                        errorRes?.let { Text(stringResource(it), color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption) }
                    }
                }
            }

            // Closing spacer after the last contact row, matching the spacer that ends the vendor
            // section.
            regularSpacer()
        }
    }
}

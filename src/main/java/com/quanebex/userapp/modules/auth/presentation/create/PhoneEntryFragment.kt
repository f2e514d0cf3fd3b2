/*
 * Drives the phone-number step of sign-in or sign-up. The fragment collects one-shot events from
 * PhoneEntryViewModel and turns each into a navigation action. It also hosts a Compose tree, in
 * which CreateByPhoneScreen reads the model's current values into the stateless
 * CreateByPhoneScreenContent and wires user input back to model methods. The content can hold a
 * hidden recaptcha WebView, which hands a token back through a web message listener. It also shows
 * a formatted phone field with a country picker, legal text whose links change form under touch
 * exploration, and a continue button. That button stays disabled until the terms are accepted, the
 * state is IDLE and recaptchaRequired has been decided.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import app.nav.args.PhoneEntryFragmentBase
import app.nav.args.PhoneEntryToSelectAuthMethodAction
import app.nav.args.PhoneEntryToVerifyCodeAction
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.theme.UserAppTheme
import kotlinx.coroutines.flow.collect
import android.graphics.Typeface
import android.util.TypedValue
import android.view.accessibility.AccessibilityManager
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleEventObserver
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.quanebex.userapp.modules.about.data.Legal
import com.quanebex.userapp.modules.about.data.LegalType
import com.quanebex.userapp.modules.auth.presentation.shared.AuthScaffold
import com.quanebex.userapp.modules.auth.presentation.shared.InputTextField
import com.quanebex.userapp.shared.components.ButtonsTitle
import com.quanebex.userapp.shared.components.DialogOrientation
import com.quanebex.userapp.shared.components.PrimaryButton
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.theme.AppTheme
import com.quanebex.userapp.shared.theme.LocalCustomColors
import com.quanebex.userapp.shared.utils.annotatedStringResource
import com.quanebex.userapp.shared.utils.stringResourceWithUrl
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewState
import com.google.accompanist.web.rememberWebViewNavigator
import com.hbb20.CountryCodePicker
import kotlinx.coroutines.launch
import legal.LegalLink
import app.nav.args.PhoneNumberTextTransformation
import style.appFontFamily
import style.disclaimer
import style.legalText
import style.subHeader
import web.openUrl

class PhoneEntryFragment : PhoneEntryFragmentBase() {
    /**
     * Returned by getScreenName as this screen's name.
     */
    val title = "Phone Entry"

    override fun getScreenName() = title

    /**
     * Scoped to this fragment, so the collector below and the Compose tree share one model
     * instance.
     */
    private val viewModel: PhoneEntryViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Collection is started before the ComposeView is returned, through the shared helper at
        // the STARTED state; each branch maps one UiEvent to a navigation call.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect { event ->
                when (event) {
                    is PhoneEntryViewModel.UiEvent.VerifyCode -> {
                        // A single chosen auth method goes straight to code verification, packed
                        // with the phone, username and link flag into the navigation argument.
                        val model = VerifyCodeModel(event.phoneNumber,
                            event.oktaUsername,
                            event.shouldLinkAccount,
                            event.authMethod)

                        val action = PhoneEntryToVerifyCodeAction(model)
                        navigateToWithOptions(action, null)
                    }

                    is PhoneEntryViewModel.UiEvent.AuthMethodSelection -> {
                        // Several possible methods go to a selection screen instead;
                        // SelectAuthMethodDTO carries the whole list across as a Parcelable.
                        val dto = SelectAuthMethodDTO(
                            event.phoneNumber,
                            event.oktaUsername,
                            event.shouldLinkAccount,
                            event.authMethods
                        )
                        val action = PhoneEntryToSelectAuthMethodAction(dto)
                        navigateToWithOptions(action, null)
                    }

                    // Support is reached through a global action and plain navigateTo, without the
                    // options passed to the other navigations.
                    PhoneEntryViewModel.UiEvent.HelpRequest -> {
                        navigateTo(ActionOnlyNavDirections(R.id.action_global_support))
                    }

                    // Dismiss leads forward to password login rather than popping back.
                    PhoneEntryViewModel.UiEvent.Dismiss -> {
                        val action =
                            ActionOnlyNavDirections(R.id.action_phoneEntryFragment_to_passwordLoginFragment)
                        navigateToWithOptions(action, null)
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed even though the fragment may remain.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    CreateByPhoneScreen(
                        model = viewModel
                    )
                }
            }
        }
    }
}

/**
 * Holds no state of its own except the focus flag; everything else comes in as parameters and
 * leaves through callbacks. The nested composable functions below read these parameters through
 * closure, and the body at the end decides their order.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalTextApi::class)
@Composable
fun CreateByPhoneScreenContent(
  state: PhoneEntryViewModel.State,
  phoneNumber: String,
  countryCode: String,
  termsAccepted: Boolean = false,
  onPhoneNumberChange: (String) -> Unit,
  onCountryCodeChange: (String) -> Unit = {},
  phoneValid: Boolean,
  error: PhoneEntryViewModel.Error?,
  recaptchaRequired: Boolean? = null,
  recaptchaContent: WebViewState,
  onToken: (String) -> Unit = {},
  onSubmit: () -> Unit = {},
  onBack: () -> Unit = {},
  onHelp: () -> Unit = {},
  submitted: Boolean = false,
  onNavigate: () -> Unit = {},
  loading: Boolean = false,
  legalLinks: List<LegalLink> = emptyList(),
) {
  val context = LocalContext.current
  // Read from the system service during composition; a missing service counts as touch exploration
  // off.
  val isTouchExploration = context.getSystemService(AccessibilityManager::class.java)?.isTouchExplorationEnabled == true
  val coroutineScope = rememberCoroutineScope()
  val keyboardController = LocalSoftwareKeyboardController.current

  // Style applied to the legal document names inside the legal text
  val linkStyle = SpanStyle(
    color = MaterialTheme.colors.primary,
    fontSize = 15.sp,
    fontWeight = FontWeight.SemiBold,
    fontStyle = FontStyle.Normal,
    fontFamily = appFontFamily,
    letterSpacing = -0.24.sp,
  )

  // Remembered across recompositions and checked before the phone field asks for focus.
  val shouldRequestFocus = remember { mutableStateOf(true) }

  @Composable
  fun continueButton() {
    // Hides the keyboard before submitting. Enabled only when all three checks pass: for example,
    // terms accepted, state IDLE and recaptchaRequired false gives an enabled button, while
    // recaptchaRequired still null keeps it disabled.
    PrimaryButton(
      text = stringResource(R.string.auth_createByPhone_continue),
      modifier = Modifier.fillMaxWidth(),
      onClick = {
        keyboardController?.hide()
        onSubmit()
      },
      enabled = termsAccepted && state == PhoneEntryViewModel.State.IDLE && recaptchaRequired != null,
    )
  }

  @Composable
  fun recaptchaWebView() {
    val webViewNavigator = rememberWebViewNavigator()
    // Zero-sized, so the recaptcha page runs without being seen; it is composed only when
    // recaptchaRequired is true.
    WebView(
      state = recaptchaContent,
      modifier = Modifier.size(0.dp),
      navigator = webViewNavigator,
      onCreated = { webView ->
        // The recaptcha page posts its token through this listener
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
          // Accepts messages posted to "myObject" from any origin and forwards non-null data to
          // onToken; on WebViews without this feature no listener is added, so no token arrives
          // through this path.
          WebViewCompat.addWebMessageListener(webView, "myObject", setOf("*")) { _, message, _, _, _ ->
            message.data?.let(onToken)
          }
        }
        webView.settings.javaScriptEnabled = true
      },
    )
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer is removed and re-added if the owner changes
    // and is removed when this leaves composition.
    DisposableEffect(lifecycleOwner) {
      val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME && submitted) {
          // After a submission, returning to the screen reloads the page so a fresh token can be
          // produced.
          webViewNavigator.reload()
        } else if (event == Lifecycle.Event.ON_STOP) {
          // Leaving the screen is reported through onNavigate, which the screen wrapper binds to
          // nextTimeNeedToReloadWebView.
          onNavigate()
        }
      }
      lifecycleOwner.lifecycle.addObserver(observer)
      onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
  }

  @Composable
  fun header() {
    // The back arrow only calls onBack; the wrapper turns that into the Dismiss event.
    ButtonsTitle(
      text = stringResource(R.string.auth_createByPhone_header),
      onBackClicked = { onBack() },
      elevation = 4,
      modifier = Modifier.padding(vertical = AppTheme.spacing.space100),
      style = MaterialTheme.typography.h1,
    )
  }

  @Composable
  fun phoneNumberInput() {
    // Remembered so the same requester stays attached to the field across recompositions.
    val focusRequester = remember { FocusRequester() }
    InputTextField(
      modifier = Modifier
        .padding(top = AppTheme.spacing.space200)
        .focusRequester(focusRequester),
      value = phoneNumber,
      onValueChange = onPhoneNumberChange,
      placeholder = stringResource(R.string.auth_createByPhone_input_phone),
      error = when (error) {
        // Maps each model error to its message; a null error shows no message, and isError follows
        // the same null check.
        null -> null
        PhoneEntryViewModel.Error.INVALID_PHONE -> stringResource(
          R.string.auth_createByPhone_error_invalidPhone
        )
        PhoneEntryViewModel.Error.UNACCEPTED_TERMS -> stringResource(
          R.string.auth_createByPhone_error_unacceptedTerms
        )
        // Both rate-limit errors share one message.
        PhoneEntryViewModel.Error.SMS_RATE_LIMIT,
        PhoneEntryViewModel.Error.VOICE_CALL_RATE_LIMIT -> stringResource(
          R.string.auth_createByPhone_error_rateLimit
        )
        PhoneEntryViewModel.Error.NO_INTERNET -> stringResource(
          R.string.error_internet_connection
        )
        PhoneEntryViewModel.Error.UNKNOWN -> stringResource(R.string.auth_createByPhone_error_unknown)
      },
      isError = error != null,
      leadingIcon = {
        val contentColor = MaterialTheme.colors.onBackground.toArgb()
        val dialogTextColor = MaterialTheme.colors.onSurface.toArgb()
        val dialogBackgroundColor = MaterialTheme.colors.surface.toArgb()
        AndroidView(
          factory = { viewContext ->
            val view = View.inflate(viewContext, R.layout.view_contry_code_picker, null)
            val picker = view.requireViewById<CountryCodePicker>(R.id.country_code_picker)
            picker.setContentColor(contentColor)
            picker.textView_selectedCountry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            picker.textView_selectedCountry.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            picker.setOnCountryChangeListener { onCountryCodeChange(picker.selectedCountryNameCode) }
            picker.setDialogTextColor(dialogTextColor)
            picker.setDialogBackgroundColor(dialogBackgroundColor)
            picker.showNameCode(false)
            picker.showFullName(false)
            picker.showArrow(false)
            picker.setAutoDetectedCountry(true)
            picker.setDefaultCountryUsingNameCode("US")
            picker.setCountryPreference("US,CA")
            view
          }
        )
      },
      trailingIcon = {
        if (termsAccepted) {
          // The check mark reflects accepted terms, not phone validity.
          Image(
            painter = painterResource(R.drawable.ic_baseline_check_24),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colorResource(R.color.checkmark_green_color)),
          )
        }
      },
      visualTransformation = PhoneNumberTextTransformation(countryCode),
      keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Phone,
        imeAction = if (termsAccepted) ImeAction.Send else ImeAction.Done,
      ),
      keyboardActions = KeyboardActions(
        onDone = { keyboardController?.hide() },
        onSend = {
          if (termsAccepted && state == PhoneEntryViewModel.State.IDLE) {
            // The Send key submits only when the terms are accepted and the state is IDLE; the
            // keyboard is hidden either way.
            coroutineScope.launch { onSubmit() }
          }
          keyboardController?.hide()
        },
      ),
    )
    // Keyed on Unit, so focus is requested once when the field enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
      if (shouldRequestFocus.value) {
        focusRequester.requestFocus()
      }
    }
  }

  // Builds one legal line. A non-blank url applies to every link span in the string, while a blank
  // url makes each span use the url annotation stored in the string resource.
  @Composable
  fun legalClickableText(@StringRes resId: Int, url: String, modifier: Modifier) {
    val style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.onBackground)
    // A blank url selects the resource's own url annotations, styled only where the annotation key
    // is "url".
    val legalText = if (url.isNotBlank()) {
      stringResourceWithUrl(resId, { linkStyle }, url)
    } else {
      annotatedStringResource(resId, { annotation -> if (annotation.key == "url") linkStyle else null })
    }
    // A tap opens a link only when the tapped character carries a "url" annotation. With a
    // non-blank url parameter that parameter is opened, not the annotation's item.
    ClickableText(
      text = legalText,
      modifier = modifier,
      style = style,
      onClick = { index: Int ->
        legalText.getStringAnnotations("url", index, index)
          .firstOrNull()
          ?.let { annotation ->
            if (url.isNotBlank()) {
              context.openUrl(url)
            } else {
              context.openUrl(annotation.item)
            }
          }
      }
    )
  }

  @Composable
  fun legalUrls() {
    // Fills the legal template with the upper-cased continue label and the three document names,
    // so the text names the same button the user presses.
    val legalText = stringResource(
      R.string.auth_createByPhone_legal_new,
      stringResource(R.string.continue_button_title).uppercase(),
      stringResource(Legal.TERMS.resId),
      stringResource(Legal.EULA.resId),
      stringResource(Legal.PRIVACY_POLICY.resId)
    )
    val annotatedLegalText = buildAnnotatedString {
      append(legalText)
      // With touch exploration the links are shown as separate texts below instead
      if (!isTouchExploration) {
        // Each link is found by its label's first occurrence. A label at index 40 with length 5
        // gets style and url on 40..45, while a label missing from the text gets no link.
        legalLinks.forEach { legalLink ->
          val label = stringResource(legalLink.legal.resId)
          // Only the first match is linked if a label appears more than once.
          val start = legalText.indexOf(label)
          if (start >= 0) {
            val end = start + label.length
            addStyle(linkStyle, start, end)
            addUrlAnnotation(UrlAnnotation(legalLink.url), start, end)
          }
        }
      }
    }
    Column {
      // Taps outside an annotated range find no url annotation and do nothing.
      ClickableText(
        text = annotatedLegalText,
        modifier = Modifier.padding(vertical = AppTheme.spacing.space100),
        style = MaterialTheme.typography.legalText.copy(
          color = LocalCustomColors.current.textSecondary,
          fontWeight = FontWeight.Medium,
        ),
        onClick = { index: Int ->
          annotatedLegalText.getUrlAnnotations(index, index)
            .firstOrNull()
            ?.let { annotation ->
              context.openUrl(annotation.item.url)
            }
        }
      )
      // Under touch exploration the inline spans are not added above, so INLINE links appear here
      // as separate items with button semantics and their own content descriptions.
      if (isTouchExploration) {
        legalLinks.forEach { legalLink ->
          if (legalLink.type == LegalType.INLINE) {
            legalClickableText(
              resId = legalLink.legal.resId,
              url = legalLink.url,
              modifier = Modifier
                .padding(vertical = AppTheme.spacing.space100)
                .semantics {
                  role = Role.Button
                  contentDescription = context.getString(legalLink.legal.contentDescriptionResId)
                },
            )
          }
        }
      }
      // NOTICE links are always shown as separate items, whatever the accessibility setting.
      legalLinks.forEach { legalLink ->
        if (legalLink.type == LegalType.NOTICE) {
          legalClickableText(
            resId = legalLink.legal.resId,
            url = legalLink.url,
            modifier = Modifier
              .padding(vertical = AppTheme.spacing.space100)
              .semantics {
                role = Role.Button
                contentDescription = context.getString(legalLink.legal.contentDescriptionResId)
              },
          )
        }
      }
    }
  }

  // Keeps the continue button in the footer; the body stacks the optional recaptcha view, header,
  // subheader, phone field, legal text, disclaimer and progress dialog in that order.
  AuthScaffold(
    onHelp = { onHelp() },
    footer = {
      continueButton()
    },
    body = {
      if (recaptchaRequired == true) {
        // Compared with true because a null value, meaning not yet known, must not create the
        // WebView.
        recaptchaWebView()
      }
      header()
      Text(
        text = stringResource(R.string.auth_createByPhone_subHeader),
        modifier = Modifier.padding(vertical = AppTheme.spacing.space100),
        style = MaterialTheme.typography.subHeader,
      )
      phoneNumberInput()
      legalUrls()
      Text(
        text = stringResource(R.string.auth_createByPhone_disclaimer),
        modifier = Modifier.padding(vertical = AppTheme.spacing.space100),
        style = MaterialTheme.typography.disclaimer,
      )
      ProgressDialog(
        visible = loading,
        message = stringResource(R.string.auth_createVerifyCode_pleaseWait),
        orientation = DialogOrientation.HORIZONTAL,
      )
    },
  )
}

/**
 * Reads each model value at composition time and passes it down. Country changes are written
 * straight into model.countryCode, back becomes setState(Dismiss), and parsedNumber supplies the
 * WebView state.
 */
@Composable
fun CreateByPhoneScreen(model: PhoneEntryViewModel) {
  CreateByPhoneScreenContent(
    state = model.state.value,
    phoneNumber = model.phoneNumber.value,
    countryCode = model.countryCode.value,
    termsAccepted = model.termsAccepted.value,
    onPhoneNumberChange = model::onPhoneNumberChange,
    onCountryCodeChange = { model.countryCode.value = it },
    phoneValid = model.phoneValid.value,
    error = model.error.value,
    recaptchaRequired = model.recaptchaRequired.value,
    recaptchaContent = model.parsedNumber.value,
    onToken = model::setToken,
    onSubmit = model::onSubmit,
    onBack = { model.setState(PhoneEntryViewModel.UiEvent.Dismiss) },
    onHelp = model::onHelp,
    submitted = model.submitted.value,
    onNavigate = model::nextTimeNeedToReloadWebView,
    loading = model.loading.value,
    legalLinks = model.legalLinks.value,
  )
}

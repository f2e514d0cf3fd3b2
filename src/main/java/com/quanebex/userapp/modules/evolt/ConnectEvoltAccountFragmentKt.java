/*
 * Renders the screen for connecting an Evolt account, along with the smaller composables for its
 * pieces: the email and phone fields, the next button, the no-account link, a progress bar, the
 * legal text and two text headings. Each function follows the same sequence. It opens its group
 * with q(key) and packs its arguments into a dirty bit mask. Then it either emits its UI or calls
 * x() when the mask and t() allow skipping. Last, it stores a block in the scope returned by Z()
 * that captures its arguments. The screen shares one remembered SnackbarHostState between its
 * error effect and the scaffold's snackbar host.
 */
package com.quanebex.userapp.modules.evolt;

import android.content.Context;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.n_2;
import androidx.compose.material.ColorsKt;
import androidx.compose.material.ScaffoldKt;
import androidx.compose.material.SnackbarHostState;
import androidx.compose.material.TextKt;
import androidx.compose.material.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.auth.presentation.shared.InputTextFieldKt;
import com.quanebex.userapp.shared.components.ButtonsKt;
import com.quanebex.userapp.shared.components.UserAppScaffoldKt;
import com.quanebex.userapp.shared.theme.ThemeKt;

import design.Colors;
import design.Typography;

import functions.Function0;
import functions.Function1;
import functions.Function2;

import keyboard.KeyboardConfig;

import lambdas.ComposableLambdas;

import recompose.EffectHelper;
import recompose.ScopeUpdateScope;

import snackbar.SnackbarStates;

import strings.Assertions;

import text.TextStyle2;

import app.theme3.AppColors;

public final class ConnectEvoltAccountFragmentKt {
    /**
     * The first ten parameters each get a three-bit slot in changed, starting at bit 1, and the
     * last two get slots in changed1. In defaults, bit n is set when parameter n was omitted: bit
     * 0 is isLoading and bit 11 (value 2048) is topBar.
     */
    public static final void connectEvoltAccountScreen(boolean isLoading, String email, String phone, EvoltAccountUiState.ErrorType errorType, boolean emailHasError, boolean phoneHasError, boolean isPhoneRequired, Function1 onEmailChange, Function1 onPhoneChange, Function0 onNextClick, Function0 onNoAccountClick, Function2 topBar, Composer composer, int changed, int changed1, int defaults) {
        ComposerImpl composerImpl = composer.q(1227997095);
        int loadingDefault = defaults & 1;
        int dirty;
        // A defaulted parameter has its slot forced to 6. For slot 0 that is the value 6; for slot
        // 1 it is 48, which is 6 shifted by three bits.
        if (loadingDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            // When the caller left this slot unset, the slot gets 4 if the call returns true and 2
            // otherwise. The same two-way choice repeats for every parameter, at masks 14, 112,
            // 896 and onward.
            dirty = (composerImpl.d(isLoading) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int emailDefault = defaults & 2;
        if (emailDefault != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= composerImpl.K(email) ? 32 : 16;
        }
        int phoneDefault = defaults & 4;
        String phoneValue;
        if (phoneDefault != 0) {
            dirty |= 384;
            phoneValue = phone;
        } else if ((changed & 896) == 0) {
            phoneValue = phone;
            dirty |= composerImpl.K(phone) ? 256 : 128;
        } else {
            phoneValue = phone;
        }
        int errorTypeDefault = defaults & 8;
        EvoltAccountUiState.ErrorType errorValue;
        if (errorTypeDefault != 0) {
            dirty |= 3072;
            errorValue = errorType;
        } else if ((changed & 7168) == 0) {
            errorValue = errorType;
            dirty |= composerImpl.K(errorType) ? 2048 : 1024;
        } else {
            errorValue = errorType;
        }
        int emailHasErrorDefault = defaults & 16;
        if (emailHasErrorDefault != 0) {
            dirty |= 24576;
        } else if ((57344 & changed) == 0) {
            dirty |= composerImpl.d(emailHasError) ? 16384 : 8192;
        }
        int phoneHasErrorDefault = defaults & 32;
        if (phoneHasErrorDefault != 0) {
            dirty |= 196608;
        } else if ((458752 & changed) == 0) {
            dirty |= composerImpl.d(phoneHasError) ? 131072 : 65536;
        }
        int phoneRequiredDefault = defaults & 64;
        if (phoneRequiredDefault != 0) {
            dirty |= 1572864;
        } else if ((3670016 & changed) == 0) {
            dirty |= composerImpl.d(isPhoneRequired) ? 1048576 : 524288;
        }
        int emailChangeDefault = defaults & 128;
        if (emailChangeDefault != 0) {
            dirty |= 12582912;
        } else if ((29360128 & changed) == 0) {
            dirty |= composerImpl.m(onEmailChange) ? 8388608 : 4194304;
        }
        int phoneChangeDefault = defaults & 256;
        if (phoneChangeDefault != 0) {
            dirty |= 100663296;
        } else if ((234881024 & changed) == 0) {
            dirty |= composerImpl.m(onPhoneChange) ? 67108864 : 33554432;
        }
        int nextClickDefault = defaults & 512;
        if (nextClickDefault != 0) {
            dirty |= 805306368;
        } else if ((1879048192 & changed) == 0) {
            dirty |= composerImpl.m(onNextClick) ? 536870912 : 268435456;
        }
        int noAccountClickDefault = defaults & 1024;
        int dirty1;
        if (noAccountClickDefault != 0) {
            // onNoAccountClick starts over at slot 0 of a second mask, because the first mask has
            // no room after ten three-bit slots.
            dirty1 = changed1 | 6;
        } else if ((changed1 & 14) == 0) {
            dirty1 = changed1 | (composerImpl.m(onNoAccountClick) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        int topBarDefault = defaults & 2048;
        if (topBarDefault != 0) {
            dirty1 |= 48;
        } else if ((changed1 & 112) == 0) {
            dirty1 |= composerImpl.m(topBar) ? 32 : 16;
        }
        String emailValue;
        Function1 emailChange;
        Function1 phoneChange;
        Function0 nextClick;
        Function2 topBarContent;
        Function0 noAccountClick;
        // Skipped when no argument changed since the last composition
        if (!((dirty & 1533916891) == 306783378 && (dirty1 & 91) == 18 && composerImpl.t())) {
            if (loadingDefault != 0) {
                isLoading = false;
            }
            // resolvedPhone stays empty only when the phone argument was defaulted. Otherwise it
            // takes the caller's value.
            String resolvedPhone = "";
            if (emailDefault != 0) {
                emailValue = "";
            } else {
                emailValue = email;
            }
            if (phoneDefault == 0) {
                resolvedPhone = phoneValue;
            }
            // With no error type given, the value passed to the effect and the restart block is
            // null.
            if (errorTypeDefault != 0) {
                errorValue = null;
            }
            if (emailHasErrorDefault != 0) {
                // Both error flags default to false, so a caller that leaves them out gets fields
                // shown without an error state.
                emailHasError = false;
            }
            if (phoneHasErrorDefault != 0) {
                phoneHasError = false;
            }
            if (phoneRequiredDefault != 0) {
                isPhoneRequired = false;
            }
            // Each omitted callback is replaced by a fixed handler object, so the body lambda
            // never receives a null callback.
            if (emailChangeDefault != 0) {
                emailChange = ConnectEvoltAccountFragmentKt$ConnectEvoltAccountScreen$1.a;
            } else {
                emailChange = onEmailChange;
            }
            if (phoneChangeDefault != 0) {
                phoneChange = ConnectEvoltAccountFragmentKt$ConnectEvoltAccountScreen$2.a;
            } else {
                phoneChange = onPhoneChange;
            }
            if (nextClickDefault != 0) {
                nextClick = ConnectEvoltAccountFragmentKt$ConnectEvoltAccountScreen$3.a;
            } else {
                nextClick = onNextClick;
            }
            if (noAccountClickDefault != 0) {
                noAccountClick = ConnectEvoltAccountFragmentKt$ConnectEvoltAccountScreen$4.a;
            } else {
                noAccountClick = onNoAccountClick;
            }
            if (topBarDefault != 0) {
                topBarContent = ComposableSingletons$ConnectEvoltAccountFragmentKt.b;
            } else {
                topBarContent = topBar;
            }
            Object remembered = composerImpl.h();
            // The snackbar state comes from the slot that h() returns. It is built with
            // SnackbarStates.create only while that slot still holds Composer.Companion.Empty.
            SnackbarHostState snackbarHostState = (SnackbarHostState) (remembered == Composer.Companion.Empty ? SnackbarStates.create(composerImpl) : remembered);
            Context context = (Context) composerImpl.g(AndroidCompositionLocals_androidKt.LocalContext);
            // The error value is passed as the effect's first argument, and the block also
            // captures the snackbar state and the Android context read from LocalContext.
            EffectHelper.LaunchedEffect(errorValue, new ConnectEvoltAccountFragmentKt$ConnectEvoltAccountScreen$5(errorValue, snackbarHostState, context, null), composerImpl);
            composerImpl.f(1514039790);
            AppColors appColors = (AppColors) composerImpl.g(ThemeKt.LocalAppColors);
            composerImpl.V(false);
            long background = appColors.background;
            // The scaffold receives the snackbar host, a top-bar lambda that wraps topBarContent,
            // the theme's background color and a content lambda. The content lambda gets the
            // resolved values, not the raw arguments, so defaulted fields arrive as empty strings,
            // false flags and fallback handlers.
            UserAppScaffoldKt.UserAppScaffold(null, false, false, false, ScaffoldKt.d(snackbarHostState, composerImpl, 1),
                    ComposableLambdas.composableLambda(composerImpl, -1420807933, true, new ConnectEvoltAccountFragmentKt$ConnectEvoltAccountScreen$6(topBarContent)),
                    null, null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, background, 0L,
                    ComposableLambdas.composableLambda(composerImpl, 1860753121, true,
                    new ConnectEvoltAccountFragmentKt$ConnectEvoltAccountScreen$7(isLoading, noAccountClick, emailValue, emailHasError, emailChange, resolvedPhone, phoneHasError, phoneChange, isPhoneRequired,
                    nextClick)), composerImpl, 197040, 0, 48, 1572809);
            // Copying the resolved phone back means the restart block below captures the same
            // phone the body used.
            phoneValue = resolvedPhone;
        } else {
            // On the skipped path no defaults are resolved, so the caller's own arguments are kept
            // for the restart block.
            composerImpl.x();
            emailValue = email;
            emailChange = onEmailChange;
            phoneChange = onPhoneChange;
            nextClick = onNextClick;
            topBarContent = topBar;
            noAccountClick = onNoAccountClick;
        }
        ScopeUpdateScope scopeUpdateScope = composerImpl.Z();
        if (scopeUpdateScope != null) {
            // The block captures the current values together with the original changed, changed1
            // and defaults masks, so a repeated call reapplies the same default rules.
            scopeUpdateScope.block = new ConnectEvoltAccountFragmentKt$ConnectEvoltAccountScreen$8(isLoading, emailValue, phoneValue, errorValue, emailHasError, phoneHasError, isPhoneRequired, emailChange,
                    phoneChange, nextClick, noAccountClick, topBarContent, changed, changed1, defaults);
        }
    }

    /**
     * Email input. The invalid-email text is passed with emailHasError next to it, so the field
     * receives both the message and the flag that goes with it.
     */
    public static final void emailTextField(String email, boolean isLoading, boolean emailHasError, Function1 onValueChange, Composer composer, int changed) {
        int dirty;
        ComposerImpl composerImpl = composer.q(570346287);
        if ((changed & 14) == 0) {
            dirty = (composerImpl.K(email) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composerImpl.d(isLoading) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= composerImpl.d(emailHasError) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            dirty |= composerImpl.m(onValueChange) ? 2048 : 1024;
        }
        // The value 5851 covers bit 0 plus four slots, and 1170 is 2 in each of those slots, so
        // all four arguments must read as unchanged for the body to be skipped.
        if ((dirty & 5851) != 1170 || !composerImpl.t()) {
            String label = Assertions.stringResource(R.string.evolt_enter_email, composerImpl);
            KeyboardConfig keyboardConfig = new KeyboardConfig(6, 6, 115);
            // The shifts move each argument's slot to its position in InputTextField's argument
            // list. For example, email (slot 0) shifts left by 3 into slot 1, and onValueChange
            // (slot 3) shifts right by 3 into slot 2. isLoading (slot 1) shifts left by 12 into
            // slot 5, and emailHasError (slot 2) shifts left by 15 into slot 7.
            InputTextFieldKt.InputTextField(null, email, onValueChange, label, null, isLoading, Assertions.stringResource(R.string.evolt_invalid_email, composerImpl), emailHasError, null, null, null, keyboardConfig, null, composerImpl, ((dirty << 3) & 112) | ((dirty >> 3) & 896) | ((dirty << 12) & 458752) | ((dirty << 15) & 29360128), 48, 5905);
        } else {
            composerImpl.x();
        }
        ScopeUpdateScope scopeUpdateScope = composerImpl.Z();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.block = new ConnectEvoltAccountFragmentKt$EmailTextField$1(email, isLoading, emailHasError, onValueChange, changed);
        }
    }

    /**
     * Takes no arguments, so the body is skipped only when changed is exactly 0 and t() returns
     * true. The text uses typography field l and the app's primary color.
     */
    public static final void findMatchText(Composer composer, int changed) {
        ComposerImpl composerImpl = composer.q(-769050419);
        if (changed != 0 || !composerImpl.t()) {
            String text = Assertions.stringResource(R.string.evolt_find_match, composerImpl);
            TextStyle2 style = ((Typography) composerImpl.g(TypographyKt.LocalTypography)).l;
            composerImpl.f(1514039790);
            AppColors appColors = (AppColors) composerImpl.g(ThemeKt.LocalAppColors);
            composerImpl.V(false);
            TextKt.b(text, null, appColors.primary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composerImpl, 0, 0, 65530);
        } else {
            composerImpl.x();
        }
        ScopeUpdateScope scopeUpdateScope = composerImpl.Z();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.block = new ConnectEvoltAccountFragmentKt$FindMatchText$1(changed);
        }
    }

    /**
     * Passes isPhoneRequired as the first argument to AnimatedVisibilityKt.f with a fixed content
     * lambda. Its dirty slot is forwarded unchanged through the dirty & 14 term.
     */
    public static final void legalText(boolean isPhoneRequired, Composer composer, int changed) {
        int dirty;
        ComposerImpl composerImpl = composer.q(1133508456);
        if ((changed & 14) == 0) {
            dirty = (composerImpl.d(isPhoneRequired) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 11) != 2 || !composerImpl.t()) {
            AnimatedVisibilityKt.f(isPhoneRequired, null, null, null, null, ComposableSingletons$ConnectEvoltAccountFragmentKt.e, composerImpl, (dirty & 14) | 196608, 30);
        } else {
            composerImpl.x();
        }
        ScopeUpdateScope scopeUpdateScope = composerImpl.Z();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.block = new ConnectEvoltAccountFragmentKt$LegalText$1(changed, isPhoneRequired);
        }
    }

    /**
     * The slot order follows the argument meaning, not the parameter order: enabled takes slot 0
     * and onClick takes slot 1.
     */
    public static final void nextButton(int changed, Composer composer, Function0 onClick, boolean enabled) {
        int dirty;
        ComposerImpl composerImpl = composer.q(-1781782897);
        if ((changed & 14) == 0) {
            dirty = (composerImpl.d(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composerImpl.m(onClick) ? 32 : 16;
        }
        if ((dirty & 91) != 18 || !composerImpl.t()) {
            // onClick moves from slot 1 to slot 4 by shifting left 9 bits, and enabled moves from
            // slot 0 to slot 5 by shifting left 15 bits. These match their fifth and sixth
            // positions in ActionButton.
            ButtonsKt.ActionButton(Assertions.stringResource(R.string.evolt_next, composerImpl), n_2.e(Modifier.Companion.b, 1.0f), null, false, onClick, enabled, null, null, null, composerImpl, ((dirty << 9) & 57344) | 48 | ((dirty << 15) & 458752), 460);
        } else {
            composerImpl.x();
        }
        ScopeUpdateScope scopeUpdateScope = composerImpl.Z();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.block = new ConnectEvoltAccountFragmentKt$NextButton$1(enabled, onClick, changed);
        }
    }

    /**
     * Renders a clickable text whose color comes from the h() value of LocalColors.
     */
    public static final void noAccountText(Function0 onClick, Composer composer, int changed) {
        int dirty;
        ComposerImpl composerImpl = composer.q(701952651);
        if ((changed & 14) == 0) {
            dirty = (composerImpl.m(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 11) != 2 || !composerImpl.t()) {
            String text = Assertions.stringResource(R.string.evolt_no_account, composerImpl);
            long color = ((Colors) composerImpl.g(ColorsKt.LocalColors)).h();
            Modifier.Companion modifier = Modifier.Companion.b;
            composerImpl.f(-975320443);
            boolean onClickChanged = composerImpl.m(onClick);
            Object remembered = composerImpl.h();
            // A new click wrapper is built and stored with E only when m(onClick) returns true or
            // nothing is stored yet. Otherwise the stored wrapper is reused, so the clickable
            // modifier sees the same handler object on every pass while onClick stays the same.
            if (onClickChanged || remembered == Composer.Companion.Empty) {
                remembered = new ConnectEvoltAccountFragmentKt$NoAccountText$1$1(onClick);
                composerImpl.E(remembered);
            }
            Function0 clickHandler = (Function0) remembered;
            composerImpl.V(false);
            TextKt.b(text, ClickableKt.d(modifier, false, null, null, clickHandler, 7), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 131064);
        } else {
            composerImpl.x();
        }
        ScopeUpdateScope scopeUpdateScope = composerImpl.Z();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.block = new ConnectEvoltAccountFragmentKt$NoAccountText$2(onClick, changed);
        }
    }

    /**
     * Phone input. It uses the same four-slot skip test as the email field, with its own labels
     * and keyboard configuration.
     */
    public static final void phoneTextField(String phone, boolean isLoading, boolean isPhoneRequired, Function1 onValueChange, Composer composer, int changed) {
        int dirty;
        ComposerImpl composerImpl = composer.q(891854081);
        if ((changed & 14) == 0) {
            dirty = (composerImpl.K(phone) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composerImpl.d(isLoading) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= composerImpl.d(isPhoneRequired) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            dirty |= composerImpl.m(onValueChange) ? 2048 : 1024;
        }
        if ((dirty & 5851) != 1170 || !composerImpl.t()) {
            // isPhoneRequired moves from slot 2 to slot 5 by shifting left 9 bits, and isLoading
            // moves from slot 1 to slot 7 by shifting left 18 bits. These are the sixth and eighth
            // positions that the arguments take in this call.
            InputTextFieldKt.InputTextField(null, phone, onValueChange, Assertions.stringResource(R.string.evolt_enter_phone, composerImpl), null, isPhoneRequired,
                    Assertions.stringResource(R.string.evolt_invalid_phone, composerImpl), isLoading, null, null, null, new KeyboardConfig(4, 0, 123), null, composerImpl,
                    ((dirty << 3) & 112) | ((dirty >> 3) & 896) | ((dirty << 9) & 458752) | ((dirty << 18) & 29360128), 48, 5905);
        } else {
            composerImpl.x();
        }
        ScopeUpdateScope scopeUpdateScope = composerImpl.Z();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.block = new ConnectEvoltAccountFragmentKt$PhoneTextField$1(phone, isLoading, isPhoneRequired, onValueChange, changed);
        }
    }

    /**
     * Same pattern as legalText, but isLoading is the first argument to AnimatedVisibilityKt.f and
     * the content lambda is d.
     */
    public static final void progressBar(boolean isLoading, Composer composer, int changed) {
        int dirty;
        ComposerImpl composerImpl = composer.q(2030043656);
        if ((changed & 14) == 0) {
            dirty = (composerImpl.d(isLoading) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 11) != 2 || !composerImpl.t()) {
            AnimatedVisibilityKt.f(isLoading, null, null, null, null, ComposableSingletons$ConnectEvoltAccountFragmentKt.d, composerImpl, (dirty & 14) | 196608, 30);
        } else {
            composerImpl.x();
        }
        ScopeUpdateScope scopeUpdateScope = composerImpl.Z();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.block = new ConnectEvoltAccountFragmentKt$ProgressBar$1(changed, isLoading);
        }
    }

    /**
     * Like findMatchText, this is skippable only when changed is 0. It uses typography field g and
     * the color returned by c() on LocalColors.
     */
    public static final void verifyAccountViewScansText(Composer composer, int changed) {
        ComposerImpl composerImpl = composer.q(-2101157824);
        if (changed != 0 || !composerImpl.t()) {
            String text = Assertions.stringResource(R.string.evolt_verify_account_view_scans, composerImpl);
            TextStyle2 style = ((Typography) composerImpl.g(TypographyKt.LocalTypography)).g;
            TextKt.b(text, null, ((Colors) composerImpl.g(ColorsKt.LocalColors)).c(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composerImpl, 0, 0, 65530);
        } else {
            composerImpl.x();
        }
        ScopeUpdateScope scopeUpdateScope = composerImpl.Z();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.block = new ConnectEvoltAccountFragmentKt$VerifyAccountViewScansText$1(changed);
        }
    }
}

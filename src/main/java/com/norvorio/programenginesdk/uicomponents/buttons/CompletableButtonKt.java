/*
 * Draws a completion button as a Material Surface whose content lambda receives the completion
 * state, loading flag, tap handler, enabled flag and label. Per argument it records whether the
 * caller omitted it and whether it changed, skips the body when nothing changed, and registers a
 * restart block so the composer can rerun it with the same inputs.
 */
package com.norvorio.programenginesdk.uicomponents.buttons;

import androidx.compose.material.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

public final class CompletableButtonKt {
    public static final void CompleteButton(Modifier modifier, String text, boolean isCompleted, Function0 onCompleteTapped, boolean isEnabled, boolean isLoading, Composer composer, int changed, int defaults) {
        int dirty;
        Modifier currentModifier;
        Function0 onTap;
        // The group key ties this call's saved state to its place in the composition;
        // endRestartGroup below closes it on both paths.
        ComposerImpl restartComposer = (ComposerImpl) composer.startRestartGroup(-165518566);
        // Each bit of defaults marks an omitted argument: 1 modifier, 2 text, 4 isCompleted, 8
        // onCompleteTapped, 32 isEnabled, 64 isLoading.
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 14) == 0) {
            currentModifier = modifier;
            // Each argument owns a 3-bit slot in dirty, with modifier in mask 14 and text in 112.
            // When the caller has not filled the slot, the composer compares with the last value:
            // changed sets 4, unchanged sets 2, and text does the same with 32 and 16.
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= restartComposer.changed(text) ? 32 : 16;
        }
        int completedDefault = defaults & 4;
        if (completedDefault != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= restartComposer.changed(isCompleted) ? 256 : 128;
        }
        int tapDefault = defaults & 8;
        if (tapDefault != 0) {
            dirty |= 3072;
            onTap = onCompleteTapped;
        } else if ((changed & 7168) == 0) {
            onTap = onCompleteTapped;
            dirty |= restartComposer.changedInstance(onCompleteTapped) ? 2048 : 1024;
        } else {
            onTap = onCompleteTapped;
        }
        int unusedParamDefault = defaults & 16;
        if (unusedParamDefault != 0) {
            dirty |= 8192;
        }
        int enabledDefault = defaults & 32;
        if (enabledDefault != 0) {
            dirty |= 196608;
        } else if ((458752 & changed) == 0) {
            dirty |= restartComposer.changed(isEnabled) ? 131072 : 65536;
        }
        int loadingDefault = defaults & 64;
        if (loadingDefault != 0) {
            dirty |= 1572864;
        } else if ((changed & 3670016) == 0) {
            dirty |= restartComposer.changed(isLoading) ? 1048576 : 524288;
        }
        // Skip recomposition when no argument has changed.
        if (unusedParamDefault == 16 && (2995931 & dirty) == 599186 && restartComposer.getSkipping()) {
            // Reuses the output of the last run, so none of the default values below is resolved
            // on this path.
            restartComposer.skipToGroupEnd();
        } else {
            // Defaults are resolved only when the body runs: a plain Modifier, not completed, no
            // tap handler, enabled and not loading.
            if (modifierDefault != 0) {
                currentModifier = Modifier.Companion.INSTANCE;
            }
            boolean loading = false;
            if (completedDefault != 0) {
                isCompleted = false;
            }
            if (tapDefault != 0) {
                onTap = null;
            }
            if (enabledDefault != 0) {
                isEnabled = true;
            }
            if (loadingDefault == 0) {
                loading = isLoading;
            }
            // Only the modifier's slot bits are forwarded because it is the one argument passed
            // straight through. The mask 62 lets Surface use its own shape, colors, border and
            // elevation for the placeholder arguments.
            SurfaceKt.Surface(currentModifier, null, 0L, 0L, null, 0.0F,
                    ComposableLambdaKt.composableLambda(restartComposer, -1995460514, true, new CompletableButtonKt$CompleteButton$1(isCompleted, loading, onTap, isEnabled, text)),
                    restartComposer, (dirty & 14) | 1572864, 62);
            // Written back so the restart block below captures the resolved loading flag.
            isLoading = loading;
        }
        RecomposeScopeImpl scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // The restart block keeps the original changed and defaults masks, so a rerun resolves
            // the same defaults again.
            scope.block = new CompletableButtonKt$CompleteButton$2(currentModifier, text, isCompleted, onTap, isEnabled, isLoading, changed, defaults);
        }
    }
}

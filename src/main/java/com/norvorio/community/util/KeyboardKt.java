/*
 * Supplies a MutableState that starts at Keyboard.Closed. It also registers a disposable effect
 * that receives the current View together with that state, so the same state object is returned to
 * the caller.
 */
package com.norvorio.community.util;

import android.view.View;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import runtime.EffectHelper;
import runtime.MutableState;
import runtime.MutationPolicy;

import app.bridge.SnapshotState;

public final class KeyboardKt {
    public static final MutableState keyboardAsState(Composer composer) {
        composer.f(1096251391);
        Object h12 = composer.h();
        Object obj = Composer.Companion.a;
        // A new state is built and handed to composer.E only when the stored value equals
        // Composer.Companion.a. Otherwise the earlier object is cast and reused, so it is not
        // reset to Closed.
        if (h12 == obj) {
            h12 = SnapshotState.mutableStateOf(Keyboard.Closed, MutationPolicy.INSTANCE);
            composer.E(h12);
        }
        MutableState mutableState = (MutableState) h12;
        View view = (View) composer.g(AndroidCompositionLocals_androidKt.f);
        EffectHelper.disposableEffect(view, new KeyboardKt$keyboardAsState$1(view, mutableState), composer);
        composer.I();
        return mutableState;
    }
}

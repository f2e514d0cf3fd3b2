/*
 * Builds a new observable from a debounced one. Each item runs through a mapper, directly when the
 * source is the synchronous kind checked below and otherwise through a concat map. The result is
 * then passed with a second operator into the returned object. Any Throwable raised while building
 * the chain is rethrown unchecked.
 */
package com.quanebex.userapp.modules.oblania.components.kotlin;

import androidx.fragment.app.x0_2;

import b6.c0_2;

import cw.d_2;

import io.reactivex.internal.operators.observable.ObservableConcatMap;
import io.reactivex.internal.operators.observable.ObservableDebounceTimed;
import io.reactivex.internal.util.ErrorMode;

import iw.b_2;

import kw.c_2;
import kw.g_2;
import kw.h_2;

public final class RxKotlinExtensionsKt {
    public static final g_2 observeOnMainThreadIfNotAlready(ObservableDebounceTimed observableDebounceTimed) {
        try {
            x0_2 mapper = new x0_2(RxKotlinExtensionsKt$observeOnMainThreadIfNotAlready$3.INSTANCE);
            d_2 mapped;
            // A source that yields its single value synchronously is mapped directly
            if ((Object) observableDebounceTimed instanceof b_2) {
                Object value = ((b_2) (Object) observableDebounceTimed).call();
                if (value == null) {
                    // A null synchronous value skips the mapper entirely.
                    mapped = c_2.a;
                } else {
                    mapped = new h_2<>(mapper, value);
                }
            } else {
                // ErrorMode.IMMEDIATE delivers an error at once instead of waiting for active
                // inner streams to finish.
                mapped = new ObservableConcatMap<>(observableDebounceTimed, mapper, ErrorMode.IMMEDIATE);
            }
            c0_2 operator = new c0_2(RxKotlinExtensionsKt$observeOnMainThreadIfNotAlready$4.INSTANCE, 2);
            return new g_2<>(mapped, operator);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * The cast to the type parameter lets checked exceptions escape without a throws clause. The
     * method never returns, and its RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

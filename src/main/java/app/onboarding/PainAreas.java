/*
 * Fixed read-only set of three pain options, shoulder, knee and back, which setOf keeps in that
 * iteration order.
 */
package app.onboarding;

import com.quanebex.userapp.modules.onboarding.presentation.components.Pain;

import java.util.Set;

import options.Option;

import kotlin.collections.SetsKt;

/**
 * Areas of pain
 */
public final class PainAreas {

    public static final Set<Option> painAreas = SetsKt.setOf(new Option[]{
            Pain.SHOULDER,
            Pain.KNEE,
            Pain.BACK,
    });

}

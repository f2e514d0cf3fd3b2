package app.onboarding;

import com.quanebex.userapp.modules.onboarding.presentation.components.Pain;

import java.util.Set;

import app.naming.Nameable;

import app.collections.IntSizeFactory;

/**
 * Areas of pain
 */
public final class PainAreas {

    /**
     * Holds the three selectable pain areas; order follows the listed constants.
     */
    public static final Set<Nameable> painAreas = IntSizeFactory.setOf(new Nameable[]{
            Pain.SHOULDER,
            Pain.KNEE,
            Pain.BACK,
    });

}

package app.visibility;

import descriptors.VisibilityConstants;
import descriptors.VisibilityKind;

public final class ProtectedStaticVisibility extends VisibilityKind {
    /**
     * This kind is flagged as private (true) in the superclass.
     */
    public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility("protected_static", true);

    @Override
    public final VisibilityKind normalize() {
        // Normalizes to Protected, the same as package visibility.
        return VisibilityConstants.Protected.INSTANCE;
    }

    @Override
    public final String getDisplayName() {
        return "protected/*protected static*/";
    }

    public ProtectedStaticVisibility(String str, boolean isPrivate) {
        super(str, isPrivate);
    }
}

package app.visibility;

import kotlin.collections.builders.MapBuilder;

import descriptors.VisibilityConstants;
import descriptors.VisibilityKind;

public final class PackagePrivateVisibility extends VisibilityKind {
    public static final PackagePrivateVisibility INSTANCE = new PackagePrivateVisibility("package", false);

    public PackagePrivateVisibility(String str, boolean isPrivate) {
        super(str, isPrivate);
    }

    @Override
    public final VisibilityKind normalize() {
        return VisibilityConstants.Protected.INSTANCE;
    }

    @Override
    public final String getDisplayName() {
        return "public/*package*/";
    }

    @Override
    public final Integer compareWith(VisibilityKind visibility) {
        // Returns 0 for itself, 1 when the other kind is Private or PrivateToThis, and -1
        // otherwise. For example, Private.INSTANCE keeps other true and gives 1.
        boolean other = true;
        if (this == visibility) {
            return 0;
        }
        MapBuilder mapBuilder = VisibilityConstants.ORDER;
        if (visibility != VisibilityConstants.Private.INSTANCE) {
            other = false;
        }
        if (other || visibility == VisibilityConstants.PrivateToThis.INSTANCE) {
            return 1;
        }
        return -1;
    }
}

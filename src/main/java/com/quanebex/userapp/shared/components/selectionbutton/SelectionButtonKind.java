/*
 * Defines two selection button kinds as subclasses of one abstract base, each with a shared
 * INSTANCE, so callers can tell kinds apart with instanceof.
 */
package com.quanebex.userapp.shared.components.selectionbutton;

public abstract class SelectionButtonKind {

    public static final class SelectionButtonKindFirst extends SelectionButtonKind {
        public static final SelectionButtonKindFirst INSTANCE = new SelectionButtonKindFirst();
    }

    public static final class SelectionButtonKindSecond extends SelectionButtonKind {
        public static final SelectionButtonKindSecond INSTANCE = new SelectionButtonKindSecond();
    }
}

/*
 * Holds the context it is given, unchanged, in a public final field.
 */
package appcontext;

import android.content.Context;

/**
 * Hands the application context to the bindings of the app component.
 */
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}

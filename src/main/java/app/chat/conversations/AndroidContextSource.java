/*
 * Wraps an Android Context so it can be handed out as a ContextSource.
 */
package app.chat.conversations;

import android.content.Context;

public final class AndroidContextSource implements ContextSource {

    public final Context context;

    public AndroidContextSource(Context context) {
        this.context = context;
    }

}

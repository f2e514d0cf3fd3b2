/*
 * Supplies a label string resolved with an Android context.
 */
package animation.label;

import android.content.Context;

public interface LabelProvider {
    String getLabel(Context context);
}

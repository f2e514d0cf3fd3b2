/*
 * Supplies a name string from inside a Compose composition.
 */
package animation.label;

import androidx.compose.runtime.Composer;

public interface NameProvider {
    String getName(Composer composer, int changed);
}

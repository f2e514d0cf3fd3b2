/*
 * Suspending reads and writes for dark and light color sets. Reads complete with ColorItem or
 * ColorEntry lists, and inserts take ArrayLists.
 */
package colors.store;

import colors.entity.ColorEntry;
import colors.entity.ColorItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface ColorDao {
    Object getDarkColors(Continuation<? super List<ColorItem>> continuation);

    Object getLightColors(Continuation<? super List<ColorEntry>> continuation);

    Object insertDarkColors(ArrayList arrayList, Continuation continuation);

    Object insertLightColors(ArrayList arrayList, Continuation continuation);
}

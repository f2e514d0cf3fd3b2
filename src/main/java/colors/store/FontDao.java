/*
 * Suspend functions in Java form: each takes a Continuation and returns Object, either reading
 * every font row or inserting a list.
 */
package colors.store;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import sdk.theme.SdkFonts;

/**
 * DAO of the program engine SDK's SdkFonts table.
 */
public interface FontDao {
    Object getLocalizations(Continuation<? super List<SdkFonts>> continuation);

    Object insertLocalizations(List<SdkFonts> fonts, Continuation<? super Unit> continuation);
}

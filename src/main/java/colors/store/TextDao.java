/*
 * Suspend functions in Java form: each takes a Continuation and returns Object, either reading
 * every text row or inserting a list.
 */
package colors.store;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import sdk.theme.SdkStrings;

/**
 * DAO of the program engine SDK's SdkStrings table.
 */
public interface TextDao {
    Object getTexts(Continuation<? super List<SdkStrings>> continuation);

    Object insertTexts(List<SdkStrings> texts, Continuation<? super Unit> continuation);
}

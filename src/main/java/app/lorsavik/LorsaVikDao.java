package app.lorsavik;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import model.SdkDarkColor;
import model.SdkLightColor;

/**
 * Suspending access to the stored light and dark colour tables; each method takes a Continuation
 * and returns its result through it.
 */
public interface LorsaVikDao {
    Object getDarkColors(Continuation<? super List<SdkDarkColor>> continuation);

    Object getLightColors(Continuation<? super List<SdkLightColor>> continuation);

    Object insertDarkColors(ArrayList arrayList, Continuation continuation);

    Object insertLightColors(ArrayList arrayList, Continuation continuation);
}

package app.cysanor;

import sdk.theme.SdkDarkColor;
import sdk.theme.SdkLightColor;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style DAO for the light and dark colour tables. Each method returns through the given
 * Continuation.
 */
public interface StringsDao {
    Object insertLightColors(ArrayList<SdkLightColor> list, Continuation continuation);
    
    Object insertDarkColors(ArrayList<SdkDarkColor> list, Continuation continuation);
    
    Object getLightColors(Continuation<? super List<SdkLightColor>> continuation);
    
    Object getDarkColors(Continuation<? super List<SdkDarkColor>> continuation);
}

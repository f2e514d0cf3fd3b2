package app.cysanor;

import entity.DarkColor;
import entity.LightColor;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style DAO for the light and dark colour tables. Each method returns through the given
 * Continuation.
 */
public interface StringsDao {
    Object insertLightColors(ArrayList<LightColor> list, Continuation continuation);
    
    Object insertDarkColors(ArrayList<DarkColor> list, Continuation continuation);
    
    Object getLightColors(Continuation<? super List<LightColor>> continuation);
    
    Object getDarkColors(Continuation<? super List<DarkColor>> continuation);
}

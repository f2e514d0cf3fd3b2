/*
 * Groups small static string and composer helpers with a class that implements many single-method
 * callback interfaces. Each override takes one direct step: advancing a Cursor, listing a
 * registrar's components, parsing JSON, creating extractors or building an AEAD from an AES key.
 * The no-argument constructor lets one instance stand in for any of these callbacks.
 */
package app.support;

import aes.AesKey;
import aes.AesKeySupport;

import android.database.Cursor;
import android.util.JsonReader;

import bytes.ImmutableBytes;

import cipher.CipherAead;
import cipher.CipherCache;

import com.google.android.material.textfield.TextInputLayout;
import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.internal.b0_2;
import com.google.firebase.components.ComponentRegistrar;

import container.ContainerExtractor;

import events.ListenerGroup;

import extract.Extractor;
import extract.ExtractorFactory;

import java.security.GeneralSecurityException;
import java.util.List;

import jce.JceAead;

import json.JsonParsers;

import keys.Key;

import app.playback.PlayerEventListener;

import recompose.ScopeUpdateScope;

import registrar.RegistrarProcessor;

import storage.CursorStore;

public final class IntValueAppender implements CursorStore.CursorFunction, coil.b_2.b_3, ListenerGroup.Event, TextInputLayout.e_2,
        com.google.crypto.tink.internal.c0_2.a_2, RegistrarProcessor, JsonParsers.Parser, ExtractorFactory {
    public IntValueAppender(PlayerEventListener.EventTime eventTime, String text, long first, long second) {
    }

    /**
     * Passes first and then second to composer.V in that order, then returns what composer.Z
     * gives.
     */
    public static ScopeUpdateScope recordChanges(androidx.compose.runtime.b_2 composer, boolean first, boolean second) {
        composer.V(first);
        composer.V(second);
        return composer.Z();
    }

    /**
     * For example concat("id=", 7, ";") returns "id=7;".
     */
    public static String concat(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Appends value and then last, and returns the whole builder's text; BackEventCompat uses it
     * to add swipeEdge and the closing brace.
     */
    public static String appendAndBuild(StringBuilder builder, int value, char last) {
        builder.append(value);
        builder.append(last);
        return builder.toString();
    }

    @Override
    public Object apply(Object obj) {
        // Returns TRUE while the cursor can move to a next row, and FALSE once it is past the last
        // row.
        return Boolean.valueOf(((Cursor)obj).moveToNext());
    }

    @Override
    public List process(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public Object parse(JsonReader jsonReader) {
        return JsonParsers.parse(jsonReader);
    }

    @Override
    public Extractor[] createExtractors() {
        // Returns a new single-element array holding a fresh ContainerExtractor on every call.
        return new Extractor[]{new ContainerExtractor()};
    }

    /**
     * Only casts and calls getClass, so a null or non-listener argument throws and nothing else
     * happens.
     */
    @Override
    public void invoke(Object obj) {
        ((PlayerEventListener) obj).getClass();
    }

    @Override
    public Object n(Key key) throws GeneralSecurityException {
        AesKey aesKey = (AesKey) key;
        b0_2 serialization = AesKeySupport.SERIALIZATION;
        TinkFipsUtil.AlgorithmFipsCompatibility compatibility = CipherAead.FIPS;
        // Builds a CipherAead when CipherCache.LOCAL_CIPHER.get() returns a value and a JceAead
        // otherwise; both take the raw key-material bytes and the key's prefix bytes.
        return CipherCache.LOCAL_CIPHER.get() != null
                ? new CipherAead(((ImmutableBytes) aesKey.keyMaterial.value).toByteArray(), aesKey.prefix.toByteArray())
                : new JceAead(((ImmutableBytes) aesKey.keyMaterial.value).toByteArray(), aesKey.prefix.toByteArray());
    }

    public IntValueAppender() {
    }
}

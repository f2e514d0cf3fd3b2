/*
 * Builds, once at class load, four shared static objects around a single type URL, plus two
 * read-only lookup tables between SivParameters.Variant and OutputPrefixType. The two static
 * methods only consult those tables, so a conversion succeeds exactly when the table holds the
 * value and otherwise throws GeneralSecurityException. The tables are not inverses of each other:
 * four prefix types map onto three variants.
 */
package app.crypto.keys;

import app.bridge.MessageFormatter;

import bytes.ImmutableBytes;

import callbacks.IndexedFunction;

import com.google.crypto.tink.internal.e_2;
import com.google.crypto.tink.internal.g_2;
import com.google.crypto.tink.internal.m0_2;
import com.google.crypto.tink.internal.x_2;
import com.google.crypto.tink.internal.z_2;
import com.google.crypto.tink.proto.OutputPrefixType;

import hashing.ListHashHelper;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import parsing.ParseFunction;

import siv.SivKey;
import siv.SivParameters;

/**
 * Serialization helpers for AES-SIV keys and parameters, and the mapping between key variants
 * and {@link OutputPrefixType}.
 */
public final class OutputPrefixMapping {

  public static final z_2 KEY_PARSER;
  public static final x_2 KEY_SERIALIZER;
  public static final g_2 KEY_MANAGER;
  public static final e_2 PARAMETERS_SERIALIZER;
  public static final Map<SivParameters.Variant, OutputPrefixType> VARIANT_TO_PREFIX;
  public static final Map<OutputPrefixType, SivParameters.Variant> PREFIX_TO_VARIANT;

  static {
    // This one value is handed to both KEY_SERIALIZER and PARAMETERS_SERIALIZER below, so they
    // share the same instance.
    ImmutableBytes typeUrl = m0_2.c("type.googleapis.com/google.crypto.tink.AesSivKey");
    KEY_PARSER = new z_2(new ListHashHelper(), SivParameters.class);
    KEY_SERIALIZER = new x_2(new ParseFunction(), typeUrl);
    KEY_MANAGER = new g_2(new IndexedFunction(6), SivKey.class);
    PARAMETERS_SERIALIZER = new e_2(new MessageFormatter(), typeUrl);
    HashMap<SivParameters.Variant, OutputPrefixType> variantToPrefix = new HashMap<>();
    variantToPrefix.put(SivParameters.Variant.RAW, OutputPrefixType.RAW);
    variantToPrefix.put(SivParameters.Variant.TINK, OutputPrefixType.TINK);
    variantToPrefix.put(SivParameters.Variant.CRUNCHY, OutputPrefixType.CRUNCHY);
    // Wrapped as unmodifiable so code using the public field cannot add or remove mappings; any
    // variant outside these three keys makes toOutputPrefixType throw.
    VARIANT_TO_PREFIX = Collections.unmodifiableMap(variantToPrefix);
    EnumMap<OutputPrefixType, SivParameters.Variant> prefixToVariant =
        new EnumMap<>(OutputPrefixType.class);
    prefixToVariant.put(OutputPrefixType.RAW, SivParameters.Variant.RAW);
    prefixToVariant.put(OutputPrefixType.TINK, SivParameters.Variant.TINK);
    prefixToVariant.put(OutputPrefixType.CRUNCHY, SivParameters.Variant.CRUNCHY);
    // LEGACY prefixes are read as the CRUNCHY variant.
    prefixToVariant.put(OutputPrefixType.LEGACY, SivParameters.Variant.CRUNCHY);
    // Because LEGACY and CRUNCHY both land on CRUNCHY, a LEGACY prefix read through
    // fromOutputPrefixType and written back through toOutputPrefixType comes out as CRUNCHY.
    PREFIX_TO_VARIANT = Collections.unmodifiableMap(prefixToVariant);
  }

  public static OutputPrefixType toOutputPrefixType(SivParameters.Variant variant)
      throws GeneralSecurityException {
    // A missing key is caught by containsKey before get is called; a null variant also fails this
    // check, since no null key is stored, and the message then ends in "null".
    if (!VARIANT_TO_PREFIX.containsKey(variant)) {
      throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }
    return VARIANT_TO_PREFIX.get(variant);
  }

  public static SivParameters.Variant fromOutputPrefixType(OutputPrefixType outputPrefixType)
      throws GeneralSecurityException {
    if (!PREFIX_TO_VARIANT.containsKey(outputPrefixType)) {
      throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
    }
    return PREFIX_TO_VARIANT.get(outputPrefixType);
  }
}

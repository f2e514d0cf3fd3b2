/*
 * Builds keys as the prefix, an underscore and the key's text, and rejects keys that are not made
 * only of letters and digits.
 */
package phone.metadata;

import app.concurrent.internal.HashingUtils;

import java.util.regex.Pattern;

public final class PrefixedKeyBuilder implements KeyBuilder {

  public final String prefix;
  public static final Pattern ALPHANUMERIC = Pattern.compile("^[\\p{L}\\p{N}]+$");

  public PrefixedKeyBuilder(String prefix) {
    this.prefix = prefix.concat("_");
  }

  @Override
  public final String buildKey(Object key) {
    String keyString = key.toString();

    // An empty string, a space or a hyphen fails the check; prefix "meta" with key 44 gives
    // "meta_44".
    if (!ALPHANUMERIC.matcher(keyString).matches()) {
      throw new IllegalArgumentException(HashingUtils.concatPair("Invalid key: ", keyString));
    }

    return prefix + key;
  }
}

/*
 * Supplies MetadataIndex with a String key for each metadata entry, read from its Y field.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.Phonemetadata$PhoneMetadata;

public final class RegionCodeKeyExtractor implements MetadataIndex.KeyExtractor<String> {
  @Override
  public String extractKey(Phonemetadata$PhoneMetadata metadata) {
    return metadata.Y;
  }
}

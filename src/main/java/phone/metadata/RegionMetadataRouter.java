/*
 * Splits consumed metadata between two indexes: one keyed by String through RegionCodeKeyExtractor
 * and one keyed by Integer through CountryCodeKeyExtractor.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.Phonemetadata$PhoneMetadata;

public final class RegionMetadataRouter implements MetadataConsumer {
  public final MetadataIndex<Integer> intIndex;
  public final MetadataIndex<String> stringIndex;

  public RegionMetadataRouter() {
    this.intIndex = new MetadataIndex<>(new CountryCodeKeyExtractor());
    this.stringIndex = new MetadataIndex<>(new RegionCodeKeyExtractor());
  }

  // Entries whose region key is "001" go to the numerically keyed index.
  @Override
  public void consume(Phonemetadata$PhoneMetadata metadata) {
    // A null string key throws NullPointerException at equals; otherwise each entry lands in
    // exactly one of the two indexes.
    if (!stringIndex.extractor.extractKey(metadata).equals("001")) {
      stringIndex.consume(metadata);
    } else {
      intIndex.consume(metadata);
    }
  }
}

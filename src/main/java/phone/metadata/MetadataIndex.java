/*
 * Stores each consumed metadata entry in a concurrent map under the key its extractor derives.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.Phonemetadata$PhoneMetadata;

import java.util.concurrent.ConcurrentHashMap;

public final class MetadataIndex<T> implements MetadataConsumer {

  public final KeyExtractor<T> extractor;
  public final ConcurrentHashMap<T, Phonemetadata$PhoneMetadata> index;

  public MetadataIndex(KeyExtractor<T> extractor) {
    this.extractor = extractor;
    this.index = new ConcurrentHashMap<>();
  }

  @Override
  public void consume(Phonemetadata$PhoneMetadata metadata) {
    // A repeated key replaces the earlier entry, and a null key or entry makes ConcurrentHashMap
    // throw NullPointerException.
    index.put(extractor.extractKey(metadata), metadata);
  }

  public interface KeyExtractor<T> {

    T extractKey(Phonemetadata$PhoneMetadata metadata);
  }
}

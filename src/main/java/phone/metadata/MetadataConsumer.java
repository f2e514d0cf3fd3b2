/*
 * Callback that MetadataLoader calls once for each parsed metadata entry.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.Phonemetadata$PhoneMetadata;

public interface MetadataConsumer {

  void consume(Phonemetadata$PhoneMetadata metadata);
}

/*
 * Supplies MetadataIndex with an Integer key for each metadata entry, read from its Z field.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.Phonemetadata$PhoneMetadata;

public final class CountryCodeKeyExtractor implements MetadataIndex.KeyExtractor<Integer> {
    @Override
    public Integer extractKey(Phonemetadata$PhoneMetadata metadata) {
        return metadata.Z;
    }
}

/*
 * Loads metadata files on demand. The first request for a path opens the file, parses every entry
 * and feeds each one to the sink. It then records the path, so later requests only return the
 * shared sink.
 */
package phone.metadata;

import com.google.i18n.phonenumbers.Phonemetadata$PhoneMetadata;

import io.resources.MetadataParser;
import io.resources.ResourceLoader;

import java.io.InputStream;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import source.MetadataSource;

public final class MetadataLoader<T extends MetadataConsumer> {

  public final MetadataSource metadataSource;
  public final MetadataParser parser;
  public final T metadataSink;
  public final ConcurrentHashMap<String, String> loadedFiles;

  public MetadataLoader(ResourceLoader metadataSource, MetadataParser parser, T metadataSink) {
    this.metadataSource = metadataSource;
    this.parser = parser;
    this.metadataSink = metadataSink;
    this.loadedFiles = new ConcurrentHashMap<>();
  }

  // Each file is parsed at most once; the check is repeated under the lock.
  public final T loadMetadata(String filePath) {
    // Paths already recorded return here without taking the lock.
    if (loadedFiles.containsKey(filePath)) {
      return metadataSink;
    }

    synchronized (this) {
      if (loadedFiles.containsKey(filePath)) {
        return metadataSink;
      }

      Collection<Phonemetadata$PhoneMetadata> allMetadata;
      try {
        InputStream stream = ((ResourceLoader) metadataSource).open(filePath);
        allMetadata = parser.parse(stream);
      } catch (IllegalArgumentException | IllegalStateException e) {
        // Both exception types become an IllegalStateException that names the path. The path stays
        // unrecorded, so a later call tries the file again.
        throw new IllegalStateException("Failed to read file " + filePath, e);
      }

      for (Phonemetadata$PhoneMetadata metadata : allMetadata) {
        metadataSink.consume(metadata);
      }

      // The path is recorded only after every entry has been consumed, so a failure partway leaves
      // it unrecorded and the file is read again later.
      loadedFiles.put(filePath, filePath);
    }

    return metadataSink;
  }
}

/*
 * Pairs a key builder with a loader whose sink is a RegionMetadataRouter, so loaded entries are
 * split between that router's two indexes.
 */
package phone.metadata;

import io.resources.MetadataParser;
import io.resources.ResourceLoader;

public final class MetadataRepository implements IncrementTimeListener {
  public final MetadataLoader loader;
  public final KeyBuilder keyBuilder;

  public MetadataRepository(PrefixedKeyBuilder keyBuilder, ResourceLoader resourceLoader, MetadataParser parser) {
    this.keyBuilder = keyBuilder;
    this.loader = new MetadataLoader<>(resourceLoader, parser, new RegionMetadataRouter());
  }
}

/*
 * Immutable pair of a name and an enabled flag, set once in the constructor.
 */
package app.gms.support;

public final class ResourceKey {
   public final String name;
   public final boolean enabled;

   public ResourceKey(String name, boolean enabled) {
      this.name = name;
      this.enabled = enabled;
   }
}

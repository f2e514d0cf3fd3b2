/*
 * Resolves a Java class to a class descriptor. A nested class is resolved through its outer
 * classes, and any other class is looked up in the package fragment for its parent name. Only the
 * provider and cache pairing is used by resolveClass. The key builder and loader pairing serves no
 * lookup here.
 */
package phone.metadata;

import descriptors.ClassDescriptor;
import descriptors.ClassifierDescriptor;

import io.resources.MetadataParser;
import io.resources.ResourceLoader;

import javamodel.JavaClass;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope;
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;

import naming.FqName;

import resolvers.ClassResolverCache;
import resolvers.ClassResolverCache$Default;

// Holds either a package fragment provider with a resolver cache,
// or a key builder with a metadata loader.
public final class JavaClassFinder {

  public final Object primary;
  public final Object secondary;

  public JavaClassFinder(LazyJavaPackageFragmentProvider packageFragmentProvider) {
    ClassResolverCache cache = ClassResolverCache.DEFAULT;
    this.primary = packageFragmentProvider;
    this.secondary = cache;
  }

  /**
   * The loader is built here, so each instance gets its own MetadataIndex keyed by
   * CountryCodeKeyExtractor. Nothing is read until loadMetadata is called.
   */
  public JavaClassFinder(PrefixedKeyBuilder prefixedKeyBuilder, ResourceLoader resourceLoader, MetadataParser parser) {
    MetadataLoader<MetadataIndex<Integer>> loader =
        new MetadataLoader<>(resourceLoader, parser, new MetadataIndex<>(new CountryCodeKeyExtractor()));
    this.primary = prefixedKeyBuilder;
    this.secondary = loader;
  }

  /**
   * Returns null when nothing is found, such as a nested class whose outer class or member is
   * missing, a class without a qualified name, or a package with no fragment.
   */
  public final ClassDescriptor resolveClass(JavaClass javaClass) {
    FqName javaFqName = javaClass.getFqName();
    ClassDescriptor result = null;
    if (javaFqName != null) {
      javaClass.getLightClassOriginKind();
      // An enum constant is never null, so this branch is never taken.
      if (LightClassOriginKind.SOURCE == null) {
        ((ClassResolverCache$Default) secondary).getClass();
        return null;
      }
    }
    kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a_2 outerJavaClass = javaClass.getOuterClass();
    if (outerJavaClass != null) {
      // A nested class resolves its outer class first by recursion, then looks its own name up in
      // that class's member scope. A classifier that is not a ClassDescriptor gives null.
      ClassDescriptor outerClass = resolveClass(outerJavaClass);
      kotlin.reflect.jvm.internal.impl.resolve.scopes.c_2 outerClassMemberScope =
          (outerClass != null) ? outerClass.getMemberScope() : null;
      ClassifierDescriptor innerClassifier = (outerClassMemberScope != null)
          ? outerClassMemberScope.c(javaClass.getName(), NoLookupLocation.FROM_JAVA_LOADER)
          : null;
      return innerClassifier instanceof ClassDescriptor ? (ClassDescriptor) innerClassifier : result;
    }
    if (javaFqName == null) {
      return null;
    }
    // Only top-level classes with a qualified name reach this line. The cast needs primary to be
    // the fragment provider from the first constructor; otherwise it throws ClassCastException.
    LazyJavaPackageFragment packageFragment = kotlin.collections.d_2.b0(((LazyJavaPackageFragmentProvider) primary).a(javaFqName.parent()));
    if (packageFragment != null) {
      LazyJavaPackageScope scope = packageFragment.A.d;
      scope.getClass();
      result = scope.v(javaClass.getName(), javaClass);
    }
    return result;
  }
}

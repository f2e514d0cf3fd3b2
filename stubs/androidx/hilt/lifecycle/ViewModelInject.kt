// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel's @ViewModelInject (no registry serves it).
package androidx.hilt.lifecycle

/** Marks the constructor a view model is built with. */
@Target(AnnotationTarget.CONSTRUCTOR)
annotation class ViewModelInject

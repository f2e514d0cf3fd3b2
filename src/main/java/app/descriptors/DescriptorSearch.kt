/*
 * Records into a shared reference the first callable descriptor that satisfies the predicate, and
 * signals through continues that the search should stop once one is stored.
 */
package app.descriptors

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import traversal.TreeSearch

class DescriptorSearch(
    private val result: Ref.ObjectRef<CallableMemberDescriptor?>,
    private val predicate: (CallableMemberDescriptor) -> Boolean
) : TreeSearch.Visitor<CallableMemberDescriptor, CallableMemberDescriptor?>() {
    override fun result(): CallableMemberDescriptor? = result.element

    override fun visit(current: CallableMemberDescriptor) {
        // Only the first match is kept, and later matches are ignored even if visit is still
        // called.
        if (result.element == null && predicate(current)) {
            result.element = current
        }
    }

    override fun continues(current: CallableMemberDescriptor) = result.element == null
}

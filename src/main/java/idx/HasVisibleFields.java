/*
 * Evaluates, as a no-argument function, whether a remediation field or one of its direct children
 * is flagged: the field's own h flag decides first, then each child's j value is checked in order.
 */
package idx;

import com.okta.idx.kotlin.dto.IdxRemediation;

import functions.Function0;

public final class HasVisibleFields implements Function0 {
    public final IdxRemediation.a_2.a_3 field;

    public HasVisibleFields(IdxRemediation.a_2.a_3 field) {
        this.field = field;
    }

    @Override // functions.Function0
    public final Object invoke() {
        IdxRemediation.a_2.a_3 current = this.field;
        if (current.h) {
            return Boolean.TRUE;
        }
        // Children come from the nested form if present, otherwise from the option list
        IdxRemediation.a_2 form = current.f;
        Iterable<IdxRemediation.a_2.a_3> children;
        if (form != null) {
            children = (Iterable) form.a;
        } else {
            children = current.g;
        }
        if (children != null) {
            // The loop returns at the first true child; with h false, f null and g holding
            // children whose j is false and then true, the result is true. Null or empty children
            // give false.
            for (IdxRemediation.a_2.a_3 child : children) {
                if ((Boolean) child.j.getValue()) {
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }
}

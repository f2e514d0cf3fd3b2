package app.paging

import androidx.paging.d_2
import androidx.paging.e_2

/**
 * A set of [d_2] that represent the current loading state.
 *
 * @param [refresh] [d_2] of the refresh loads.
 * @param [prepend] [d_2] of the loads at the beginning of the list.
 * @param [append] [d_2] of the loads at the end of the list.
 * @param [source] [e_2] of the source.
 * @param [mediator] [e_2] of the mediator, if present.
 */
public class CombinedLoadStates(
    public val refresh: d_2,
    public val prepend: d_2,
    public val append: d_2,
    public val source: e_2,
    public val mediator: e_2?
) {
    /**
     * Equal only for the same runtime class with all five states equal; a null mediator equals
     * only another null mediator.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so a subclass instance never equals a base instance.
        if (other?.javaClass != javaClass) return false

        other as CombinedLoadStates

        if (refresh != other.refresh) return false
        if (prepend != other.prepend) return false
        if (append != other.append) return false
        if (source != other.source) return false
        if (mediator != other.mediator) return false

        return true
    }

    /**
     * Combines fields in declaration order with the factor 31; a null mediator adds 0, keeping the
     * hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = refresh.hashCode()
        result = 31 * result + prepend.hashCode()
        result = 31 * result + append.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + (mediator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CombinedLoadStates(refresh=$refresh, prepend=$prepend, append=$append, " +
            "source=$source, mediator=$mediator)"
    }
}

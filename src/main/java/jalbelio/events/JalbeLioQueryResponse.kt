package jalbelio.events

class JalbeLioQueryResponse {
    /**
     * This class holds no state, so any two instances compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JalbeLioQueryResponse) return false

        return true
    }

    // The events field is always null, so all instances share one hash.
    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "JalbeLioQueryInstructionsResponse(events=null)"
    }
}

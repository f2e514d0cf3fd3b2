package com.quanebex.userapp.modules.coaching.personal

// Int callback that does nothing.
object IntNoOp : Function1<Int, Unit> {
    /**
     * Stands in where an int callback is required but ignored.
     */
    override fun invoke(value: Int) {}
}

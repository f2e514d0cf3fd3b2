package com.quanebex.userapp.modules.coaching.personal

// Boolean callback that does nothing.
object BooleanNoOp : Function1<Boolean, Unit> {
    /**
     * Stands in where a boolean callback is required but ignored.
     */
    override fun invoke(value: Boolean) {}
}

package com.quanebex.userapp.modules.findgym

// Default content type selector: every item reports no specific type.
internal object ItemKeySelector : (Any?) -> Any? {
    /**
     * Returning null for every item puts them all in one content type.
     */
    override fun invoke(value: Any?): Any? = null
}

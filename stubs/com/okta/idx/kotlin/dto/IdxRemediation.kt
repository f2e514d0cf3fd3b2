// Stand-in for okta-idx-kotlin's IdxRemediation (no registry serves it).
package com.okta.idx.kotlin.dto

/** A step the sign-in service offers, with the form to fill in for it. */
class IdxRemediation(val type: Type, val form: Form) {
    enum class Type { IDENTIFY, CHALLENGE_AUTHENTICATOR, SELECT_AUTHENTICATOR_AUTHENTICATE, ISSUE }

    class Form(val visibleFields: List<Field>) {
        operator fun get(name: String): Field? = visibleFields.firstOrNull { it.name == name }
    }

    /** A form field; a choice field lists its [options], each of which may hold a nested [form]. */
    class Field(val name: String?, val label: String?, val options: List<Field>?, val form: Form?) {
        var value: Any? = null
        var selectedOption: Field? = null
    }
}

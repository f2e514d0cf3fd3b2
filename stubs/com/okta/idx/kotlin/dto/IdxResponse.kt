// Stand-in for okta-idx-kotlin's IdxResponse (no registry serves it).
package com.okta.idx.kotlin.dto

/** One answer of the sign-in service: the steps it offers next and its messages. */
class IdxResponse(
    val remediations: Map<IdxRemediation.Type, IdxRemediation>,
    val messages: List<IdxMessage>,
    val isLoginSuccessful: Boolean,
    val user: IdxUser?,
)

class IdxMessage(val localizationKey: String?)

class IdxUser(val id: String?)

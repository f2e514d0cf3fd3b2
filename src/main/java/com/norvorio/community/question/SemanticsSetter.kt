/*
 * Casts its argument to q_2 and passes it to a_2.g; other types throw.
 */
package com.norvorio.community.question

import androidx.compose.ui.semantics.a_2
import v2.q_2

object SemanticsSetter : (Any) -> Unit {
    override fun invoke(obj: Any) {
        a_2.g(obj as q_2)
    }
}

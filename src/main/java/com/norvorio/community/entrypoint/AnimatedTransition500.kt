/*
 * Maps an a_2 to whatever its b returns for durationSpec(500).
 */
package com.norvorio.community.entrypoint

import androidx.compose.animation.a_2
import common.AnimationSpecs

internal object AnimatedTransition500 : (a_2) -> a_2 {

    override fun invoke(scope: a_2): a_2 {
        return scope.b(AnimationSpecs.durationSpec(500))
    }
}

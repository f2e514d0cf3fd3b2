/*
 * Returns the time target held in a set's content, passing its nullable value through unchanged.
 */
package workout

import com.quanebex.userapp.modules.oblania.data.AiContent

object WorkoutTimeCalculator {
    // The work phase of a set runs until its time target.
    @JvmStatic
    fun targetTime(content: AiContent): Int? = content.timeTarget.value
}

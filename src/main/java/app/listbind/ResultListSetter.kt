/*
 * Callback that casts its argument to a list, stores it in the shared reference, and returns it.
 */
package app.listbind

import gx.l_2
import kotlin.jvm.internal.Ref

class ResultListSetter(val result: Ref.ObjectRef<Any>) : l_2 {
    override fun invoke(o: Any?): Any? {
        val list = o as List<*>
        result.element = list
        return list
    }
}

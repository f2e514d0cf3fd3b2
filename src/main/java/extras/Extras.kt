/*
 * Stores a payload in a Bundle as Gson JSON together with its runtime class.
 */
package extras

import android.os.Bundle
import com.google.gson.Gson

fun Bundle.putMessage(payload: Any) {
    putString("payload", Gson().toJson(payload))
    putSerializable("payload_class", payload.javaClass)
}

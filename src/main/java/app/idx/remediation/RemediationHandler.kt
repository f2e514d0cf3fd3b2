/*
 * Runs an IdxRequest through IdxRequestExecutor with a value from the flow. When the response
 * matches the held remediation, it passes both c values to e_2.a before returning the response.
 */
package app.idx.remediation

import com.okta.idx.kotlin.client.InteractionCodeFlow
import com.okta.idx.kotlin.dto.IdxRemediation
import com.okta.idx.kotlin.dto.e_2
import functions.Transformer
import idxclient.IdxRequest
import idxclient.IdxRequestExecutor

class RemediationHandler(
    val flow: InteractionCodeFlow,
    val remediation: IdxRemediation
)  : Transformer {
    override fun invoke(input: Any?): Any? {
        var response = IdxRequestExecutor.toIdxResponse(input as IdxRequest, flow.a.a.n)
        // Nothing happens when this call returns null or when its b differs from the
        // remediation's.
        kotlin.collections.d_2.b0(response.a)?.also { r ->
            if (r.b == remediation.b)
                e_2.a(r.c, remediation.c)
        }
        return response
    }
}

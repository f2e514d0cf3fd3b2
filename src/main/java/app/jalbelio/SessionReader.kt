/*
 * Reads fitness sessions for a SessionReadRequest the same way DataReader reads history. It
 * requests read access for each data type, checks permission on the extension account, and then
 * either starts an asynchronous sessions read or fails immediately.
 */
package app.jalbelio

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.request.SessionReadRequest
import com.google.android.gms.fitness.result.SessionReadResponse

object SessionReader : ContextualDeliverer<SessionReadRequest, SessionReadResponse> {

    override fun deliver(
        context: Context,
        request: SessionReadRequest,
        callback: Callback<in SessionReadResponse>,
        listener: DataTypeFailureListener
    ) {
        val dataTypes = request.dataTypes
        val fitnessOptions = dataTypes.fold(FitnessOptions.builder()) { acc, next ->
            acc.addDataType(next, FitnessOptions.ACCESS_READ)
        }.build()

        val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
        if (GoogleSignIn.hasPermissions(account, fitnessOptions)) {
            Fitness.getSessionsClient(context, account)
                .readSession(request)
                .addOnSuccessListener(callback)
                .addOnFailureListener(listener)
        } else {
            // Unlike DataReader, nothing is printed here. The IllegalStateException reaches
            // DataTypeFailureListener synchronously and is logged there as a generic failure,
            // ending with an empty result for the query.
            listener.onFailure(IllegalStateException("no permission for types: $dataTypes"))
        }
    }
}

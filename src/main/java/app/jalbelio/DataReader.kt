/*
 * Reads fitness history for a DataReadRequest. Read access is requested for each data type in the
 * request. If the extension account already holds that access, the history read starts
 * asynchronously, with success going to the callback and failure to the listener; otherwise the
 * listener fails at once.
 */
package app.jalbelio

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse

object DataReader : ContextualDeliverer<DataReadRequest, DataReadResponse> {
    override fun deliver(
        context: Context,
        request: DataReadRequest,
        callback: Callback<in DataReadResponse>,
        listener: DataTypeFailureListener,
    ) {

        val dataTypes = request.dataTypes
        val fitnessOptions = dataTypes
            .fold(FitnessOptions.builder()) { acc, next ->
                acc.addDataType(next, FitnessOptions.ACCESS_READ)
            }
            .build()

        val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)

        if (GoogleSignIn.hasPermissions(account, fitnessOptions)) {
            Fitness.getHistoryClient(context, account)
                .readData(request)
                .addOnSuccessListener(callback)
                .addOnFailureListener(listener)
        } else {
            // An IllegalStateException isn't an ApiException, so DataTypeFailureListener logs this
            // as a generic failure rather than as missing permission. It is delivered
            // synchronously on the caller's thread.
            val error = IllegalStateException("no permission for types: $dataTypes")
                .also { println(it.message) }
            listener.onFailure(error)
        }
    }
}

/*
 * Robolectric tests that run AgreementViewModel against a real ApiProvider and UserService.
 * Underneath is an OkHttp client whose interceptor answers every request with the same 200 JSON
 * agreement history. Because the interceptor never calls proceed, no network is reached, whatever
 * path the view model asks for. Building the view model and idling the looper completes its
 * initial load. The tests then read which document was chosen and the resulting UI state.
 */
package com.quanebex.userapp.modules.gymmembership.agreement

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import com.google.common.util.concurrent.MoreExecutors
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.network.OffsetDateTimeAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.time.OffsetDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AgreementViewModelTest {
    private fun viewModel(history: String): AgreementViewModel {
        // A Dispatcher backed by a direct executor runs enqueued calls synchronously on the
        // calling thread, so the response is ready as soon as the call is made.
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("")
                .body(history.toResponseBody("application/json".toMediaType())).build()
        }.build()
        // The OffsetDateTime adapter is added before the reflective factory; Moshi tries adapters
        // in the order added, so the effectiveDate strings parse through it.
        val moshi = Moshi.Builder().add(OffsetDateTime::class.java, OffsetDateTimeAdapter()).add(KotlinJsonAdapterFactory()).build()
        val converter = MoshiConverterFactory.create(moshi)
        // The same Moshi converter fills both converter slots of ApiProvider.
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        // A real SharedPreferences file from the Robolectric application context; its contents
        // persist only within the test's application instance.
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("user", Context.MODE_PRIVATE)
        val users = UserService(api, prefs, MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        // Idling the main looper here lets the load triggered by construction finish before the
        // caller asserts.
        return AgreementViewModel(api, users, Dispatchers.Unconfined).also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * The type id is written as a JSON string, and isAddendum is always false for these documents.
     */
    private fun document(id: Int, date: String, type: Int) =
        """{"id":$id,"clubId":1,"effectiveDate":"$date","url":"https://doc/$id","type":{"id":"$type","name":null,"isAddendum":false}}"""

    @Test
    fun theLatestDocumentThatStartedOrSwitchedTheAgreementIsShown() {
        // Three documents with increasing effective dates and types 1, 2 and 5.
        val docs = listOf(
            document(1, "2024-01-01T00:00:00Z", 1),
            document(2, "2024-06-01T00:00:00Z", 2),
            document(3, "2024-09-01T00:00:00Z", 5),
        ).joinToString(",")
        val vm = viewModel("""{"agreementId":1,"agreementGuid":"g","documents":[$docs]}""")
        // The latest document, id 3, has type 5 and is passed over. Of the type 1 and type 2
        // documents, the later one, id 2, is shown.
        assertEquals(2, vm.agreementDocument.value?.id)
    }

    @Test
    fun anEmptyHistoryShowsTheEmptyState() {
        val vm = viewModel("""{"agreementId":1,"agreementGuid":"g","documents":[]}""")
        assertEquals(null, vm.agreementDocument.value)
        // With no documents, nothing is selected and the view switches to the EMPTY state.
        assertEquals(AgreementViewModel.State.EMPTY, vm.uiState.value)
    }
}

package com.quanebex.userapp.modules.support

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import app.club.ApiEnvironmentProvider
import app.club.PreferencesStore
import app.di.providers.AddQuestionAndMoshiFactory
import clubdata.ClubActivityCache
import clubdata.ClubBusynessCache
import clubdata.ClubDataStore
import clubdata.FullClubCache
import com.google.common.util.concurrent.MoreExecutors
import com.quanebex.userapp.hilt.NetworkModule
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.data.SupportTicketService
import com.quanebex.userapp.shared.data.UserActionMonitor
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDManager
import dispatchers.AppDispatchers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.flowOf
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
@Config(application = Application::class)
class ContactSupportViewModelTest {
    private val posted = mutableListOf<String>()
    private val gymAccess = SupportPrimaryCategory(SupportPrimaryType.GYM_ACCESS, "Accessing my gym")

    private fun viewModel(category: SupportSecondaryCategory, ticketCode: Int): ContactSupportViewModel {
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(MoreExecutors.newDirectExecutorService())).addInterceptor { chain ->
            val path = chain.request().url.encodedPath
            posted += path
            val (code, body) = when (path) {
                "/mobile/api/supporttickets/attachments" -> 200 to """{"temporaryAttachments":[{"temporaryAttachmentId":"t1","fileName":"logs.txt"}]}"""
                "/mobile/api/supporttickets" -> ticketCode to (if (ticketCode == 400) "InvalidEmail" else "{}")
                else -> 404 to "{}"
            }
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        val moshi = AddQuestionAndMoshiFactory.provideMoshi(NetworkModule())
        val converter = MoshiConverterFactory.create(moshi)
        val api = ApiProvider(RetrofitApi.ApiConfig(client, "https://api.test/"), ApiCallAdapterFactory(), converter, converter)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val users = UserService(api, app.getSharedPreferences("user", Context.MODE_PRIVATE), MainScope(), Dispatchers.Unconfined, UserActionMonitor(api), moshi)
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, _, _ -> null } as IAnalytics
        val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PreferencesStore::class.java)) { _, m, _ ->
            if (m.name == "getEnvironment") flowOf(Environment.DEMO) else null
        } as PreferencesStore
        val io = AppDispatchers(Dispatchers.Unconfined)
        val ld = LDManager(app, ApiEnvironmentProvider(prefs, io), MainScope(), Dispatchers.Unconfined, users)
        val clubs = ClubService(api, io, ClubDataStore(), ClubActivityCache(), FullClubCache(), ClubBusynessCache())
        val vm = ContactSupportViewModel(SavedStateHandle(mapOf("category" to category)), ld, analytics, users, clubs,
            SupportTicketService(api), Dispatchers.IO, app)
        shadowOf(Looper.getMainLooper()).idle()
        return vm
    }

    private fun await(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("never happened; posted $posted")
    }

    @Test
    fun theSubjectComesFromTheCategoryAndTheServersEmailRefusalShowsTheEmailError() {
        val other = viewModel(SupportSecondaryCategory(SupportSecondaryType.OTHER, gymAccess, "Other"), 400)
        assertEquals("Accessing my gym", other.subject.value)
        val vm = viewModel(SupportSecondaryCategory(SupportSecondaryType.ACCESS_PASS_PROBLEM, gymAccess, "Access pass problem"), 400)
        assertEquals("Access pass problem", vm.subject.value)

        vm.onEmailChanged("me@example")
        vm.submitSupportTicket()
        await { vm.state == ContactSupportViewModel.State.IDLE && vm.submitError != null }
        assertEquals(ContactSupportViewModel.SubmitError.INVALID_EMAIL, vm.submitError)
        assertEquals(listOf("/mobile/api/supporttickets/attachments", "/mobile/api/supporttickets"), posted.takeLast(2))

        val sent = viewModel(SupportSecondaryCategory(SupportSecondaryType.OTHER, gymAccess, "Other"), 200)
        sent.onEmailChanged("me@example.com")
        sent.submitSupportTicket()
        await { sent.submitResult.value.isSubmitted }
        assertEquals("me@example.com" to false, sent.submitResult.value.email to sent.submitResult.value.isMember)
        assertEquals(null, sent.submitError)
    }
}

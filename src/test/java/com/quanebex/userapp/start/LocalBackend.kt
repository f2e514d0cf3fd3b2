package com.quanebex.userapp.start

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.di.AppComponent
import com.okta.authfoundation.client.f_2
import com.okta.authfoundation.credential.d_2
import com.quanebex.userapp.UserApp
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app's backend on this machine: an HTTP server on the loopback address that the app's API reaches through
 * the "userapp.apimUrl" setting. [answer] gives a request's status and JSON body by its method and path (with
 * its query); null gives the signed-in user for the user request and 404 for any other. [requests] holds
 * "METHOD path?query" of each request in order.
 */
internal class LocalBackend(private val answer: (method: String, path: String) -> Pair<Int, String>? = { _, _ -> null }) {
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /** The body of each request, in the order of [requests]. */
    val bodies: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.toString()
            requests += "${exchange.requestMethod} $path"
            bodies += exchange.requestBody.readBytes().decodeToString()
            val (code, body) = answer(exchange.requestMethod, path)
                ?: if (path.startsWith("/mobile/api/me/user?")) 200 to USER else 404 to "{}"
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /** Points the app at this server (before the app exists), creates the app and its component. */
    fun app(): AppComponent {
        System.setProperty("userapp.apimUrl", "http://localhost:${server.address.port}/")
        grantInstallPermissions()
        return (RuntimeEnvironment.getApplication() as UserApp).componentManager.generatedComponent() as AppComponent
    }

    companion object {
        const val USER = """{"userId":"u1","firstName":"Ann","lastName":"Lee","email":"ann@example.com","phoneNumber":"+16502530000",
            "profile":{"demographics":{"dateOfBirth":"1990-01-01","weightInKg":70.0,"heightInCm":170.0,"gender":null,"preferredDisplayUnitOfMeasure":null}},"memberType":null}"""
    }
}

/** Leaves a session behind as a sign-in does (the app's credential keeps the token for an hour), so that the next start restores it. */
internal fun AppComponent.storeSession() = runBlocking {
    credential.get().saveToken(d_2("id", "Bearer", 3600, "access", null, "refresh", null, null, null, f_2("client", "issuer")))
}

/** Puts the device on a network that reaches the internet (Robolectric's has no validated capabilities). */
internal fun goOnline() {
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** Starts the app for a member who signed in before, online, against [backend]. */
internal fun startSignedIn(backend: LocalBackend = LocalBackend()) = backend.app().run {
    storeSession()
    goOnline()
    startApp()
}

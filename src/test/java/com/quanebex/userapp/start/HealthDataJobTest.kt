/*
 * Runs the Google Fit connection end to end against the fitness store and a local backend that
 * also serves the Vi SDK under /vi. healthBackend answers the token request, the collect
 * instructions with a chosen status, and the upload. turnGoogleFitOn seeds a walk, grants the
 * requested permissions, completes Google sign-in by hand and polls until a test's condition
 * holds. One test checks the uploaded values; the other checks that a failing instructions call
 * gives a server-error broadcast and no upload.
 */
package com.quanebex.userapp.start

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.SessionInsertRequest
import com.quanebex.userapp.R
import com.vi.datasdk.error.ViDataExtractionError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowApplication
import java.util.concurrent.TimeUnit

/**
 * Computed once for the whole file, so every step agrees on the same walk: it ends an hour before
 * the run and lasts 30 minutes. For example, a run at 12:00 gives a walk from 10:30 to 11:00.
 */
private val walkEnd = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)
private val walkStart = walkEnd - TimeUnit.MINUTES.toMillis(30)

/** A member's backend with the SDK's under /vi: its token from the app's backend, its instructions (answered [instructions]) and the upload. */
private fun healthBackend(instructions: Int) = memberBackend { method, path ->
    val from = walkStart - TimeUnit.DAYS.toMillis(1)
    // from is one day before walkStart, so both instructions start their window before the walk.
    when {
        // The token reply gives userapp.apimUrl plus vi/ as the SDK's URL, which is why the /vi
        // paths below are matched here.
        path.startsWith("/mobile/api/me/healthdataaccess/token") -> 200 to """{"url":"${System.getProperty("userapp.apimUrl")}vi/","token":"vi-token"}"""
        // The status is the caller's instructions value: 200 for the upload test, 500 for the
        // error test.
        method == "GET" && path == "/vi/collect" -> instructions to """[{"event_type":"active_energy_burned","start_date":$from,"end_date":null,"limit":100,"settings":{"bucketLimit":100}},
            {"event_type":"walking_and_running_distance","start_date":$from,"end_date":null,"limit":100,"settings":{"bucketLimit":100}}]"""
        // Accepts the upload; its body is read back from backend.bodies.
        method == "POST" && path == "/vi/collect" -> 200 to "{}"
        else -> null
    }
}

/** Opens Connected apps, puts the walk in the fitness store as another app would, turns Google Fit on and allows what it asks; waits (up to 15 s) until [done]. */
private fun turnGoogleFitOn(backend: LocalBackend, done: () -> Boolean) {
    // The app runs in its own (default) process, as on a device, where WorkManager runs work at once.
    backend.app()
    // Done before the profile opens, so work started from then on sees the default process name.
    RuntimeEnvironment.getApplication().run { ShadowApplication.setProcessName(packageName); applicationInfo.processName = packageName }
    // Only the activity is kept; the destructuring drops the NavController.
    val (activity) = openFromProfile(backend, R.string.connected_apps_title, R.id.brireNoFragment)
    // One data source per data type written below: the first goes into the session, the other two
    // go into the history store.
    val segments = DataSource.Builder().setDataType(DataType.x).build()
    val calories = DataSource.Builder().setDataType(DataType.z).build()
    val distance = DataSource.Builder().setDataType(DataType.W).build()
    // Every point shares the walkStart–walkEnd interval, so all three line up with the session.
    val walk = { source: DataSource -> DataPoint.builder(source).setTimeInterval(walkStart, walkEnd, TimeUnit.MILLISECONDS) }
    Fitness.getSessionsClient(activity, GoogleSignInAccount.createDefault()).insertSession(SessionInsertRequest.Builder()
        .setSession(Session.Builder().setStartTime(walkStart, TimeUnit.MILLISECONDS).setEndTime(walkEnd, TimeUnit.MILLISECONDS).build())
        .addDataSet(DataSet.builder(segments).add(walk(segments).setActivityField(Field.p, "walking").build()).build()).build())
    Fitness.getHistoryClient(activity, GoogleSignInAccount.createDefault()).run {
        // These are the values the upload test later looks for, as "value":152.5 and
        // "value":2400.0.
        insertData(DataSet.builder(calories).add(walk(calories).setField(Field.J, 152.5f).build()).build())
        insertData(DataSet.builder(distance).add(walk(distance).setField(Field.C, 2400f).build()).build())
    }
    // Clicking the Google Fit row is what makes the permission request read next.
    clickText(activity.window.decorView, activity.getString(R.string.connected_apps_google_fit))
    // The latest request's code and permissions, echoed back below so the activity handles the
    // result as its own.
    val asked = shadowOf(activity).lastRequestedPermission
    shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
    // Every permission is reported granted, matching the grant on the shadow application just
    // above.
    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    // Lets the app react to the grant; the sign-in intent it starts is read next.
    shadowOf(Looper.getMainLooper()).idle()
    // Google sign-in's consent screen: the member allows the scopes asked for, and sign-in keeps the account.
    val signIn = shadowOf(activity).nextStartedActivityForResult.intent
    // The sign-in intent carries a config bundle; the options read from it supply the scopes the
    // account is built with.
    val options = signIn.getBundleExtra("config")!!.getParcelable<SignInConfiguration>("config")!!.zba()
    // The account gets exactly the requested scopes: the first one passed on its own, and all of
    // them again in the vararg.
    val account = GoogleSignInAccount.fromAccountAndScopes(Account("ann@example.com", "com.google"), options.scopeArray[0], *options.scopeArray)
    zbn.zbc(activity).zbe(options, account)
    // Returns RESULT_OK with the account as the googleSignInAccount extra, as the consent screen
    // would.
    shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
    // Polls up to 150 times, 100 ms apart (about 15 s), idling the main looper between checks;
    // once done() is true the remaining rounds do nothing.
    repeat(150) { if (!done()) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
    // On failure, the message lists the requests made, showing how far the flow got.
    assertTrue(backend.requests.toString(), done())
}

/**
 * Job 40: another app has put a walk in the fitness store (a session with its activity segment; calories and distance); the member
 * turns Google Fit on in Connected apps and allows access, and the Vi data SDK uploads the walk to its backend.
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HealthDataJobTest {
    @Test
    fun walkReachesTheBackend() {
        val backend = healthBackend(200)
        // Done once the upload POST has been recorded.
        turnGoogleFitOn(backend) { "POST /vi/collect" in backend.requests }
        // single: exactly one recorded body may contain "events", and that body is the upload.
        val upload = backend.bodies.single { it.contains("\"events\"") }
        assertTrue(upload, upload.contains("\"value\":152.5") && upload.contains("\"active_energy_burned\""))
        assertTrue(upload, upload.contains("\"value\":2400.0") && upload.contains("\"walking_and_running_distance\""))
        // The walk's own start in epoch milliseconds, as written to the fitness store.
        assertTrue(upload, upload.contains("\"start_date\":$walkStart"))
    }
}

/** Job 40, the SDK's instructions call failing: the SDK reports a server error in its result broadcast, and nothing is uploaded. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HealthDataErrorJobTest {
    @Test
    fun instructionsFailing() {
        val backend = healthBackend(500)
        // Re-reads all broadcasts sent so far on each call, keeping only the SDK's result action.
        val results = { shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.filter { it.action == "com.vi.datasdk.action.result" } }
        turnGoogleFitOn(backend) { results().isNotEmpty() }
        // success defaults to true, so a missing extra fails the check; the error must be
        // SERVER_ERROR.
        assertEquals(false to ViDataExtractionError.SERVER_ERROR, results().single().let { it.getBooleanExtra("success", true) to it.getSerializableExtra("error") })
        // The 500 answer must stop the SDK before any upload.
        assertTrue("POST /vi/collect" !in backend.requests)
    }
}

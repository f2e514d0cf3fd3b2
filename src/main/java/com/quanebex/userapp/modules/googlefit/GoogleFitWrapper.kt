/*
 * Connects the app to Google Fit: it checks that Play Services is available, obtains the Android
 * runtime permissions and then the Fit account grant, reads history, and writes workout sessions.
 * Every account lookup and grant check uses the same lazily built fitnessOptions, so the scopes
 * requested and the scopes checked stay in step. Callers run requestPermissions first. Only when
 * all runtime permissions are held does it move on to requestSignIn, which calls isLoggedIn once
 * the Fit grant exists. Writes go through buildSessionInsertRequest or saveSession into
 * insertSession, which reports back asynchronously through callbacks.
 */
package com.quanebex.userapp.modules.googlefit

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.SessionInsertRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import logging.AppLogger
import app.theme4.SessionData
import app.fit.GoogleFitActivity
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit

class GoogleFitWrapper(private val context: Context) {

    /**
     * Asks for read access to eleven data types and write access to three, with x and Q in both
     * sets; changing this list changes what hasFitPermissions checks and what requestSignIn
     * requests.
     */
    private val fitnessOptions by lazy {
        FitnessOptions.builder()
            .addDataType(DataType.T, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.X, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.W, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.z, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.F, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.M, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.s, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.x, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.Q, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.y, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.L, FitnessOptions.ACCESS_READ)
            .addDataType(DataType.x, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.Q, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.G, FitnessOptions.ACCESS_WRITE)
            .build()
    }

    /**
     * Lazy delegate read through .value; requestPermissions and hasAndroidPermissions both check
     * exactly these three runtime permissions.
     */
    val androidPermissions = lazy {
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.ACTIVITY_RECOGNITION,
        )
    }

    /**
     * When the grant is missing, this starts the consent flow with request code 1 and does not
     * call isLoggedIn; the outcome comes back through the fragment's result handling. Otherwise
     * isLoggedIn runs at once.
     */
    fun requestSignIn(fragment: Fragment, isLoggedIn: () -> Unit) {
        if (hasFitPermissions().not()) {
            val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
            GoogleSignIn.requestPermissions(fragment, 1, account, fitnessOptions)
        } else {
            isLoggedIn.invoke()
        }
    }

    fun requestPermissions(
        fragment: Fragment,
        launchPermissions: ActivityResultLauncher<Array<String>>,
        onRequestPermissionsRationale: () -> Unit,
        isLoggedIn: () -> Unit
    ) {
        // Keeps only the permissions not yet granted; an empty array means all three are already
        // held.
        val permissionsToRequest = androidPermissions.value.filter {
            hasPermissions(it).not()
        }.toTypedArray()

        if (permissionsToRequest.isNotEmpty()) {
            val activity = fragment.requireActivity()
            // The first permission that needs a rationale ends the flow: the callback runs and
            // nothing is launched, so the caller can explain and then retry.
            for (permission in permissionsToRequest) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    onRequestPermissionsRationale.invoke()
                    return
                }
            }
            // Nothing here continues to requestSignIn after the launch, so the next step depends
            // on the launcher's own result callback.
            launchPermissions.launch(androidPermissions.value)
        } else {
            requestSignIn(fragment, isLoggedIn)
        }
    }

    private companion object {
        /**
         * Cutoff in epoch seconds at UTC; interval pairs whose start or end is not after it are
         * dropped below.
         */
        val EPOCH_2021_SECONDS = OffsetDateTime.of(
            /* year = */ 2021,
            /* month = */ 1,
            /* dayOfMonth = */ 1,
            /* hour = */ 0,
            /* minute = */ 0,
            /* second = */ 0,
            /* nanoOfSecond = */ 0,
            /* offset = */ ZoneOffset.UTC
        ).toEpochSecond()
    }

    /**
     * Picks data sets by content: intervals only give an interval set, completed exercises give
     * one set with interval points followed by exercise points, and neither gives a session with
     * no data. Session and points use whole epoch seconds.
     */
    fun buildSessionInsertRequest(activity: GoogleFitActivity): SessionInsertRequest {
        val session = Session.Builder()
            .setName(activity.title)
            .setIdentifier(activity.id)
            .apply { b() }
            .setStartTime(activity.startTime.toEpochSecond(), TimeUnit.SECONDS)
            .setEndTime(activity.endTime.toEpochSecond(), TimeUnit.SECONDS)
            .build()

        return SessionInsertRequest.Builder()
            .setSession(session)
            .apply {
                // Declared outside the if so the completed-exercise block can merge these interval
                // points into its own data set.
                var intervalPoints = emptyList<DataPoint>()
                if (activity.exerciseRunningTime.isNullOrEmpty().not()) {
                    val dataSource = DataSource.Builder()
                        .setDataType(DataType.x)
                        .setType(DataSource.TYPE_RAW)
                        .setAppPackageName(context.packageName)
                        .setStreamName("${activity.title}-activity segments")
                        .build()

                    // Each pair becomes one point tagged "interval_training". For example, a pair
                    // starting at epoch second 0 fails the filter and yields no point.
                    val intervalTraining =
                        activity.exerciseRunningTime.orEmpty().map {
                            it.first.toEpochSecond() to it.second.toEpochSecond()
                        }
                            .filter { (start, end) ->
                                start > EPOCH_2021_SECONDS && end > EPOCH_2021_SECONDS
                            }.map { (start, end) ->
                                DataPoint.builder(dataSource)
                                    .setTimeInterval(start, end, TimeUnit.SECONDS)
                                    .setActivityField(Field.p, "interval_training")
                                    .build()
                            }

                    intervalPoints = intervalTraining
                    // An empty interval list produces no set at all, which stops an empty data set
                    // from being added.
                    val dataSet = if (intervalTraining.isNotEmpty()) {
                        DataSet.builder(dataSource).apply {
                            addAll(intervalTraining)
                        }.build()
                    } else {
                        null
                    }

                    // When completed exercises exist, the same points go into the set built below
                    // instead, so each interval point is sent only once.
                    if (dataSet != null && activity.completedExerciseList.isNullOrEmpty()) {
                        addDataSet(dataSet)
                    }
                }

                // activity segments data
                if (activity.completedExerciseList.isNullOrEmpty().not()) {
                    // Uses the same data type, raw type, package and stream name as the interval
                    // source, so both sets describe one stream.
                    val dataSource = DataSource.Builder()
                        .setDataType(DataType.x)
                        .setType(DataSource.TYPE_RAW)
                        .setAppPackageName(context.packageName)
                        .setStreamName("${activity.title}-activity segments")
                        .build()

                    // Each completed exercise becomes a point that spans the whole session, with
                    // the exercise string as its activity field value.
                    val dataPoints = activity.completedExerciseList.orEmpty().map {
                        DataPoint.builder(dataSource)
                            .setActivityField(Field.p, it)
                            .setTimeInterval(
                                activity.startTime.toEpochSecond(),
                                activity.endTime.toEpochSecond(),
                                TimeUnit.SECONDS
                            ).build()
                    }

                    // Always non-empty here, because this block runs only for a non-empty exercise
                    // list; interval points, which may be none, come first.
                    val dataSet = if (dataPoints.isNotEmpty()) {
                        DataSet.builder(dataSource).apply {
                            addAll(intervalPoints)
                            addAll(dataPoints)
                        }.build()
                    } else {
                        null
                    }

                    if (dataSet != null) {
                        addDataSet(dataSet)
                    }
                }
            }.build()
    }

    /**
     * True only for SUCCESS; any other Play Services status gives false.
     */
    fun isAvailable(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    fun hasFitPermissions(): Boolean {
        return GoogleSignIn.hasPermissions(
            GoogleSignIn.getAccountForExtension(context, fitnessOptions),
            fitnessOptions
        )
    }

    /**
     * True only when all three runtime permissions and the Fit grant are held; the Fit check is
     * skipped if any runtime permission is missing.
     */
    fun hasAndroidPermissions(): Boolean {
        return if (hasPermissions(*androidPermissions.value)) {
            hasFitPermissions()
        } else false
    }

    /**
     * Returns the pending Task for the caller to attach listeners; the account is looked up again
     * on every call.
     */
    fun readHistory(request: DataReadRequest): Task<DataReadResponse> =
        Fitness.getHistoryClient(context, GoogleSignIn.getAccountForExtension(context, fitnessOptions)).readData(request)

    /**
     * For an empty argument list, all returns true.
     */
    private fun hasPermissions(vararg permissions: String) =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Asynchronous: success runs when the task succeeds, and error receives the task's exception
     * when it fails.
     */
    private fun insertSession(
        sessionInsertRequest: SessionInsertRequest,
        success: () -> Unit,
        error: (Exception) -> Unit
    ) {
        val account = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
        Fitness.getSessionsClient(context, account)
            .insertSession(sessionInsertRequest)
            .addOnSuccessListener { success() }
            .addOnFailureListener { error(it) }
    }

    fun saveActivityData(activity: GoogleFitActivity, success: () -> Unit, error: (Exception) -> Unit) =
        insertSession(buildSessionInsertRequest(activity), success, error)

    fun saveSession(
        fitSession: SessionData
    ) {
        // Converts to whole seconds by truncation, and instants at or before the epoch become 0;
        // for example, 5500 ms becomes 5.
        val startTime = fitSession.startTime.let {
            if (it.toEpochMilli() > 0L) {
                it.toEpochMilli() / 1000L
            } else 0L
        }
        // A zero or negative duration is stored as 1 second so the end is after the start: start 5
        // with duration 0 gives 6, and duration 90 gives 95.
        val endTime = fitSession.durationSeconds.let {
            startTime + if (it > 0) it.toLong() else 1L
        }

        // Create a session with metadata about the activity.
        val session = Session.Builder()
            .setIdentifier(fitSession.workoutId.toString())
            .setName(fitSession.workoutName)
            .apply { b() }
            .setStartTime(startTime, TimeUnit.SECONDS)
            .setEndTime(endTime, TimeUnit.SECONDS)
            .build()

        //calories
        run {

            val calorieDataSource = DataSource.Builder()
                .setAppPackageName(context.packageName)
                .setDataType(DataType.z)
                .setStreamName("${fitSession.workoutName}-Calories")
                .setType(DataSource.TYPE_RAW)
                .build()
            AppLogger.debug("Calories: ${fitSession.calories}")
            // A single point spans the whole session and carries the calorie value as a float in
            // field J.
            val calorieDataPoint = DataPoint.builder(calorieDataSource)
                .setTimeInterval(startTime, endTime, TimeUnit.SECONDS)
                .setField(Field.J, fitSession.calories.toFloat())
                .build()

            val request = SessionInsertRequest.Builder()
                .setSession(session)
                .addDataSet(
                    DataSet.builder(calorieDataSource).apply {
                        add(calorieDataPoint)
                    }.build()
                )
                .build()

            // The outcome is only logged; saveSession gives its caller no success or failure
            // signal.
            insertSession(
                sessionInsertRequest = request, success = {
                    AppLogger.info("Successful GoogleFit Entry")
                }, error = {
                    AppLogger.error("Failed GoogleFit Entry: ${it.message}")
                }
            )
        }
    }
}

/*
 * Builds an HTML usage report for one membership period's visits and loads it into an off-screen
 * WebView. The init block reads the navigation argument "model" from the saved state. The two
 * Compose states are seeded from that argument, so they must stay below the init block, since
 * Kotlin runs initializers in textual order. onDownload takes one user emission and fills the
 * header placeholders. It then appends one table row per visit and a footer, and hands the page to
 * a WebView whose client is UsageReportWebViewClient.
 */
package com.quanebex.userapp.modules.gymmembership.visits.visitDetails

import android.os.Parcelable
import android.text.TextUtils
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymmembership.visits.VisitsItem
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.UserService
import datetime.formatTime
import kotlinx.coroutines.flow.take
import java.io.Serializable
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import app.visits.details.VisitDetailsFragmentArgs
import report.DateFormatter
import report.UsageReportWebViewClient

class VisitDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val userService: UserService,
    private val reportFormatter: DateFormatter,
    val analytics: IAnalytics
) : BaseViewModel<BaseViewModel.UiState>(null) {

    /**
     * Assigned only in init, and read later for the header's start and end dates as well as the
     * initial state values.
     */
    private val visitDetailsState: VisitDetailsFragmentArgs

    init {
        // Reads the required "model" navigation argument.
        if (!savedStateHandle.contains("model")) {
            throw IllegalArgumentException(
                "Required argument \"model\" is missing and does not have an android:defaultValue"
            )
        }
        // Checks that VisitsItem can travel through a Bundle; if it cannot, constructing the
        // ViewModel throws UnsupportedOperationException.
        if (!Parcelable::class.java.isAssignableFrom(VisitsItem::class.java) &&
            !Serializable::class.java.isAssignableFrom(VisitsItem::class.java)
        ) {
            throw UnsupportedOperationException(
                VisitsItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // A key that is present but holds null also fails here, so model is never null after init.
        val model = savedStateHandle.get<VisitsItem>("model")
            ?: throw IllegalArgumentException(
                "Argument \"model\" is marked as non-null but was passed a null value"
            )
        visitDetailsState = VisitDetailsFragmentArgs(model)
    }

    val datePeriodState = mutableStateOf(visitDetailsState.model.datePeriod)
    val visitsState = mutableStateOf(visitDetailsState.model.visits)

    /**
     * Uses only the first user emission and returns after it; that emission builds one
     * WebView.
     */
    suspend fun onDownload(activity: FragmentActivity) {
        userService.userFlow.take(1).collect { user ->
            val visits = visitsState.value
            val formatter = reportFormatter.datePrinter
            // The WebView is built from the Activity passed in and is not stored by the ViewModel.
            val reportGenerator = WebView(activity)
            val reportRenderClient =
                UsageReportWebViewClient(visits, reportFormatter, activity)
            reportGenerator.webViewClient = reportRenderClient

            // Only the first visit decides the report type. For [tan, gym, gym], isTanning is true
            // and the count shown is 1. An empty list reads as visits with a count of 0.
            val isTanning = visits.firstOrNull()?.isTanning ?: false
            val visitCount = visits.count { !it.isTanning }
            val tansCount = visits.count { it.isTanning }

            val usageName = activity.getString(
                if (isTanning) {
                    R.string.usage_tans_name
                } else {
                    R.string.usage_visits_name
                }
            )
            val template = activity.getString(R.string.usage_report_header)
            // A null user leaves the name placeholder empty.
            val formUserName = user?.let {
                "${it.firstName} ${it.lastName}"
            } ?: ""

            // Each placeholder is replaced by exact, case-sensitive matching. The user name is
            // HTML-encoded before it is inserted, and so is each row's place below.
            val contents = template
                .replace("{{full_name}}", TextUtils.htmlEncode(formUserName), false)
                .replace(
                    "{{visit_count}}",
                    if (isTanning) tansCount.toString() else visitCount.toString(),
                    false
                )
                .replace("{{usage_name}}", usageName, false)
                .replace(
                    "{{start_date}}",
                    visitDetailsState.model.startDate.format(formatter),
                    false
                )
                .replace("{{end_date}}", visitDetailsState.model.endDate.format(formatter), false)

            val reportAppend = StringBuilder(contents)

            val visitsRowTemplate = activity.getString(R.string.usage_report_table_row)
            // Row dates use the device locale's medium style, unlike the header dates, which use
            // reportFormatter's datePrinter.
            val localFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

            for (visit in visits) {
                // The icon follows each visit's own isTanning, so a mixed list shows both icons
                // even though the header counts only one kind.
                val contents = visitsRowTemplate.replace(
                    "{{usage.icon_src}}",
                    if (visit.isTanning) {
                        "https://cdn.example/shared-images/48x48/icon-sun-fill-orange.png"
                    } else {
                        "https://cdn.example/shared-images/48x48/icon-barbell-fill-purple.png"
                    },
                    false
                ).replace("{{usage.location}}", TextUtils.htmlEncode(visit.place ?: ""), false).replace(
                    "{{usage.date}}",
                    localFormatter.format(visit.date.toLocalDate()),
                    false
                ).replace("{{usage.time}}", formatTime(visit.date, activity), false)
                reportAppend.append(contents)
            }

            reportAppend.append(activity.getString(R.string.usage_report_footer))
            // Both the base URL and the history URL are null. Page-load callbacks go to the
            // reportRenderClient set above.
            reportGenerator.loadDataWithBaseURL(
                null,
                reportAppend.toString(),
                "text/HTML",
                "UTF-8",
                null
            )
        }
    }
}

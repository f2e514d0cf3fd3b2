/*
 * WebViewClient that prints the loaded usage report and names the print job from the visit type
 * and the date range.
 */
package report

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymmembership.visits.VisitItem

/** Sends the usage report to the print dialog once the WebView has laid it out. */
class UsageReportWebViewClient(
    private val visits: List<VisitItem>,
    private val formatter: DateFormatter,
    private val activity: FragmentActivity,
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        // Only the first visit decides the label, so a mixed list is named after its first entry.
        val usage = activity.getString(
            if (visits.firstOrNull()?.isTanning == true) R.string.gym_membership_tanning_usage else R.string.gym_membership_gym_visits
        )
        val dates = visits.map { it.date.format(formatter.datePrinter) }
        // For example, first date A and last date B give "label B A"; distinct drops a repeat, so
        // one visit gives "label A" and no visits give only the label.
        val name = listOfNotNull(usage, dates.lastOrNull(), dates.firstOrNull()).distinct().joinToString(" ")
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
        printManager.print(name, view.createPrintDocumentAdapter(name), PrintAttributes.Builder().build())
    }
}

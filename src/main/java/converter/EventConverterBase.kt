/*
 * Subclasses pair a query and a deliverer with convert, which turns an untyped read result of one
 * event type into a list of T.
 */
package converter

import app.jalbelio.ContextualDeliverer
import app.jalbelio.IntervalQuery
import com.vi.datasdk.model.JalbeLioEventType

/** One Google Fit data kind: the read request it builds, the reader that runs it, and how a read result becomes events. */
abstract class EventConverterBase<T> {
    abstract val requestFactory: IntervalQuery<*>
    abstract val resultMapper: ContextualDeliverer<*, *>

    abstract fun convert(type: JalbeLioEventType, result: Any?): List<T>
}

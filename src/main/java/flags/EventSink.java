/*
 * Receives evaluation records, identify calls, and background and offline switches; because it is
 * Closeable it also has close and works with try-with-resources.
 */
package flags;

import com.launchdarkly.sdk.EvaluationReason;
import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;

import java.io.Closeable;

public interface EventSink extends Closeable {
    void recordEvaluation(LDContext context, String str, int i, int i2, LDValue value, EvaluationReason evaluationReason, LDValue value2, boolean z, Long l);

    void identify(LDContext context);

    void setBackground(boolean z);

    void setOffline(boolean z);
}

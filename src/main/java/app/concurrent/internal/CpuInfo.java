/*
 * Caches the processor count reported by the runtime once, when the class loads.
 */
package app.concurrent.internal;

public final class CpuInfo {
    public static final int availableProcessors;
    static {
        availableProcessors = Runtime.getRuntime().availableProcessors();
    }

}

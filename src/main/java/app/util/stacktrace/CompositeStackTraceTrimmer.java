/*
 * Shortens a stack trace to at most 1024 elements by trying the given trimmers in array order,
 * then falling back to a head-and-tail cut when none of them gets it short enough. Traces already
 * within the limit are returned unchanged.
 */
package app.util.stacktrace;

/**
 * Combines various stack traces trimmers, executed in given order, to better shorten the stack trace.
 */
public final class CompositeStackTraceTrimmer implements StackTraceTrimmer {

  public final HeadTailStackTraceTrimmer fallbackTrimmer;

  public final StackTraceTrimmer[] trimmers;

  public CompositeStackTraceTrimmer(StackTraceTrimmer... trimmers) {
    this.trimmers = trimmers;
    this.fallbackTrimmer = new HeadTailStackTraceTrimmer();
  }

  @Override
  public final StackTraceElement[] trim(StackTraceElement[] source) {
    if (source.length <= HeadTailStackTraceTrimmer.TARGET_LENGTH)
      return source;

    StackTraceElement[] trimmed = source;
    // The loop stops at the first result within the limit, so later trimmers are not called.
    for (StackTraceTrimmer trimmer : trimmers) {
      if (trimmed.length <= HeadTailStackTraceTrimmer.TARGET_LENGTH)
        break;

      trimmed = trimmer.trim(source);
    }

    if (trimmed.length > HeadTailStackTraceTrimmer.TARGET_LENGTH)
      trimmed = fallbackTrimmer.trim(trimmed);

    return trimmed;
  }
}

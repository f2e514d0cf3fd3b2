package app.util.stacktrace;

/**
 * Interface for classes that are able to simplify or shorten stack traces.
 */
public interface StackTraceTrimmer {

  /**
   * Call this method with the current list of stack trace elements to shorten it.
   *
   * @param source The current stack trace list.
   *
   * @return Returns a shortened version of the stack trace list.
   */
  StackTraceElement[] trim(StackTraceElement[] source);

}

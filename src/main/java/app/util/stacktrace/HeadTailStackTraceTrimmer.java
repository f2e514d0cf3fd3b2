package app.util.stacktrace;

/**
 * Would a stack trace be too long, this trimmer takes the first and last trace elements, making the result fit the target size.
 */
public final class HeadTailStackTraceTrimmer implements StackTraceTrimmer {

  /**
   * Target length of the trimmed stack trace.
   */
  final static int TARGET_LENGTH = 1024;

  public final int targetLength;

  public HeadTailStackTraceTrimmer() {
    targetLength = TARGET_LENGTH;
  }

  @Override
  public final StackTraceElement[] trim(StackTraceElement[] source) {
    if (source.length <= targetLength)
      return source;

    // The tail gets the floor of half the target and the head gets the rest, so the two parts
    // always sum to targetLength. With 1024, each part gets 512.
    int right = targetLength / 2;
    int left = targetLength - right;

    // The result is a new array. When source already fits, the same array is returned instead.
    StackTraceElement[] newTrace = new StackTraceElement[targetLength];
    System.arraycopy(source, 0, newTrace, 0, left);
    System.arraycopy(source, source.length - right, newTrace, left, right);
    return newTrace;
  }
}

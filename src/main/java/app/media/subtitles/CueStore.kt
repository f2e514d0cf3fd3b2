package app.media.subtitles

import com.google.common.collect.ImmutableList
import org.slf4j.simple.SimpleLogger
import java.util.concurrent.ConcurrentMap

/**
 * Holds, in [state], either a start-time-ordered list of cues with timing, a logger cache or a
 * state reference, depending on how it is used.
 */
class CueStore : q10.a_2, q6.a_2 {
  @JvmField
  var state: Any? = null

  constructor()

  constructor(samples: mn.a_2) {
    state = samples
  }

  constructor(kind: Int) {
    if (kind != 0b1) {
      state = yz.s_2.a(x4.o_2.b)
    } else {
      state = ArrayList<o7.c_2>()
    }
  }

  /**
   * Number of entries in the array held by [state].
   */
  val sampleCount: Int
    get() = (state as mn.a_2).a.size

  /**
   * Inserts [cue] after every cue that starts at or before it.
   *
   * @param cue to be added into the set.
   * @param currentTimeUs The time, in microseconds, to report visibility for.
   * @return true if the added cue is the one shown at [currentTimeUs].
   */
  override fun a(cue: o7.c_2, currentTimeUs: Long): Boolean {
    val startOffsetUs: Long = cue.b
    f10.x_2.e(startOffsetUs != TIME_UNSET)
    var cueIsShown: Boolean =
      startOffsetUs <= currentTimeUs && (cue.d == TIME_UNSET || currentTimeUs < cue.d)
    val cues = state as ArrayList<o7.c_2>
    for (i in cues.indices.reversed()) {
      // The scan runs from the end, so a cue whose start equals an existing start goes after it
      // and equal starts keep insertion order.
      if (startOffsetUs >= cues.get(i).b) {
        cues.add(i + 1, cue)
        return cueIsShown
      }
      // An earlier-placed cue that has already started at currentTimeUs is shown instead of the
      // new one, so the new cue is reported as not shown.
      if (cues.get(i).b <= currentTimeUs) {
        cueIsShown = false
      }
    }
    // Reached when the list is empty or every cue starts after the new one.
    cues.add(0, cue)
    return cueIsShown
  }

  /**
   * @param currentTimeUs The timeUs to report the next timestamp for.
   * @return The next time after [currentTimeUs] at which the shown cues change, or
   *   [Long.MIN_VALUE] if there is none.
   */
  override fun b(currentTimeUs: Long): Long {
    val cues = state as ArrayList<o7.c_2>
    if (cues.isEmpty()) {
      return Long.MIN_VALUE
    }
    if (currentTimeUs < cues.get(0).b) {
      return cues.get(0).b
    }
    for (i in 1 until cues.size) {
      val cue: o7.c_2 = cues.get(i)
      if (currentTimeUs < cue.b) {
        val previousCueEndTimeUs: Long = cues.get(i - 1).d
        val startTime: Long = cue.b
        // The earlier end time is returned only when it falls strictly between currentTimeUs and
        // the next start; for example, with an end of 5, a next start of 8 and currentTimeUs 3,
        // the result is 5.
        return if (previousCueEndTimeUs == TIME_UNSET || previousCueEndTimeUs <= currentTimeUs || previousCueEndTimeUs >= startTime
        ) {
          startTime
        } else {
          previousCueEndTimeUs
        }
      }
    }
    // Reached only when currentTimeUs is at or after the last start, so only the last cue's end
    // can still change what is shown.
    val lastCueEndTimeUs: Long = (a0.p0_2.G(cues) as o7.c_2).d
    return if (lastCueEndTimeUs != TIME_UNSET && currentTimeUs < lastCueEndTimeUs) {
      lastCueEndTimeUs
    } else {
      Long.MIN_VALUE
    }
  }

  /**
   * @param currentTimeUs The timeUs to report the previous change time for.
   * @return The latest time at or before [currentTimeUs] at which the shown cues changed, or
   *   [TIME_UNSET] if there is none.
   */
  override fun e(currentTimeUs: Long): Long {
    val previousCueEndTimeUs: Long
    val cues = state as ArrayList<o7.c_2>
    if (cues.isEmpty() || currentTimeUs < cues.get(0).b) {
      return TIME_UNSET
    }
    for (i in 1 until cues.size) {
      val startTime: Long = cues.get(i).b
      // A start equal to currentTimeUs counts as a change at that exact time.
      if (currentTimeUs == startTime) {
        return startTime
      }
      if (currentTimeUs < startTime) {
        val previousCue: o7.c_2 = cues.get(i - 1)
        val previousEndTimeUs: Long = previousCue.d
        // The previous cue is still shown when it has no end or ends after currentTimeUs, so its
        // start is the last change.
        return if (previousEndTimeUs == TIME_UNSET || previousEndTimeUs > currentTimeUs) {
          previousCue.b
        } else {
          previousEndTimeUs
        }
      }
    }
    val lastCue = a0.p0_2.G(cues) as o7.c_2
    previousCueEndTimeUs = lastCue.d
    return if (previousCueEndTimeUs == TIME_UNSET || currentTimeUs < previousCueEndTimeUs) {
      lastCue.b
    } else {
      previousCueEndTimeUs
    }
  }

  /**
   * Returns the cues of the last entry that started at or before [currentTimeUs], or an empty
   * list if there is no such entry or it has already ended.
   *
   * @param currentTimeUs in microseconds.
   */
  override fun c(currentTimeUs: Long): ImmutableList<*> {
    var index: Int = indexOfFirstCueAfter(currentTimeUs)
    // Zero means no cue has started yet.
    if (index == 0) {
      return ImmutableList.of<Any>()
    }
    val cues = state as ArrayList<o7.c_2>
    index--
    val cue: o7.c_2 = cues.get(index)
    val endTimeUs: Long = cue.d
    // Only the latest-started cue is checked; an earlier cue that is still running is not
    // returned.
    return if (endTimeUs != TIME_UNSET && currentTimeUs >= endTimeUs) {
      ImmutableList.of<Any>()
    } else {
      cue.a
    }
  }

  /**
   * Clears all cues from the store.
   */
  override fun clear() {
    val cues = state as ArrayList<*>
    cues.clear()
  }

  /**
   * Removes every cue that starts before the last cue starting at or before [currentTimeUs].
   */
  override fun f(currentTimeUs: Long) {
    val index: Int = indexOfFirstCueAfter(currentTimeUs) - 1
    // Keeping the last cue that started at or before currentTimeUs, together with every later
    // cue, is what keeps b and e correct.
    if (index > 0) {
      (state as ArrayList<*>).subList(0, index).clear()
    }
  }

  /**
   * Returns the cached logger for [name], creating and caching a [SimpleLogger] if none exists.
   */
  override fun d(name: String): q10.b_2 {
    val loggers = state as ConcurrentMap<String, q10.b_2>
    val existing: q10.b_2? = loggers.get(name)
    if (existing != null) {
      return existing
    }
    val logger = SimpleLogger()
    logger.b = 20
    logger.i = null
    logger.a_5 = name
    var length: Int = name.length
    var prefix: String = name
    var levelString: String? = null
    // Looks up the level for the name and then for each of its dot-separated parents.
    while (levelString == null && length > -1) {
      // The first pass uses the whole name; for "a.b.c" the prefixes tried are "a.b.c", "a.b" and
      // "a", then the loop ends when lastIndexOf returns -1.
      prefix = prefix.substring(0, length)
      val key = "org.slf4j.simpleLogger.log." + prefix
      try {
        // A SecurityException is ignored so that the lookup falls back to the configured
        // properties.
        levelString = System.getProperty(key)
      } catch (e: SecurityException) {
      }
      if (levelString == null) {
        levelString = SimpleLogger.u.k.getProperty(key)
      }
      length = prefix.lastIndexOf(".")
    }
    if (levelString != null) {
      logger.b = org.slf4j.simple.a_2.b(levelString)
    } else {
      logger.b = SimpleLogger.u.a
    }
    // putIfAbsent makes concurrent callers share a single logger, with the first one stored
    // winning.
    val previous: q10.b_2? = loggers.putIfAbsent(name, logger)
    return previous ?: logger
  }

  fun indexOfFirstCueAfter(currentTimeUs: Long): Int {
    var index: Int = 0
    // The scan is linear and assumes the list is ordered by start time.
    while (index < (state as ArrayList<*>).size) {
      if (currentTimeUs < ((state as ArrayList<*>).get(index) as o7.c_2).b) {
        return index
      }
      index++
    }
    return (state as ArrayList<*>).size
  }

  fun getValue(): x4.l_2 {
    return (state as yz.i).value as x4.l_2
  }

  /**
   * Replaces the held state with [newState] unless the current state is final or is a newer
   * version than [newState].
   */
  fun setValue(newState: x4.l_2) {
    val stateRef = state as yz.i
    do {
      val oldValue: Any? = stateRef.value
      val oldState = oldValue as x4.l_2
      val candidate: x4.l_2 = when {
        // The retry loop repeats when a concurrent update changes the value between the read and
        // the compare-and-set.
        oldState is x4.j_2 || oldState == x4.o_2.b -> newState
        oldState is x4.d_2 -> if (newState.a > oldState.a) {
          newState
        } else {
          oldState
        }
        // A state of type x4.g_2 is never replaced.
        oldState is x4.g_2 -> oldState
        else -> throw NoWhenBranchMatchedException()
      }
    } while (!stateRef.d(oldValue, candidate))
  }

  companion object {
    /**
     * This is Long.MIN_VALUE + 1, so it differs from the Long.MIN_VALUE that b returns for no next
     * change.
     */
    private const val TIME_UNSET: Long = -9223372036854775807L

    @JvmStatic
    fun fromInt(value: Int): CueStore {
      return CueStore(mn.a_2.a(a0.p0_2.U(value)))
    }
  }
}

/*
 * Matches player events to SessionInfo records stored under generated ids, each tied to a window
 * index and, once known, a period position and sometimes a period id. getOrCreateSession first
 * fills in unknown positions, then returns the best matching record or registers a new one.
 * updateSessionState and updateSessionFromEvent drive it from events, move currentSessionId, and
 * set each record's reported and updated flags once. Activation hands the listener a fresh metrics
 * builder, so the listener must then be a MetricsListener. windowState and periodState are scratch
 * objects reused across calls.
 */
package app.playback;

import java.util.HashMap;
import java.util.Random;

// Assigns session ids to the windows and media periods of a timeline and keeps the
// session listener informed about which session is currently active.
public final class SessionTracker {

  public SessionListener listener;
  public static final Demographics idGenerator = new Demographics();
  public static final Random random = new Random();
  /**
   * These are passed to timeline calls and read right after; each use overwrites them.
   */
  public final r5.a0_2.c_2 windowState = new r5.a0_2.c_2();
  public final r5.a0_2.b_2 periodState = new r5.a0_2.b_2();
  public final HashMap<String, SessionInfo> sessions = new HashMap<>();

  /**
   * Stays -1 until a session that is left has a known position. lastStartedPosition + 1 bounds
   * position assignment when the current session has no position.
   */
  public long lastStartedPosition = -1L;

  public r5.a0_2 timeline = r5.a0_2.a;
  public String currentSessionId;

  /**
   * Leaving the current session makes a known position the new lastStartedPosition, and clearing
   * currentSessionId lets the next processed event adopt a new current session.
   */
  public final void updateLastStarted(SessionInfo info) {
    if (info.position != -1) {
      lastStartedPosition = info.position;
    }
    currentSessionId = null;
  }

  /**
   * Matches by window alone when mediaPeriodId is null, and otherwise by period fields. It creates
   * and registers a new record when nothing matches, so the result is never null.
   */
  public final SessionInfo getOrCreateSession(
      int windowIndex, androidx.media3.exoplayer.source.i.b_2 mediaPeriodId) {

    SessionInfo bestAnchor = null;
    long bestAnchorPos = Long.MAX_VALUE;

    for (SessionInfo info : sessions.values()) {
      // A positionless record in the event's window takes the event's position only when that
      // position is at least the current session's known position, or at least lastStartedPosition
      // + 1 when there is none. Example: lastStartedPosition 4 and no current position give a
      // bound of 5, so position 7 is taken and 3 is not.
      if (info.position == -1) {
        if (windowIndex == info.windowIndex && mediaPeriodId != null) {
          SessionInfo current = sessions.get(currentSessionId);
          long corrected;
          if (current != null && current.position != -1) {
            corrected = current.position;
          } else {
            corrected = lastStartedPosition + 1;
          }
          if (mediaPeriodId.d >= corrected) {
            info.position = mediaPeriodId.d;
          }
        }
      }

      androidx.media3.exoplayer.source.i.b_2 existing = info.mediaPeriodId;
      boolean matches;
      if (mediaPeriodId == null) {
        matches = windowIndex == info.windowIndex;
      } else {
        long pos = mediaPeriodId.d;
        // Records without a stored period id match periods whose b() is false and whose position
        // is the same; records with one need equal position, b and c.
        matches =
            existing == null
                ? (!mediaPeriodId.b() && pos == info.position)
                : (pos == existing.d
                    && mediaPeriodId.b == existing.b
                    && mediaPeriodId.c == existing.c);
      }

      if (matches) {
        long candidatePos = info.position;
        // The smallest known position wins. On a tie, a later record replaces it only when both
        // records store a period id.
        if (candidatePos != -1) {
          if (candidatePos < bestAnchorPos) {
            bestAnchorPos = candidatePos;
            bestAnchor = info;
          } else if (candidatePos == bestAnchorPos
              && bestAnchor.mediaPeriodId != null
              && existing != null) {
            bestAnchor = info;
          }
        } else {
          // bestAnchorPos becomes -1, so from then on only another positionless match, or a
          // position below -1, can replace this one.
          bestAnchor = info;
          bestAnchorPos = candidatePos;
        }
      }
    }

    SessionInfo result = bestAnchor;
    if (result == null) {
      String newId = (String) idGenerator.get();
      result = new SessionInfo(newId, windowIndex, mediaPeriodId);
      sessions.put(newId, result);
    }
    return result;
  }

  /**
   * The window index passed on is field c of timeline.h's result for mediaPeriodId.a, with
   * periodState as scratch.
   */
  public final synchronized String getSessionId(
      r5.a0_2 timeline, androidx.media3.exoplayer.source.i.b_2 mediaPeriodId) {
    return getOrCreateSession(timeline.h(mediaPeriodId.a, periodState).c, mediaPeriodId).sessionId;
  }

  public final class SessionInfo {
    public int windowIndex;
    public final String sessionId;
    public long position;
    public boolean reported;
    public boolean updated;
    public androidx.media3.exoplayer.source.i.b_2 mediaPeriodId;

    public SessionInfo(
        String sessionId,
        int windowIndex,
        androidx.media3.exoplayer.source.i.b_2 mediaPeriodId) {
      this.sessionId = sessionId;
      this.windowIndex = windowIndex;
      // Position is -1 without a period. The period id is kept only when b() is true, so other
      // records match by position alone.
      this.position = mediaPeriodId == null ? -1 : mediaPeriodId.d;
      if (mediaPeriodId != null && mediaPeriodId.b()) {
        this.mediaPeriodId = mediaPeriodId;
      }
    }

    /**
     * Tests run in this order: window difference when the event has no period, an unknown own
     * position (false), a later event position (true), no stored period id (false), then timeline
     * index and the b, c and e fields.
     */
    public final boolean isNewerThan(PlayerEventListener.EventTime eventTime) {
      androidx.media3.exoplayer.source.i.b_2 target = eventTime.mediaPeriodId;

      if (target == null) {
        // Without a media period, any other window counts as newer.
        return windowIndex != eventTime.windowIndex;
      }

      if (position == -1) {
        return false;
      }
      if (target.d > position) {
        return true;
      }
      if (mediaPeriodId == null) {
        return false;
      }

      r5.a0_2 timeline = eventTime.timeline;

      int mediaPeriodOrder = timeline.b(target.a);
      int mediaPeriodId = timeline.b(this.mediaPeriodId.a);
      if (target.d >= this.mediaPeriodId.d && mediaPeriodOrder >= mediaPeriodId) {
        if (mediaPeriodOrder > mediaPeriodId) {
          return true;
        } else {
          boolean isTargetAd = target.b();
          int adGroupIndex = this.mediaPeriodId.b;
          // Example: a stored b of 1 and c of 0 against an event with b() true, b 1 and c 2 gives
          // equal b and 2 > 0, so the event is newer; with b 0 it is not.
          if (isTargetAd) {
            int otherAdGroupIndex = target.b;
            if (otherAdGroupIndex > adGroupIndex) {
              return true;
            }
            if (otherAdGroupIndex == adGroupIndex) {
              return target.c > this.mediaPeriodId.c;
            }
            return false;
          } else {
            int adIndexInAdGroup = target.e;
            return adIndexInAdGroup == -1 || adIndexInAdGroup > adGroupIndex;
          }
        }
      } else {
        return false;
      }
    }

    /**
     * Returns false when the record cannot be placed in currentTimeline. windowIndex is updated
     * either way, possibly to -1.
     */
    public final boolean updateWindowIndex(r5.a0_2 previousTimeline, r5.a0_2 currentTimeline) {
      int newIndex = windowIndex;

      if (newIndex < previousTimeline.p()) {
        // Map the window onto the current timeline through the first of its periods that
        // still exists there.
        previousTimeline.o(windowIndex, windowState);

        newIndex = -1;
        // The first of windowState's periods o through p for which currentTimeline.b gives a value
        // other than -1 sets the new index; if none does, the index stays -1.
        for (int i = windowState.o; i <= windowState.p; ++i) {
          int updatedPeriodIndex = currentTimeline.b(previousTimeline.m(i));
          if (updatedPeriodIndex != -1) {
            newIndex = currentTimeline.g(updatedPeriodIndex, periodState, false).c;
            break;
          }
        }
      } else if (newIndex >= currentTimeline.p()) {
        // The window index lies beyond the end of the current timeline.
        newIndex = -1;
      }

      windowIndex = newIndex;

      // Check if updated information is valid
      if (windowIndex == -1) {
        return false;
      }
      if (mediaPeriodId == null) {
        return true;
      }
      // Still valid if new timeline contains updated media period id
      return currentTimeline.b(mediaPeriodId.a) != -1;
    }
  }

  public final void updateSessionState(PlayerEventListener.EventTime eventTime) {
    if (eventTime.timeline.q()) {
      // Update ongoing session to null if the timeline is empty.
      if (currentSessionId != null) {
        SessionInfo session = sessions.get(currentSessionId);
        assert session != null;
        updateLastStarted(session);
      }
      return;
    }
    // oldSession is read before currentSessionId moves, and the id is set before
    // updateSessionFromEvent runs so that call's activation check compares against the chosen
    // session.
    SessionInfo oldSession = sessions.get(currentSessionId);
    SessionInfo infoToUpdate =
        getOrCreateSession(eventTime.windowIndex, eventTime.mediaPeriodId);
    currentSessionId = infoToUpdate.sessionId;

    // Updated the window sequence number now and notify new media item transitions.
    updateSessionFromEvent(eventTime);

    // For an ad, also make sure a session exists for the content it belongs to.
    androidx.media3.exoplayer.source.i.b_2 mediaPeriodId = eventTime.mediaPeriodId;
    if (mediaPeriodId != null && mediaPeriodId.b()) {
      long newPosition = mediaPeriodId.d;
      if (oldSession != null) {
        long oldPosition = oldSession.position;
        if (oldPosition == newPosition) {
          androidx.media3.exoplayer.source.i.b_2 oldMediaPeriodId = oldSession.mediaPeriodId;
          if (oldMediaPeriodId != null
              && oldMediaPeriodId.b == mediaPeriodId.b
              && oldMediaPeriodId.c == mediaPeriodId.c) {
            // Old and new media period IDs are the same. There is no update to be made.
            return;
          }
        }
      }
      SessionInfo info =
          getOrCreateSession(
              eventTime.windowIndex,
              new androidx.media3.exoplayer.source.i.b_2(mediaPeriodId.a, newPosition));
      listener.getClass();
    }
  }

  /**
   * Skips events below the position lower bound, and events in another window while the current
   * session is positionless. Otherwise it ensures the session exists, adopts it as current if none
   * is set, and reports it once.
   */
  public final synchronized void updateSessionFromEvent(PlayerEventListener.EventTime eventTime) {
    listener.getClass();

    if (eventTime.timeline.q()) {
      return;
    }

    androidx.media3.exoplayer.source.i.b_2 mediaPeriodId = eventTime.mediaPeriodId;
    if (mediaPeriodId != null) {
      long position = mediaPeriodId.d;
      SessionInfo currentSessionInfo = sessions.get(currentSessionId);
      long lowerBoundPosition;
      if (currentSessionInfo == null || currentSessionInfo.position == -1) {
        lowerBoundPosition = lastStartedPosition + 1;
      } else {
        lowerBoundPosition = currentSessionInfo.position;
      }
      if (position < lowerBoundPosition) {
        return;
      }

      SessionInfo currentSession = sessions.get(currentSessionId);
      if (currentSession != null && (currentSession.position == -1)) {
        if (currentSession.windowIndex != eventTime.windowIndex) {
          return;
        }
      }
    }

    SessionInfo info = getOrCreateSession(eventTime.windowIndex, eventTime.mediaPeriodId);
    if (currentSessionId == null) {
      currentSessionId = info.sessionId;
    }

    androidx.media3.exoplayer.source.i.b_2 mediaPeriodId2 = eventTime.mediaPeriodId;
    if (mediaPeriodId2 != null && mediaPeriodId2.b()) {
      androidx.media3.exoplayer.source.i.b_2 newMediaPeriodId =
          new androidx.media3.exoplayer.source.i.b_2(
              eventTime.mediaPeriodId.a, eventTime.mediaPeriodId.d, eventTime.mediaPeriodId.b);
      SessionInfo itemInfo = getOrCreateSession(eventTime.windowIndex, newMediaPeriodId);
      // The reported flag makes this block run once per record.
      if (!itemInfo.reported) {
        itemInfo.reported = true;
        eventTime.timeline.h(eventTime.mediaPeriodId.a, periodState);
        long periodPositionUs =
            u5.c0_2.d0(periodState.d(eventTime.mediaPeriodId.b));
        long advanceMs = periodPositionUs + u5.c0_2.d0(periodState.e);
        long position = Math.max(0, advanceMs);
        listener.getClass();
      }
    }

    if (!info.reported) {
      info.reported = true;
      listener.getClass();
    }

    // updated is set even when the block below is skipped for a period with b() true, so such a
    // session never reaches that block again.
    if (info.sessionId.equals(currentSessionId) && !info.updated) {
      info.updated = true;

      // The session has become active; outside of ads the metrics listener starts
      // collecting metrics for it with a fresh builder.
      String oldSessionId = info.sessionId;
      MetricsListener impl = (MetricsListener) listener;
      impl.getClass();
      if ((eventTime.mediaPeriodId == null || !eventTime.mediaPeriodId.b())) {
        // finishCurrentSession runs while activeSessionId and metricsBuilder still hold their
        // previous values.
        impl.finishCurrentSession();
        impl.activeSessionId = oldSessionId;
        impl.metricsBuilder = PlayerVersionHelper.setPlayerVersion(PlayerNameHelper.setPlayerName(MetricsBuilders
            .createMetricsBuilder()));
        impl.updateTimelineMetrics(eventTime.timeline, eventTime.mediaPeriodId);
      }
    }
  }
}

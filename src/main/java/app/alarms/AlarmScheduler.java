/*
 * Schedules and cancels exact wake-up alarms that deliver a work item's generational id to
 * SystemAlarmService with the action "ACTION_DELAY_MET". setDelayedAlarm looks up the system id
 * stored for the work id. If one exists, it cancels the old alarm and re-arms under that same id.
 * If not, it allocates a new id in a database transaction, stores it, and then arms. The system id
 * serves as the PendingIntent request code, so cancelAlarm can find the scheduled intent only when
 * it gets the same id and builds an equal intent.
 */
package app.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.CommandHandler;
import androidx.work.impl.background.systemalarm.SystemAlarmService;

import model.SystemIdInfo;
import model.SystemIdInfoDao;
import model.WorkGenerationalId;

import utils.IdGenerator;
import utils.IdGeneratorTask;

public final class AlarmScheduler {
    /**
     * Log tag with the library prefix, used for the cancel debug message.
     */
    public static final String tag = Logger.tagWithPrefix("Alarms");

    /**
     * Sets an exact alarm for the passed in workSpecId at the passed in time in milliseconds
     */

    public static void setDelayedAlarm(Context context, WorkDatabase database,
                                       WorkGenerationalId workSpecId, long triggerAtMillis) {
        SystemIdInfoDao workTagDao = database.systemIdInfoDao();
        // A null result means no id has been allocated for this work id and generation yet, which
        // selects the else branch below.
        SystemIdInfo alarmInfo = workTagDao.getSystemIdInfo(workSpecId);
        if (alarmInfo != null) {
            // Reusing the stored id keeps the request code stable, so the new PendingIntent
            // matches the one cancelled on the next line.
            int alarmId = alarmInfo.systemId;
            cancelAlarm(context, workSpecId, alarmId);
            // We have an existing system id. Cancel its alarm and set it again.
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, SystemAlarmService.class);
            intent.setAction("ACTION_DELAY_MET");
            CommandHandler.writeWorkGenerationalId(intent, workSpecId);
            // FLAG_UPDATE_CURRENT swaps in the new extras when a matching PendingIntent already
            // exists. PendingIntent matching uses the request code plus the intent's action and
            // component, and ignores extras.
            PendingIntent pendingIntent = PendingIntent.getService(
                    context,
                    alarmId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            // If the alarm service cannot be obtained, no alarm is set and nothing signals it.
            if (alarmManager != null) {
                // RTC_WAKEUP reads triggerAtMillis as wall-clock epoch milliseconds and wakes the
                // device when it fires.
                AlarmManagerCompat.setExactAlarm(alarmManager, AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }

        } else {
            IdGenerator idGenerator = new IdGenerator(database);
            // The id comes back from the transaction as a boxed Number and is narrowed to int for
            // use as the request code.
            int alarmId = ((Number) database
                    .runInTransaction(new IdGeneratorTask(idGenerator, 0))).intValue();
            // Storing the work id, generation and new system id means a later call for the same
            // work takes the reuse branch instead of allocating again.
            workTagDao.insertSystemIdInfo(new SystemIdInfo(
                    workSpecId.workSpecId,
                    workSpecId.generation,
                    alarmId
            ));
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, SystemAlarmService.class);
            intent.setAction("ACTION_DELAY_MET");
            CommandHandler.writeWorkGenerationalId(intent, workSpecId);
            PendingIntent pendingIntent = PendingIntent.getService(
                    context,
                    alarmId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            if (alarmManager != null) {
                AlarmManagerCompat.setExactAlarm(alarmManager, AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
        }
    }

    public static void cancelAlarm(Context context, WorkGenerationalId workSpecId, int systemId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SystemAlarmService.class);
        intent.setAction("ACTION_DELAY_MET");
        CommandHandler.writeWorkGenerationalId(intent, workSpecId);
        // FLAG_NO_CREATE returns null instead of creating an intent when nothing matches, so the
        // code cancels only an alarm that was actually scheduled with this request code and
        // action.
        PendingIntent pendingIntent =
                PendingIntent.getService(
                        context,
                        systemId,
                        intent,
                        PendingIntent.FLAG_NO_CREATE
                                | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null && alarmManager != null) {
            Logger.get().debug(
                    tag,
                    "Cancelling existing alarm with (workSpecId, systemId) (" + workSpecId + ", " + systemId + ")");
            alarmManager.cancel(pendingIntent);
        }
    }


    /**
     * Thin wrapper that passes the alarm type, time and intent straight to AlarmManager.setExact.
     */
    public static final class AlarmManagerCompat {
        public static void setExactAlarm(
                AlarmManager manager,
                int i,
                long timeInMillis,
                PendingIntent pendingIntent) {

            manager.setExact(i, timeInMillis, pendingIntent);
        }
    }
}

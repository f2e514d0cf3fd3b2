/*
 * Subclasses put the command's whole job in one suspending execute call.
 */
package command

/** A task that a silent push notification starts by its command name. */
abstract class BaseCommand {
    abstract suspend fun execute()
}

package command

/** Commands a silent push can start, keyed by their lowercase command name. */
open class CommandRegistry(val commands: Map<String, BaseCommand>)

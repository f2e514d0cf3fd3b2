/*
 * One log message as a value, equal to any other with the same text.
 */
package logs

data class LogMessage(val message: String)

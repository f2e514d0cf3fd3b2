/*
 * Holds how many of a total are done; as a data class it compares by both values.
 */
package workoutprogress

data class Progress(val done: Int, val total: Int)

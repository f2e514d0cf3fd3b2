/*
 * Lets code in z10 use the logging.AppLogger name; a typealias creates no new type, so both names
 * are interchangeable.
 */
package z10

typealias AppLogger = logging.AppLogger

/*
 * Makes app.log2.Logger2 reachable from the logging package.
 */
package logging

typealias Logger2 = app.log2.Logger2

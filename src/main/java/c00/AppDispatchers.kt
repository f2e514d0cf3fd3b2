/*
 * Lets this package name dispatchers.AppDispatchers without its package prefix.
 */
package c00

typealias AppDispatchers = dispatchers.AppDispatchers

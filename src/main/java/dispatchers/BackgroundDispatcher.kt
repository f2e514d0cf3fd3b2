/*
 * Gives AppDispatchers a second name, BackgroundDispatcher, in this package.
 */
package dispatchers

typealias BackgroundDispatcher = AppDispatchers

/*
 * Makes measurementsource.LocationProvider usable under the location package.
 */
package location

typealias LocationProvider = measurementsource.LocationProvider

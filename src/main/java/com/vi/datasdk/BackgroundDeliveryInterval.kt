/*
 * Declares two background delivery cadences, HOURLY and DAILY, with no attached behaviour.
 */
package com.vi.datasdk

enum class BackgroundDeliveryInterval {
    HOURLY,
    DAILY
}

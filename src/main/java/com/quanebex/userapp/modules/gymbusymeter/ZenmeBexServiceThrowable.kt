/*
 * Wraps a service failure with the step that failed: home club, nearest clubs, or one club's
 * busyness by afNumber.
 */
package com.quanebex.userapp.modules.gymbusymeter

sealed class ZenmeBexServiceThrowable : Throwable() {
    data class MyClubThrowable(val throwable: Throwable) : ZenmeBexServiceThrowable()
    data class NearestClubThrowable(val throwable: Throwable) : ZenmeBexServiceThrowable()
    data class ClubBusynessThrowable(val afNumber: String, val throwable: Throwable) :
        ZenmeBexServiceThrowable()
}

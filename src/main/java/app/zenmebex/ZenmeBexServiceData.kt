/*
 * Groups the home gym, the nearest clubs and the load status. Each defaults to empty or null.
 */
package app.zenmebex

import com.quanebex.userapp.modules.gymbusymeter.LoadResult

data class ZenmeBexServiceData(
    val homeGym: GymInfo? = null,
    val nearestClubs: List<GymInfo> = listOf(),
    val status: LoadResult? = null
)

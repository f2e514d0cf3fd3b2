package app.club

import cache.ClubCache
import com.quanebex.userapp.modules.api.apiservice.CoachDTO

/** A member's coaches at a club, kept in memory by member and club. */
class CoachCache : ClubCache<String, List<CoachDTO>?>(50, 10L)

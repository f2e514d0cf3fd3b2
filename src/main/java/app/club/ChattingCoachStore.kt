package app.club

import cache.ClubCache
import com.quanebex.userapp.modules.api.apiservice.SebChatRelationDTO

/** A club's chatting coaches, kept in memory by club id. */
class ChattingCoachStore : ClubCache<String, List<SebChatRelationDTO>?>(50, 10L)

package com.quanebex.userapp.shared.data

// Request body run by getChattingCoaches: resolves the lazily created API service and fetches the coaches.
suspend fun CoachRepository.getChattingCoaches() = apiService.relationships.value.getChattingCoaches()

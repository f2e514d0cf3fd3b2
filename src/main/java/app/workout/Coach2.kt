package app.workout

data class Coach2(val name: String, val avatar: String)

package bubble

/** Which corner of a chat bubble is sharp; CornerTail rounds all four. */
enum class CornerTail { SharpTopStart, SharpTopEnd, SharpBottomEnd, SharpBottomStart, CornerTail }

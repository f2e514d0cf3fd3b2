package extensions

/** True only for false; null counts as neither. */
fun Boolean?.isFalse(): Boolean = this == false

package infolink

/** An info icon beside a field's description: its spoken description, and what a tap opens. */
class InfoLink(val description: String, val onClick: () -> Unit)

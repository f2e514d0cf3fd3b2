package zd

/** An item a selection grid can show and mark as selected. */
interface SelectableItem

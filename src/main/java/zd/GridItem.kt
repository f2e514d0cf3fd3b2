package zd

/** An item of a single-selection staggered grid. */
interface GridItem

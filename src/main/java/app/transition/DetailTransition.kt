package app.transition

/** The detail page's shared-element transition: the same as the grid's. */
typealias DetailTransition = MediaTransition

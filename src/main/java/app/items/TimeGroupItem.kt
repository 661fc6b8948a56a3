package app.items

/** A date header in a timeline list: the ItemProcessEntry DataEngine builds, its title the date. */
typealias TimeGroupItem = ItemProcessEntry

package app.trash

/** MediaFragment's name for the recycle bin screen: one class. */
typealias TrashFragment = recyclebin.RecycleBinFragment

package app.ui.actionview

/**
 * The screen whose detail pages open in trash mode (restore / delete forever, pages read from the
 * recycle bin): the recycle bin, whose simple name MediaFragment.openDetail sends.
 */
typealias ActionViewFragment = recyclebin.RecycleBinFragment

package app.detail

/** The delete confirmation of the detail screen: trash the current item, then close it. */
typealias TrashConfirmListener = ConfirmListener

/** The detail screen's name for its pager adapter. */
typealias PhotoDetailPagerAdapter = MediaPagerAdapter

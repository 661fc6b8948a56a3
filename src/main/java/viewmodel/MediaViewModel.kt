package viewmodel

/** The media grids' view model as the Java album screen names it; GalleryHomeViewModel is the one. */
interface MediaViewModel

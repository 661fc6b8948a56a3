package app.favorite

/** MediaFragment's name for the Favorites screen: one class. */
typealias FavoriteMediaFragment = app.ui.actionview.FavoriteMediaFragment

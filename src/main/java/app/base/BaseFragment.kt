package app.base

/** The Kotlin files' name for base.BaseFragment: one class. */
typealias BaseFragment = base.BaseFragment

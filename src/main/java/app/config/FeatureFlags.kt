package app.config

/** The detail page's name for app.util.FeatureFlags. */
typealias FeatureFlags = app.util.FeatureFlags

package app.event

/**
 * Posted on the EventBus when the user has removed ads: screens drop the ads they hold and hide their banners.
 */
class RemoveAdsEvent

/** The name RemoveAdsListener posts it under: one event class. */
typealias AdsRemovedEvent = RemoveAdsEvent

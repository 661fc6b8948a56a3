package app.base

/**
 * Posted on the EventBus when the media data has changed; BaseAppCompatActivity hands it to onMemoryUpdated.
 */
class MemoryUpdateEvent

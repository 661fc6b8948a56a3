/*
 * A MediaItem subclass that adds no fields or methods of its own.
 */
package app.items;

public final class TimeGroupItem extends MediaItem {
}
